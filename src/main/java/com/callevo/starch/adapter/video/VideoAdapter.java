/*
 * Binds each video item to an item_video row. The row holds a JzvdStdTikTok player that loops the
 * item's address, a poster that Glide loads from the same address, and a collect icon chosen by
 * isCollect.
 */
package com.callevo.starch.adapter.video;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;

public class VideoAdapter extends BaseQuickAdapter<VideoListBean.DataBean.ContentBean,BaseViewHolder> {

    public VideoAdapter(){
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder helper,VideoListBean.DataBean.ContentBean item) {
        JzvdStdTikTok jzvdStd = helper.getView(R.id.video);
        JZDataSource dataSource = new JZDataSource(item.getVideoAddress());
        // Looping is set on the data source before setUp, so the player receives it with the
        // source.
        dataSource.looping = true;
        jzvdStd.setUp(dataSource, 0);
        Glide.with(getContext()).load(item.getVideoAddress()).into(jzvdStd.posterImageView);
        // The icon is set on every bind because recycled rows would otherwise keep the previous
        // item's state.
        helper.setImageResource(R.id.iv_collect, item.isCollect() ? R.mipmap.ic_video_collect_true:R.mipmap.ic_video_collect);
    }

}
