/*
 * Creates item_layout_circle_administration_list rows for CircleBean posts.
 * CircleAdministrationListViewHolder does the binding and turns taps on share, collect, comment
 * and delete into events.
 */
package com.callevo.starch.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callevo.starch.R;
import com.callevo.starch.entity.circle.CircleBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class CircleAdministrationListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdministrationListViewHolder, CircleBean> {

    public CircleAdministrationListRecyclerAdapter(Context context, List<CircleBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public CircleAdministrationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached to it; the RecyclerView attaches
        // it when laying out.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_administration_list, parent, false);
        return new CircleAdministrationListViewHolder(view);
    }

}
