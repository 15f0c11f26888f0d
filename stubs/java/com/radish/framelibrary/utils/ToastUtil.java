// Stand-in for the app's base framework (com.radish.framelibrary): toasts.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.radish.framelibrary.base.BaseApplication;

public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        showShort(BaseApplication.getInstance(), msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int msg) {
        showLong(context, String.valueOf(msg));
    }
}
