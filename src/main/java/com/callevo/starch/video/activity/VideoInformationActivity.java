/*
 * Shows videos one per screen, snapping between items, with pages of 10 loaded the same way as
 * VideoCollectionActivity. Taps on a row's collect, share or phone control are posted on the
 * default EventBus as VideoBus events. This activity handles them in onVideoBus on the main
 * thread. collect is package-private and static, so VideoCollectionActivity uses it too, with a
 * different redraw callback.
 */
package com.callevo.starch.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.video.VideoAdapter;
import com.callevo.starch.adapter.video.VideoListBean;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.VideoBus;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.video.entity.VideoInformationBean;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 视频：一屏一个视频，收藏、分享、打电话
 */
public class VideoInformationActivity extends MyBaseActivity {

    private RecyclerView rlv;
    private SmartRefreshLayout smart;
    private VideoAdapter adapter;
    /**
     * Zero-based page sent by initData; refresh sets it to 0 and load-more increments it.
     */
    int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    /**
     * Registers this activity with EventBus, so that onVideoBus receives the VideoBus events
     * posted below.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv);
        smart = findViewById(R.id.smart);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // Makes the list settle on one item after each fling, giving one video per screen.
        new PagerSnapHelper().attachToRecyclerView(rlv);
        adapter = new VideoAdapter();
        // Only these three ids produce child clicks; the switch in initListener handles the same
        // three.
        adapter.addChildClickViewIds(R.id.iv_collect, R.id.tv_share, R.id.tv_phone);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("视频")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token is added only when present, so users who are not logged in can still load the
        // list.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.VIDEO_GET_LIST))
                .params(params)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频列表" + e.toString());
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("视频列表" + response);
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        VideoListBean videoListBean = JSON.parseObject(response, VideoListBean.class);
                        if ("000".equals(videoListBean.getCode())) {
                            // Page 0 replaces the data and later pages append to it.
                            if (page == 0) {
                                adapter.setNewInstance(videoListBean.getData().getContent());
                            } else {
                                adapter.addData(videoListBean.getData().getContent());
                            }
                            // Load-more stays disabled until onRefresh calls resetNoMoreData.
                            if (videoListBean.getData().isLast()) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // The bean is taken at tap time and carried in the event, so the handler does not
            // depend on position.
            VideoInformationBean bean = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_collect:
                    // The click becomes a VideoBus event, and onVideoBus does the actual work.
                    EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_COLLECT));
                    break;
                case R.id.tv_share:
                    EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_SHARE));
                    break;
                case R.id.tv_phone:
                    EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_PHONE));
                    break;
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Clears the no-more-data state set by an earlier last page.
                smart.resetNoMoreData();
                initData();
            }
        });
    }

    /**
     * MAIN delivery lets the handler start activities and touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoBus(VideoBus videoBus) {
        VideoInformationBean bean = videoBus.getVideoInformationBean();
        switch (videoBus.getType()) {
            case VideoBus.VIDEO_SHARE:
                // Share and collect both require a login via CheckLoginDialog; dialing does not.
                if (CheckLoginDialog.againJudgeLogin(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", bean.getTitle());
                    bundle.putString("shareDesc", bean.getDescribe());
                    // The video address itself is the shared link; shareType is "1".
                    bundle.putString("shareUrl", bean.getVideoAddress());
                    bundle.putString("shareType", "1");
                    // These static fields are set before ShareActivity opens, and the next share
                    // overwrites them.
                    WXCallBack.detailsId = bean.getId();
                    WXCallBack.moduleType = ClassificationModule.MODULE_video;
                    UiManager.startActivity(this, ShareActivity.class, bundle);
                }
                break;
            case VideoBus.VIDEO_COLLECT:
                if (CheckLoginDialog.againJudgeLogin(this)) {
                    collect(this, bean, () -> {
                        // The position is looked up again with indexOf because the list may have
                        // been refreshed or extended while the request ran. The null check covers
                        // rows that are not currently bound to a view.
                        ImageView ivCollect = (ImageView) adapter.getViewByPosition(adapter.getData().indexOf(bean), R.id.iv_collect);
                        if (ivCollect != null) {
                            // The bean has already been flipped, so the icon shows the new state.
                            ivCollect.setImageResource(bean.isCollect() ? R.mipmap.ic_video_collect_true : R.mipmap.ic_video_collect);
                        }
                    });
                }
                break;
            case VideoBus.VIDEO_PHONE:
                // Dials the video's phone without a login check.
                CallPhoneUtils.DIALPhone(this, bean.getPhone());
                break;
        }
    }

    /**
     * Collects the video, or cancels its collection; on success the bean's state flips and changed runs.
     */
    static void collect(Activity activity, VideoInformationBean bean, Runnable changed) {
        // Without a success response the bean is left unchanged and changed does not run. The
        // server's message is toasted whatever its code.
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", bean.getId());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(bean.isCollect() ? InterfaceUrl.VIDEO_COLLECT_CANCEL : InterfaceUrl.VIDEO_COLLECT_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频收藏" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("视频收藏" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(activity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // Flipped only after the server confirms, so changed always sees the
                            // bean's new state.
                            bean.setCollect(!bean.isCollect());
                            changed.run();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback when the activity is no longer in the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself, the activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
