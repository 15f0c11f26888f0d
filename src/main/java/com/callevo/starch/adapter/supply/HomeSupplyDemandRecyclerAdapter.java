/*
 * Creates home-screen rows for supply and demand entries by inflating one item layout per holder.
 * The list data comes from the base adapter, and filling a row is done in
 * HomeSupplyDemandViewHolder.setEntityView.
 */
package com.callevo.starch.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class HomeSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<HomeSupplyDemandViewHolder, SupplyDemandBean> {

    public HomeSupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> listData) {
        super(context, listData);
    }

    @Override
    public HomeSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the layout's parent-relative sizes
        // apply, while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_supply_demand, parent, false);
        return new HomeSupplyDemandViewHolder(view);
    }
}
