/*
 * Starts the backend stub once per JVM on the port of the starch.api system property and talks to
 * it directly over HTTP. Tests use it to sign in, to read or change server state, and to wait for
 * asynchronous work. login stores the server's answer in the app's preferences. call, data and get
 * send requests through fetch, which adds the token that JGApplication reports. waitFor alternates
 * between running the main looper and real sleeps, so that network replies made on other threads
 * can reach the UI.
 */
package com.callevo.starch.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.config.JGApplication;
import com.radish.framelibrary.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import starch.server.StubServer;

/** Starts the backend stand-in once per JVM at the address InterfaceUrl reads (starch.api), and calls it directly. */
public final class Backend {
    /**
     * A single client is shared by every request.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Backend() {
    }

    /**
     * synchronized, with a system property as the marker, so that only the first caller in a JVM
     * starts the server, even across test classes.
     */
    public static synchronized void ensure() {
        if (System.getProperty("starch.server.started") != null) {
            return;
        }
        StubServer.start(URI.create(System.getProperty("starch.api")).getPort());
        System.setProperty("starch.server.started", "true");
    }

    public static void login(String phone) {
        // Every test account uses the password 123456; the data part of the reply holds the fields
        // copied below.
        JSONObject data = data("login/getLogin", "phone", phone, "password", "123456");
        for (String key : new String[]{"access_token", "userId", "name", "phone", "district"}) {
            SPUtils.put(RuntimeEnvironment.getApplication(), key, data.getString(key));
        }
    }

    public static void logout() {
        // Clears every stored preference and the cached user type.
        SPUtils.clear(RuntimeEnvironment.getApplication());
        JGApplication.setUserTypeBean(null);
    }

    /** POSTs the form (name, value, ...) to the path under starch.api as the signed-in user; the whole answer. */
    public static JSONObject call(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates names and values; an odd length throws ArrayIndexOutOfBoundsException
        // when the last name's value is read.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // path is appended to starch.api as is, with no slash added.
        return JSON.parseObject(fetch(new Request.Builder().url(System.getProperty("starch.api") + path).post(body.build())));
    }

    /** The answer's "data" of {@link #call}. */
    public static JSONObject data(String path, String... form) {
        return call(path, form).getJSONObject("data");
    }

    /** GETs a page the stand-in serves, as the signed-in user. */
    public static String get(String url) {
        return fetch(new Request.Builder().url(url));
    }

    private static String fetch(Request.Builder request) {
        String token = JGApplication.getAccess_token();
        // With no token, the request goes out without an Authorization header.
        if (!token.isEmpty()) {
            request.addHeader("Authorization", "bearer" + token);
        }
        // try-with-resources closes the response. An IOException becomes an AssertionError, so a
        // network failure fails the test.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs 20 ms of main-looper time first, so the condition sees UI work already posted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // A real sleep lets OkHttp and other background threads finish before the next
                // round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
