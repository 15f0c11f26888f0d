/*
 * Shows one offer in the management list: its title, its creation date coloured red for today and
 * gray otherwise, and an icon for its status. The three views are looked up once in the
 * constructor; setEntityView overwrites every one of them on each bind, so nothing from a
 * previously bound bean remains on a recycled row.
 */
package com.callevo.starch.adapter.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.Date;

/**
 * 行情管理ViewHolder
 */

public class OfferAdministrationViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;//标题
    private TextView mTvTime;//时间
    private ImageView mIvState;//状态图标

    public OfferAdministrationViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(OfferBean bean) {
        mTvTitle.setText(bean.getTitle());
        mTvTime.setText(DateUtils.convertToString(bean.getCreateTime(), "yyyy-MM-dd"));
        // Red marks an offer created today; the else branch resets to gray so recycled rows don't
        // keep red.
        if (DateUtils.isToday(new Date(bean.getCreateTime()))) {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        } else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
        }
        // Only status 1 gets the enabled icon; any other value, such as 0 or 2, shows the blocked
        // icon. The image goes through ImageLoaderManager with a local resource, and both branches
        // load an icon so the state view is always replaced.
        if ( bean.getStatus() == 1){
            //启用
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_start_up,mIvState);
        }else {
            //屏蔽
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_shield,mIvState);
        }
    }
}
