package com.callevo.starch.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevo.starch.config.JGApplication;

/**
 * 广告关闭状态（首页轮播图）
 * Kept in a file of its own, so logging out (SPUtils.clear) does not bring a closed banner back.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "banner_view";

    private static SharedPreferences getPreferences() {
        return JGApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBannerView(String key, boolean closed) {
        getPreferences().edit().putBoolean(key, closed).apply();
    }

    public static void saveBannerViewTime(String key, long time) {
        getPreferences().edit().putLong(key, time).apply();
    }

    public static boolean getBannerView(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static long getBannerViewTime(String key) {
        return getPreferences().getLong(key, 0L);
    }
}
