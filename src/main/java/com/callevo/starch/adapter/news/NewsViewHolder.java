/*
 * Shows one news item as its title and its creation date formatted as year-month-day, colouring
 * the date red when it falls on today and gray otherwise. The two text views are looked up once in
 * the constructor and reused each time setEntityView rebinds the recycled row to another bean.
 */
package com.callevo.starch.adapter.news;

import android.view.View;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.news.NewsBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.Date;

/**
 * 新闻ViewHolder
 */

public class NewsViewHolder extends BaseRecyclerViewHolder<NewsBean> {
    private TextView mTvTitle;//标题
    private TextView mTvTime;//时间

    public NewsViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(NewsBean bean) {
        // Any exception raised while reading the bean or formatting and colouring the date is
        // printed and swallowed, so the row can stay partly bound instead of the error leaving
        // this method.
        try {
            mTvTitle.setText(bean.getTitle());
            mTvTime.setText(DateUtils.convertToString(bean.getCreateTime(),"yyyy-MM-dd"));
            // Both branches set a colour because the holder is recycled: a row first bound to
            // today's item would otherwise keep red text when rebound to an older one.
            if (DateUtils.isToday(new Date(bean.getCreateTime()))){
                mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
            }else {
                mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
