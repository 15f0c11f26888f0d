package com.callevo.starch.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.config.InterfaceUrl;
import com.radish.framelibrary.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import starch.server.StubServer;

/** Starts the backend stand-in once per JVM at the address InterfaceUrl reads (starch.api). */
public final class Backend {
    private Backend() {
    }

    public static synchronized void ensure() {
        if (System.getProperty("starch.server.started") != null) {
            return;
        }
        StubServer.start(URI.create(System.getProperty("starch.api")).getPort());
        System.setProperty("starch.server.started", "true");
    }

    public static void login(String phone) {
        try {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.LOGIN_GET_LOGIN))
                    .post(new okhttp3.FormBody.Builder().add("phone", phone).add("password", "123456").build())
                    .build()).execute();
            JSONObject data = JSON.parseObject(response.body().string()).getJSONObject("data");
            for (String key : new String[]{"access_token", "userId", "name", "phone", "district"}) {
                SPUtils.put(RuntimeEnvironment.getApplication(), key, data.getString(key));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
