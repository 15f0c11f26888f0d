/*
 * Creates item_circle_details_comment rows for a list of CircleCommentBean and wraps each in a
 * CircleCommentViewHolder. The context and list are kept by the base adapter.
 */
package com.callevo.starch.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.starch.R;
import com.callevo.starch.entity.circle.CircleCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class CircleCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleCommentViewHolder, CircleCommentBean> {

    public CircleCommentRecyclerAdapter(Context context, List<CircleCommentBean> list) {
        super(context, list);
    }

    @Override
    public CircleCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the view is built standalone and the RecyclerView
        // attaches it afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_details_comment, null);
        return new CircleCommentViewHolder(view);
    }
}
