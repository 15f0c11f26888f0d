/*
 * Creates rows for the management list of supply and demand entries by inflating the
 * administration item layout and wrapping it in a SupplyDemandAdministrationViewHolder. The list
 * data comes from the base adapter, and each row is filled in by that holder.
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

public class SupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandAdministrationViewHolder, SupplyDemandBean> {

    public SupplyDemandAdministrationRecyclerAdapter(Context context, List<SupplyDemandBean> listData) {
        super(context, listData);
    }

    @Override
    public SupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, so the layout parameters
        // resolve and RecyclerView can add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_administration_supply_demand, parent, false);
        return new SupplyDemandAdministrationViewHolder(view);
    }
}
