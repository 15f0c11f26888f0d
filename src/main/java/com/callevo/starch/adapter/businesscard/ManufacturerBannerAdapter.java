/*
 * Supplies a banner with one page per entry in a varargs image array. Each entry is handed as-is
 * to ImageLoaderManager.loadImage, so it can be any type that loader accepts. getView reuses a
 * page view when one is passed in, and in both branches it reapplies the scale type and the image
 * for the requested position.
 */
package com.callevo.starch.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callevo.starch.R;
import com.radish.framelibrary.banner.IBannerAdapter;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class ManufacturerBannerAdapter implements IBannerAdapter {

    private final Context mContext;
    private final Object[] mImages;
    /**
     * Package-private and not final. Only the three-argument constructor chooses it; the other
     * constructor uses FIT_XY.
     */
    ImageView.ScaleType scaleType;

    public ManufacturerBannerAdapter(Context context , Object... images){
        // Only the application context is kept, so the adapter holds no reference to an Activity
        // passed in.
        mContext = context.getApplicationContext();
        mImages = images;
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    public ManufacturerBannerAdapter(Context context , ImageView.ScaleType scaleType , Object... images){
        mContext = context.getApplicationContext();
        mImages = images;
        this.scaleType = scaleType;
    }


    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public View getView(int position, View convertView) {
        // A reused view still gets its image reloaded, because the view passed in may have shown a
        // different position.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_manufacturer_details_picture_banner, null, false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        }else {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        }
        return convertView;
    }
}
