/*
 * Binds one manufacturer picture row by loading the bean's pic into the image view and setting its
 * text as the caption.
 */
package com.callevo.starch.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class ManufacturerPictureViewHolder extends BaseRecyclerViewHolder<ManufacturerPictureBean> {

    /**
     * Both views are looked up once when the holder is created, then reused for every bean bound
     * to it.
     */
    ImageView mIvPicture;
    TextView mTvText;

    public ManufacturerPictureViewHolder(View view) {
        super(view);
        mIvPicture = view.findViewById(R.id.id_iv_picture);
        mTvText = view.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(ManufacturerPictureBean entity) {
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPic(), mIvPicture);
        mTvText.setText(entity.getText());
    }
}
