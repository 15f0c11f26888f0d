// Stand-in for the app's base framework (com.radish.framelibrary): screen size.
package com.radish.framelibrary.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
