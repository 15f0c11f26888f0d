// Stand-in for the app's base framework (com.radish.framelibrary): image loading through Glide. A
// source is anything Glide takes: URL or path String, resource id, File or Uri (a local video gives
// its first frame). A missing or failed picture shows a plain light grey placeholder.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoaderManager {

    private static final int PLACEHOLDER = 0xFFDDDDDD;

    public static void loadImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).error(new ColorDrawable(PLACEHOLDER)).into(imageView);
    }

    public static void loadRoundImage(Context context, Object source, ImageView imageView, int radius) {
        RequestBuilder<Drawable> request = Glide.with(context).load(source).error(new ColorDrawable(PLACEHOLDER));
        if (radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        request.into(imageView);
    }
}
