/*
 * Feeds a list of SupplyDemandBean items to SupplyDemandViewHolder rows built from
 * item_layout_supply_demand. The context and list go to the base adapter, and this class only
 * defines how a row is created.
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

/**
 * @Package com.callevo.starch.adapter.supply
 * @Description: 供需列表
 */
public class SupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandViewHolder, SupplyDemandBean> {

    public SupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public SupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // parameters without adding it here. The caller attaches the returned holder's view.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply_demand, parent, false);
        return new SupplyDemandViewHolder(view);
    }
}
