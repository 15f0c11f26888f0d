/*
 * Shows a list of image URLs, loading each one into the row's iv_img with a corner value of 10.
 * The row layout is whatever resource ID the caller passes to the constructor.
 */
package com.callevo.starch.adapter.businesscard;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class GoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        ImageLoaderManager.loadRoundImage(getContext(), url, (ImageView) holder.getView(R.id.iv_img), 10);
    }
}
