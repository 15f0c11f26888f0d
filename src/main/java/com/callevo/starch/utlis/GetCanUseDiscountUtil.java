/*
 * Requests the coupons usable for a given model id with the stored bearer token and hands the raw
 * response to the caller's callback, which does all parsing and error handling.
 */
package com.callevo.starch.utlis;

import android.app.Activity;

import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 可用优惠券
 */
public class GetCanUseDiscountUtil {

    public static void getCanUseDiscount(Activity activity, String modelId, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("modelId", modelId);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.GET_MEMBER_COUPONS))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(callback);
    }
}
