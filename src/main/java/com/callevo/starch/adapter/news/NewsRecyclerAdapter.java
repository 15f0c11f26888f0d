/*
 * Binds a list of news beans to a RecyclerView through the framework base adapter, which receives
 * the context and data list; this subclass only inflates the news row layout and wraps each
 * inflated view in a new NewsViewHolder.
 */
package com.callevo.starch.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.starch.R;
import com.callevo.starch.entity.news.NewsBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 新闻Adapter
 */

public class NewsRecyclerAdapter extends BaseRecyclerViewAdapter<NewsViewHolder,NewsBean> {

    public NewsRecyclerAdapter(Context context, List<NewsBean> data) {
        super(context, data);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while leaving
        // the RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_news,parent,false);
        return new NewsViewHolder(itemView);
    }
}
