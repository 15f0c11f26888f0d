/*
 * Opens the phone's dialler with the given number filled in; ACTION_DIAL leaves placing the call
 * to the user.
 */
package com.callevo.starch.utlis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallPhoneUtils {

    public static void DIALPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
