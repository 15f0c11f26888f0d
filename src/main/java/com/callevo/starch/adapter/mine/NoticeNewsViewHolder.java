/*
 * Shows one NoticeBean as a text line in a notice row, with the title indented by two full-width
 * spaces.
 */
package com.callevo.starch.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.advertisement.NoticeBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

/**
 * 公告item样式
 * */
public class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {

    TextView mTvNotice;

    public NoticeNewsViewHolder(View itemView) {
        super(itemView);
        mTvNotice = itemView.findViewById(R.id.id_tv_notice);
    }

    @Override
    public void setEntityView(NoticeBean data) {
        mTvNotice.setText("　　"+data.getTitle());
    }
}
