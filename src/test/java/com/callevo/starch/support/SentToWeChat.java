package com.callevo.starch.support;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/** Test-only: WeChat's API keeps the last request sent (there is no WeChat app here to take it). */
@Implements(WXAPIFactory.class)
public class SentToWeChat {
    public static BaseReq last;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            last = (BaseReq) args[0];
            return true;
        });
    }
}
