package com.callevo.starch.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.config.JGApplication;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the circle tests share: direct calls to the stand-in, rows of a list, dialogs. */
final class CircleKit {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private CircleKit() {
    }

    static void signOut() {
        SPUtils.clear(RuntimeEnvironment.getApplication());
        pause();
    }

    static JSONObject data(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(System.getProperty("starch.api") + path).post(body.build());
        String token = JGApplication.getAccess_token();
        if (!token.isEmpty()) {
            request.addHeader("Authorization", "bearer" + token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    static <T> T item(RecyclerView list, int position) {
        return (T) items(list).get(position);
    }

    static List<?> items(RecyclerView list) {
        try {
            Field field = BaseRecyclerViewAdapter.class.getDeclaredField("list");
            field.setAccessible(true);
            return (List<?>) field.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String part(String tag) {
        return ((TextView) dialog().getWindow().getDecorView().findViewWithTag(tag)).getText().toString();
    }

    static void press(String tag) {
        dialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
    }
}
