/*
 * A Robolectric shadow of Alipay's PayTask: payV2 ignores the order it is given and returns
 * resultStatus "9000" with an empty result, for any test class that lists it in @Config(shadows).
 */
package com.callevo.starch.member;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Test-only: Alipay answers paid ("9000"). The app's PayTask stand-in never does. */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        return result;
    }
}
