/*
 * Shows a paged feed of circle posts, ten per request, and acts on the share, collect, comment and
 * delete events raised by its rows. The url and userId fields choose the feed: the no-argument
 * constructor uses the general list, the userId constructor adds an author filter, and mine()
 * switches to the personal endpoint. page, circleList and the adapter are shared by every request.
 * A refresh resets page to 0 and its response replaces the list, while load-more increments page
 * and its response appends. Row events arrive over EventBus on the main thread, and each is acted
 * on only if its post is in this fragment's own list.
 */
package com.callevo.starch.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.circle.CircleAdministrationListRecyclerAdapter;
import com.callevo.starch.bus.CircleListBus;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.circle.CircleBean;
import com.callevo.starch.entity.circle.CircleListBean;
import com.callevo.starch.ui.activity.circle.CircleDetailsActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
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
 * 圈子列表（分页）：全部用户的、某个用户的（userId）或我的；处理本列表条目发出的分享、收藏、评论、删除
 */
public class CardCircleFragment extends BaseFragment {

    /**
     * Filled by CardCircleFragment_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.id_smart_refresh_layout_circle)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_circle)
    RecyclerView mRecyclerViewCircle;

    /**
     * Optional author filter; when it is null or empty, no userId parameter is sent.
     */
    private String userId;
    /**
     * Endpoint key passed to InterfaceUrl.getInterfaceUrl; only mine() changes it, and it does so
     * before the fragment loads anything.
     */
    private String url = InterfaceUrl.CIRCLE_GET_LIST;
    private CircleAdministrationListRecyclerAdapter adapter;
    /**
     * The adapter is built on this exact list, so every update edits it in place and then notifies
     * the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<CircleBean> circleList = new ArrayList<>();
    /**
     * Zero-based index of the page most recently requested.
     */
    private int page = 0;

    public CardCircleFragment() {
    }

    /**
     * Lists one user's posts through the general endpoint with a userId parameter added.
     */
    public CardCircleFragment(String userId) {
        this.userId = userId;
    }

    /**
     * No userId is set here, so the personal endpoint is called without an author filter.
     */
    public static CardCircleFragment mine() {
        CardCircleFragment fragment = new CardCircleFragment();
        fragment.url = InterfaceUrl.MINE_GET_CIRCLE_LIST;
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_circle;
    }

    @Override
    protected boolean registerEventBus() {
        // Opts the fragment in to EventBus delivery, which onEvent depends on.
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCircle.setLayoutManager(linearLayoutManager);
        // The adapter reads circleList directly, which is why later code edits that list and then
        // notifies instead of handing new data over.
        adapter = new CircleAdministrationListRecyclerAdapter(mActivity, circleList);
        mRecyclerViewCircle.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load runs with page at 0, so its response clears and fills the list.
        loadCircleData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, after pages 0 and 1 are
                // shown, load-more asks for page 2 and appends its posts.
                page += 1;
                loadCircleData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Clears the no-more-data state set by an earlier isLast response, so load-more
                // works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                loadCircleData();
            }
        });
    }

    private void loadCircleData() {
        // The page is copied at request time. The callback checks this copy rather than the field,
        // so a refresh or load-more started while the request is in flight cannot change whether
        // this response clears the list.
        final int loadPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", loadPage + "");
        if (StringUtils.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; without one, the request
        // goes out with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子列表" + e.toString());
                        // The callback does not know whether a refresh or a load-more started it,
                        // so both indicators are finished as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // Only code "000" touches the list.
                        if ("000".equals(circleListBean.getCode())) {
                            // A page-0 response replaces the whole list. For example, a refresh
                            // that returns 10 posts leaves exactly those 10, while a following
                            // page-1 response appends to make 20.
                            if (loadPage == 0) {
                                circleList.clear();
                            }
                            circleList.addAll(circleListBean.getData().getContent());
                            adapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // On the last page, load-more is turned off until the next refresh
                            // calls resetNoMoreData.
                            if (circleListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because the handlers touch the adapter, show dialogs and start
     * activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        CircleBean entity = bus.getEntity();
        // Null entities and posts not held in this list are ignored; contains compares by
        // CircleBean's equals.
        if (entity == null || !circleList.contains(entity)) {
            return;
        }
        switch (bus.getType()) {
            case CircleListBus.CIRCLE_SHARE:
                share(entity);
                break;
            case CircleListBus.CIRCLE_COLLECT:
                collect(entity);
                break;
            case CircleListBus.CIRCLE_COMMENT:
                // Comment opens the post's detail screen and passes the post id under "circleId".
                Bundle bundle = new Bundle();
                bundle.putString("circleId", entity.getId());
                UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                break;
            case CircleListBus.CIRCLE_DELETE:
                showDeleteDialog(entity);
                break;
        }
    }

    private void share(CircleBean entity) {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", entity.getTitle());
        // The share description is the author's name and company joined by one space.
        bundle.putString("shareDesc", entity.getUserName() + " " + entity.getUserCompany());
        bundle.putString("shareUrl", entity.getShareUrl());
        bundle.putString("shareType", "1");
        // The post id and circle module are written to WXCallBack's static fields before
        // ShareActivity starts; these fields are global, so each later share overwrites them.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = ClassificationModule.MODULE_CIRCLE;
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void collect(CircleBean entity) {
        // The current flag chooses the endpoint: a collected post calls cancel, any other calls
        // add. Local state flips only after the server answers "000".
        final boolean cancel = entity.isCollect();
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", entity.getId());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(cancel ? InterfaceUrl.CIRCLE_COLLECT_CANCEL : InterfaceUrl.CIRCLE_COLLECT_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子收藏" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子收藏" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            entity.setCollect(!cancel);
                            // The count moves by one in the matching direction. For example, an
                            // uncollected post with 5 collects becomes collected with 6, and
                            // cancelling then returns it to 5.
                            entity.setCountCollect(entity.getCountCollect() + (cancel ? -1 : 1));
                            // Only this row is redrawn; indexOf finds it by equals, the same test
                            // onEvent used.
                            adapter.notifyItemChanged(circleList.indexOf(entity));
                            ToastUtil.showShort(mActivity, cancel ? "已取消收藏" : "收藏成功");
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    private void showDeleteDialog(CircleBean entity) {
        // Deletion always goes through this confirmation; the cancel button only dismisses it.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        dialog.setContentTxt("您将要删除该条圈子，是否继续");
        dialog.setYesTxt("删除");
        dialog.setCureTxt("取消");
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        // The dialog is dismissed before the request is sent, so it is gone while the delete runs.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            delete(entity);
        });
        dialog.show();
    }

    private void delete(CircleBean entity) {
        HashMap<String, String> params = new HashMap<>();
        // A single post id is sent under the "ids" key.
        params.put("ids", entity.getId());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_REMOVE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged, and the post stays in the list.
                        LogUtils.i("删除圈子" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除圈子" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every response code.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // The post is removed by equals and the whole list is redrawn, because
                            // the positions of the rows after it shift.
                            circleList.remove(entity);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
