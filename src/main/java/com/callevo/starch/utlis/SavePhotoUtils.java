/*
 * Uploads local files to the server and asks it to delete an uploaded file. The three public
 * upload methods differ only in endpoint: each wraps its files in a list and passes it to upload.
 * upload builds the request with the bearer token from JGApplication and enqueues it on
 * OkHttpUtils' shared client, so it returns before any network work is done. The listener later
 * gets a bean only when the status is 2xx and the body parsed; otherwise it gets null.
 * delectPhoto's outcome is only logged.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.mine.SavePhotoBean;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片、视频，删除已上传的文件
 * Uploads are multipart POSTs: the text part "folder" and one part "file" per file. The reply
 * is a SavePhotoBean (code 1 = saved, url.https = the stored files' URLs, in the files' order).
 * Listeners are called on the main thread.
 */
public class SavePhotoUtils {

    /**
     * Bound to the main looper because OkHttp runs enqueue callbacks on a background thread;
     * posting through it lets listeners update views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every file part uses this generic binary type, whatever the file's extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    public interface OnPhotoMoreListener {
        void onSuccess(SavePhotoBean bean);
    }

    /**
     * Unlike saveFile and savePhoto, the listener here never receives null: a failed, non-2xx or
     * unparsable upload becomes a fresh SavePhotoBean with the default constructor's field values.
     */
    public static void savePhotoMore(Activity activity, String folder, List<File> files, OnPhotoMoreListener listener) {
        upload(InterfaceUrl.SAVEPHOTOIMAGELIST_URL, folder, files, bean -> {
            listener.onSuccess(bean == null ? new SavePhotoBean() : bean);
        });
    }

    /**
     * The listener receives null on network failure, a non-2xx status or a body that fails to
     * parse.
     */
    public static void saveFile(File file, String folder, OnPhotoMoreListener listener) {
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(InterfaceUrl.SAVE_FILE_URL, folder, files, listener);
    }

    /**
     * Same null rules as saveFile; only the endpoint differs.
     */
    public static void savePhoto(File file, String folder, OnPhotoMoreListener listener) {
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(InterfaceUrl.SAVEPHOTO_URL, folder, files, listener);
    }

    /**
     * Sends the stored URL as a form field; there is no listener, so callers learn nothing of the
     * result.
     */
    public static void delectPhoto(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.DELECTHOTO_URL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("删除文件" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除文件" + response);
                    }
                });
    }

    /**
     * An empty list sends only the folder part. Parts are added in list order.
     */
    private static void upload(String path, String folder, List<File> files, OnPhotoMoreListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("folder", folder);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        Request request = new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl(path))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .post(builder.build())
                .build();
        // If a file cannot be read while the body is written, the call fails and onFailure hands
        // null to the listener.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("上传文件" + e.toString());
                MAIN.post(() -> listener.onSuccess(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                SavePhotoBean bean = null;
                try {
                    // The body is read even for error statuses so that it is logged.
                    String body = response.body().string();
                    LogUtils.i("上传文件" + body);
                    // For non-2xx statuses the parse is skipped and bean stays null.
                    if (response.isSuccessful()) {
                        bean = JSON.parseObject(body, SavePhotoBean.class);
                    }
                } catch (Exception e) {
                    // Read and parse errors are swallowed here; the listener still runs below,
                    // with null.
                    LogUtils.i("上传文件" + e.toString());
                } finally {
                    // Closing in finally releases the connection even when reading the body threw.
                    response.close();
                }
                // The lambda can only capture an effectively final local, and bean is reassigned
                // above.
                SavePhotoBean result = bean;
                MAIN.post(() -> listener.onSuccess(result));
            }
        });
    }
}
