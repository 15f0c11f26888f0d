// Stand-in for the app's base framework (com.radish.framelibrary): drops a second click that comes
// within a short time of the last accepted one.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime = -1;

    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
