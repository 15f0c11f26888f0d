package com.callevo.starch.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign-in, clock and view helpers for the membership tests. */
final class MemberSupport {
    private MemberSupport() {
    }

    static String login(String phone) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("starch.api") + "login/getLogin")
                .post(new FormBody.Builder().add("phone", phone).add("password", "123456").build())
                .build()).execute().body().string();
        String token = JSON.parseObject(body).getJSONObject("data").getString("access_token");
        SPUtils.put(RuntimeEnvironment.getApplication(), "access_token", token);
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -1L);
        return token;
    }

    static JSONObject get(String path, String token) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("starch.api") + path)
                .header("Authorization", "bearer" + token)
                .build()).execute().body().string();
        return JSON.parseObject(body);
    }

    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        tick();
        list.scrollToPosition(position);
        tick();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
