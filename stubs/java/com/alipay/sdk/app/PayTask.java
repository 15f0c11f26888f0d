// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Billing stand-in: no payment is ever made here,
// every call answers unpaid with the "user cancelled" status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
