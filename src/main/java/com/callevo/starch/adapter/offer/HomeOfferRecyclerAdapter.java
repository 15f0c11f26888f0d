/*
 * Feeds offer beans to a RecyclerView for the home screen through the framework base adapter; the
 * only work done here is inflating the home offer row layout and wrapping each row view in a new
 * HomeOfferViewHolder.
 */
package com.callevo.starch.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.starch.R;
import com.callevo.starch.entity.offer.OfferBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 行情Adapter
 */

public class HomeOfferRecyclerAdapter extends BaseRecyclerViewAdapter<HomeOfferViewHolder, OfferBean> {

    public HomeOfferRecyclerAdapter(Context context, List<OfferBean> data) {
        super(context, data);
    }

    @Override
    public HomeOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout parameters apply but the RecyclerView, not
        // the inflater, attaches the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_home_offer, parent, false);
        return new HomeOfferViewHolder(itemView);
    }
}
