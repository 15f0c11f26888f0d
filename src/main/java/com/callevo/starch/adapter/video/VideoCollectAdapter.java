/*
 * Binds collected videos into item_collect_video rows. Each row gets a JzvdStd player set to the
 * item's address with an empty player title, a poster loaded through ImageLoaderManager from the
 * video address, and a collect icon chosen by isCollect. The item's description goes into a
 * separate title TextView.
 */
package com.callevo.starch.adapter.video;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class VideoCollectAdapter extends BaseQuickAdapter<VideoListBean.DataBean.ContentBean,BaseViewHolder> {

    public VideoCollectAdapter(){
        super(R.layout.item_collect_video);
    }

    @Override
    protected void convert(BaseViewHolder helper,VideoListBean.DataBean.ContentBean item) {
        JzvdStd jzvdStd = helper.getView(R.id.jz_video);
        jzvdStd.setUp(item.getVideoAddress(), "");
        ImageLoaderManager.loadRoundImage(getContext(), item.getVideoAddress(), jzvdStd.posterImageView,0);
        helper.setImageResource(R.id.iv_collect, item.isCollect()? R.mipmap.ic_collect_collect_true:R.mipmap.icon_collection_false);
        // The visible title comes from getDescribe, not from the player's own title, which is set
        // empty above.
        helper.setText(R.id.tv_title,item.getDescribe());
    }

}
