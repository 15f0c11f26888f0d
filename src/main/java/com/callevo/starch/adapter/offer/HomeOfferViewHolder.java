/*
 * Shows one offer as its title and creation date (year-month-day), with the date red when the
 * offer was created today and gray otherwise. The views are found once in the constructor, and
 * setEntityView rewrites them each time the recycled row is bound to another bean.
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

public class HomeOfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;//标题
    private TextView mTvTime;//时间

    public HomeOfferViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(OfferBean bean) {
        mTvTitle.setText(bean.getTitle());
        mTvTime.setText(DateUtils.convertToString(bean.getCreateTime(), "yyyy-MM-dd"));
        // The creation time is wrapped in a Date for the today check; both branches set a colour
        // so a reused row never keeps the previous item's red.
        if (DateUtils.isToday(new Date(bean.getCreateTime()))) {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        } else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
        }
    }
}
