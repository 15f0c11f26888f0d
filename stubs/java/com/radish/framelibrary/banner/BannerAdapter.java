// Stand-in for the app's base framework (com.radish.framelibrary): banner pages, one ImageView per
// image source, loaded through ImageLoaderManager.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BannerAdapter implements IBannerAdapter {

    private final Context mContext;
    private final Object[] mImages;

    public BannerAdapter(Context context, Object... images) {
        mContext = context.getApplicationContext();
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public View getView(int position, View convertView) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        return imageView;
    }
}
