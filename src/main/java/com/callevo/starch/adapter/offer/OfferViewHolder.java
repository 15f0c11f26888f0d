/*
 * Shows one offer as its title and its creation date (year-month-day), colouring the date red when
 * it is today and gray otherwise. The views are resolved once in the constructor and rewritten on
 * each setEntityView call as the row is recycled across beans.
 */
package com.callevo.starch.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.Date;

/**
 * 行情ViewHolder
 */

public class OfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;//标题
    private TextView mTvTime;//时间

    public OfferViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(OfferBean bean) {
        mTvTitle.setText(bean.getTitle());
        mTvTime.setText(DateUtils.convertToString(bean.getCreateTime(), "yyyy-MM-dd"));
        // The else branch matters for recycling: without resetting to gray, a row last bound to
        // today's offer would keep its red date.
        if (DateUtils.isToday(new Date(bean.getCreateTime()))) {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        } else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
        }
    }
}
