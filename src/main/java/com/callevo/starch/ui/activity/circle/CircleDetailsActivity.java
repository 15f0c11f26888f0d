/*
 * Shows one circle post with its paged comments and lets a logged-in user comment or report.
 * `initData` fires the detail and first-page comment requests independently. The detail response
 * fills the header and picture grid and stores `circleBean`, which the avatar click needs.
 * Comments load 20 per page through the `page` field. Pull-to-refresh, a successful new comment
 * and a `CircleCommentBus` event all go through `refreshComments`, which resets to page 0 and
 * reloads both the detail (and so the comment count) and the first page.
 */
package com.callevo.starch.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.circle.CircleCommentRecyclerAdapter;
import com.callevo.starch.adapter.circle.CirclePictureRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.CircleCommentBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.circle.CircleBean;
import com.callevo.starch.entity.circle.CircleCommentBean;
import com.callevo.starch.entity.circle.CircleCommentListBean;
import com.callevo.starch.entity.circle.CircleDetailBean;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.utlis.SetViewPermissionDialogUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 圈子详情：内容、评论列表（分页）、发表评论；头像进入发布者详情，“举报”进入举报页
 */
public class CircleDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvUserCompany;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private TextView mTvCommentNum;
    private RecyclerView mRecyclerViewComment;
    private EditText mEtComment;
    private TextView mTvSend;

    /**
     * Read from the intent and sent with every detail, comment-list and comment request.
     */
    private String circleId;
    /**
     * Null until the detail response arrives; avatar taps are ignored until then.
     */
    private CircleBean circleBean;
    private CircleCommentRecyclerAdapter commentAdapter;
    /**
     * Shared with `commentAdapter`, which is notified after each page is added.
     */
    private List<CircleCommentBean> commentList = new ArrayList<>();
    /**
     * Zero-based page index; the first request asks for page 0, and a reply for page 0 replaces
     * the list instead of appending.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected boolean registerEventBus() {
        // Registers this activity with the event bus so `onEvent` receives comment events.
        return true;
    }

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_comment);
        mIvHeadPortrait = findViewById(R.id.id_iv_head_portrait);
        mTvName = findViewById(R.id.id_tv_name);
        mTvIdentity = findViewById(R.id.id_tv_identity);
        mTvUserCompany = findViewById(R.id.id_tv_user_company);
        mTvContent = findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = findViewById(R.id.id_tv_release_time);
        mTvCommentNum = findViewById(R.id.id_tv_comment_num);
        mRecyclerViewComment = findViewById(R.id.id_recycler_view_comment);
        mEtComment = findViewById(R.id.id_et_comment);
        mTvSend = findViewById(R.id.id_tv_send);

        // Pictures show in a 3-column grid and comments in a vertical list.
        mRecyclerViewPicture.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CircleCommentRecyclerAdapter(this, commentList);
        mRecyclerViewComment.setAdapter(commentAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setRightText("举报")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        loadDetail();
        loadComments();
    }

    @Override
    protected void initListener() {
        mIvHeadPortrait.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so `loadComments` asks for the
                // next page.
                page += 1;
                loadComments();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshComments();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One double-click guard covers every click, including report, avatar and send.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_right_textview://举报
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("circleId", circleId);
                    UiManager.startActivity(mActivity, CircleReportActivity.class, bundle);
                }
                break;
            case R.id.id_iv_head_portrait://发布者详情
                // Needs the loaded detail for the publisher's user id, plus a login check.
                if (circleBean != null && CheckLoginDialog.againJudgeLogin(mActivity)) {
                    SetViewPermissionDialogUtils.openCardDetails(mActivity, circleBean.getUserId(), CircleUserDetailsActivity.class);
                }
                break;
            case R.id.id_tv_send://发表评论
                addComment();
                break;
        }
    }

    private void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        GetBuilder builder = OkHttpUtils.get();
        // The token header is added only when logged in, so the detail can also be viewed without
        // an account.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_GET_DETAIL))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子详情" + response);
                        CircleDetailBean circleDetailBean = JSON.parseObject(response, CircleDetailBean.class);
                        if ("000".equals(circleDetailBean.getCode())) {
                            setCircleDetails(circleDetailBean.getData());
                        }
                    }
                });
    }

    private void setCircleDetails(CircleBean entity) {
        circleBean = entity;
        // A missing avatar falls back to the app logo.
        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, entity.getAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText(entity.getUserName());
        // The identity label is hidden when the post has no user type.
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        mTvUserCompany.setText(entity.getUserCompany());
        mTvContent.setText(entity.getTitle());
        mTvReleaseTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        mTvCommentNum.setText("评论(" + entity.getCountComment() + ")");
        // The video URL goes first, then the comma-separated pictures with empty entries skipped:
        // video v and pic "a,,b" give [v, a, b]. The grid is hidden when the list is empty.
        ArrayList<String> pictureList = new ArrayList<>();
        if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
            pictureList.add(entity.getVideoUrl());
        }
        if (StringUtils.isNotEmpty(entity.getPic())) {
            for (String pic : entity.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    pictureList.add(pic);
                }
            }
        }
        CirclePictureRecyclerAdapter adapter = new CirclePictureRecyclerAdapter(mActivity, pictureList);
        mRecyclerViewPicture.setAdapter(adapter);
        mRecyclerViewPicture.setVisibility(pictureList.isEmpty() ? View.GONE : View.VISIBLE);
        // Tapping an item opens the preview with the whole list and the tapped position.
        adapter.setOnItemClickListener((v, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", pictureList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    private void loadComments() {
        // Captures the page being requested, so the response decides between replace and append
        // even if `page` changes before it arrives.
        final int loadPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("size", "20");
        params.put("page", loadPage + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_COMMENT_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子评论" + e.toString());
                        // Both indicators are finished because the request may come from either a
                        // refresh or a load-more.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子评论" + response);
                        CircleCommentListBean listBean = JSON.parseObject(response, CircleCommentListBean.class);
                        if ("000".equals(listBean.getCode())) {
                            if (loadPage == 0) {
                                commentList.clear();
                            }
                            commentList.addAll(listBean.getData().getContent());
                            commentAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // On the last page, load-more is disabled; `refreshComments` calls
                            // `resetNoMoreData` to enable it again.
                            if (listBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    private void addComment() {
        String content = mEtComment.getText().toString().trim();
        // Empty input is rejected before the login check, so no login prompt appears for a blank
        // comment.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入评论内容");
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("content", content);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_COMMENT_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("发表评论" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("发表评论" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // On success the input is cleared and everything is refreshed, so the
                            // new comment and the updated count appear.
                            mEtComment.setText("");
                            refreshComments();
                        }
                    }
                });
    }

    private void refreshComments() {
        // Resets the page and the no-more-data flag before loading, so the first page replaces the
        // list and load-more works again.
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        loadDetail();
        loadComments();
    }

    /**
     * Delivered on the main thread, so the refresh may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentBus bus) {
        refreshComments();
    }
}
