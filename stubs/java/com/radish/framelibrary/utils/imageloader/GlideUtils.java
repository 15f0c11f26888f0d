// Stand-in for the app's base framework (com.radish.framelibrary): Glide helper; same as
// ImageLoaderManager.loadRoundImage with the arguments in another order.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {

    public static void loadImg(Context context, String url, int radius, ImageView imageView) {
        ImageLoaderManager.loadRoundImage(context, url, imageView, radius);
    }
}
