/*
 * Lists the user's collected videos in pages of 10 through MyBaseActivity's init hooks. The page
 * field links the listeners to initData: refresh sets it to 0, load-more increments it, and
 * initData replaces the list on page 0 and appends otherwise. Tapping a row's collect icon goes
 * through VideoInformationActivity.collect, which toggles the server state and then redraws that
 * row. Jzvd playback is released on pause, and back presses go to Jzvd first.
 */
package com.callevo.starch.video.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.video.VideoCollectAdapter;
import com.callevo.starch.adapter.video.VideoListBean;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 收藏的视频
 */
public class VideoCollectionActivity extends MyBaseActivity {

    private RecyclerView rlv;
    private SmartRefreshLayout smart;
    private VideoCollectAdapter adapter;
    /**
     * Zero-based page number, read by initData when it builds the request.
     */
    int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv);
        smart = findViewById(R.id.smart);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoCollectAdapter();
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("收藏的视频")
                .setLeftTextOrImageListener(v -> finish());
    }

    /**
     * Always sends the Authorization header, so this list assumes a logged-in user.
     */
    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", "10");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.VIDEO_COLLECT_MINE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("收藏的视频" + e.toString());
                        // One request method serves both refresh and load-more and does not record
                        // which triggered it, so both indicators are finished.
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("收藏的视频" + response);
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        VideoListBean videoListBean = JSON.parseObject(response, VideoListBean.class);
                        if ("000".equals(videoListBean.getCode())) {
                            // Page 0 replaces the adapter data, so a refresh drops earlier pages
                            // instead of duplicating them.
                            if (page == 0) {
                                adapter.setNewInstance(videoListBean.getData().getContent());
                            } else {
                                adapter.addData(videoListBean.getData().getContent());
                            }
                            // After the last page, load-more stays disabled until onRefresh resets
                            // it.
                            if (videoListBean.getData().isLast()) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Without this registration, child clicks on iv_collect would not reach the listener
        // below.
        adapter.addChildClickViewIds(R.id.iv_collect);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                VideoInformationActivity.collect(this, adapter.getItem(position), () -> adapter.notifyItemChanged(position)));
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Needed because finishLoadMoreWithNoMoreData would otherwise keep load-more off
                // after a refresh.
                smart.resetNoMoreData();
                initData();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing in the list when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the press, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
