/*
 * Shows circle media URLs in a grid. Each cell loads its URL as an image and shows a play marker
 * when FormatUtils classifies the URL as video.
 */
package com.callevo.starch.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevo.starch.R;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 圈子图片九宫格；视频地址带播放标记
 */
public class CirclePictureRecyclerAdapter extends BaseRecyclerViewAdapter<CirclePictureRecyclerAdapter.PictureViewHolder, String> {

    public CirclePictureRecyclerAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_picture, parent, false);
        return new PictureViewHolder(view);
    }

    static class PictureViewHolder extends BaseRecyclerViewHolder<String> {
        private ImageView mIvPicture;
        private TextView mTvPlay;

        PictureViewHolder(View view) {
            super(view);
            mIvPicture = view.findViewById(R.id.id_iv_picture);
            mTvPlay = view.findViewById(R.id.id_tv_play);
        }

        @Override
        public void setEntityView(String url) {
            ImageLoaderManager.loadImage(itemView.getContext(), url, mIvPicture);
            // The marker is VISIBLE only when the file type is exactly "video" and GONE otherwise,
            // which clears a marker left on a reused cell.
            mTvPlay.setVisibility("video".equals(FormatUtils.getFileType(url)) ? View.VISIBLE : View.GONE);
        }
    }
}
