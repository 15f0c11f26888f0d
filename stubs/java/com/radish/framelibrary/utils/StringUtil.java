// Stand-in for the app's base framework (com.radish.framelibrary): string helpers (the older of two
// such classes).
package com.radish.framelibrary.utils;

public class StringUtil {

    public static String appand(String... parts) {
        return StringUtils.appand(parts);
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
