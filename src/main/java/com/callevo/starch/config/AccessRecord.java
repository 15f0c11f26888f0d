/*
 * Extends Application and holds static storage paths and device fields. The five strings start
 * empty, and any code can reassign them.
 */
package com.callevo.starch.config;

import android.app.Application;
import android.os.Environment;

public class AccessRecord extends Application {

    /**
     * Built once at class initialisation from the external storage root plus a fixed folder. The
     * trailing slash lets a file name be appended directly.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/uploadImage/jqjStarch/Images/";

    public static String SDAPKPATH = Environment.getExternalStorageDirectory() + "/zxwAPK/jqjStarch/";

    public static final int LOG_MAX_KEEP_TIME = 5;

    public static String longitude = "";  //经度
    public static String latitude = "";   //纬度
    public static String phonemodel = ""; //手机型号
    public static String systemVersion = "";//系统版本
    public static String networkType = ""; //网络
}
