/*
 * Fetches the announcements for one module and shows them in an auto-scrolling list inside the
 * given container. The container is hidden when the request fails, the code is not "000" or the
 * list is empty; otherwise the list gets its layout manager and adapter, a tap opens a dialog with
 * that notice's title, and scrolling is started. No authorization header is sent with this
 * request.
 */
package com.callevo.starch.utlis;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.adapter.mine.NoticeNewsRecyclerAdapter;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.entity.advertisement.NoticeBean;
import com.callevo.starch.view.AutoPollRecyclerView;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 公告轮询
 */
public class NoticeUtil {

    public static void setNoticeView(LinearLayout linearLayout, AutoPollRecyclerView recyclerView, Activity activity, String module) {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.ANN_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告" + e.toString());
                        linearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (!"000".equals(jsonObject.getString("code"))) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        }
                        // Reads data.content straight from the JSON tree into NoticeBean objects,
                        // without a wrapper bean class.
                        List<NoticeBean> noticeList = jsonObject.getJSONObject("data").getJSONArray("content").toJavaList(NoticeBean.class);
                        if (noticeList.size() == 0) {
                            linearLayout.setVisibility(View.GONE);
                            return;
                        }
                        linearLayout.setVisibility(View.VISIBLE);
                        // Layout manager and adapter are created only when there are notices, and
                        // both are set before start() is called.
                        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        NoticeNewsRecyclerAdapter adapter = new NoticeNewsRecyclerAdapter(activity, noticeList);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener((view, position) -> {
                            // The modulo keeps the index inside the list even if the adapter
                            // reports a position beyond its size; e.g. with 3 notices, position 7
                            // maps to 7 % 3 = 1, the second notice.
                            NoticeBean noticeBean = noticeList.get(position % noticeList.size());
                            GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
                            dialog.setTitleTxt("公告");
                            dialog.setContentTxt(noticeBean.getTitle());
                            dialog.setYesTxt("确定");
                            // The dialog only informs: the cancel button is hidden and confirm
                            // just closes it.
                            dialog.setCure(View.GONE);
                            dialog.setOnSureButtonClickListener(sureDialog -> sureDialog.dismiss());
                            dialog.show();
                        });
                        recyclerView.start();
                    }
                });
    }
}
