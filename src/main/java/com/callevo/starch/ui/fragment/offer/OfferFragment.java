/*
 * Shows the server's paged list of offers with pull-to-refresh and load-more, opens an offer's
 * detail page on tap, and shows a publish button for users allowed to publish. initView builds the
 * list and adapter, initData requests the first page, and initListener wires clicks and the
 * refresh layout using the adapter that initView created. The page counter and offerList are the
 * shared state: refresh and OfferRefreshBus reset the counter to 0, load-more raises it, and
 * loadOfferData replaces or extends the list according to the page it sent. A tap first fetches a
 * detail URL and only then opens the detail screen.
 */
package com.callevo.starch.ui.fragment.offer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.OfferRecyclerAdapter;
import com.callevo.starch.bus.AdministratorsBus;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.entity.offer.OfferListBean;
import com.callevo.starch.ui.activity.information.OfferDetailsActivity;
import com.callevo.starch.ui.activity.information.ReleaseOfferActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SetViewPermissionDialogUtils;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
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
 * 报价：报价列表（分页），点击查看详情；可发布的用户显示“发布”
 */
public class OfferFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_tv_release)
    TextView mTvRelease;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;

    private OfferRecyclerAdapter offerRecyclerAdapter;
    /**
     * Handed to the adapter in initView; loadOfferData clears and appends to this list before
     * notifyDataSetChanged, and getOfferDetails looks items up in it by clicked position.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Page number sent with the next list request: 0 for the first page, raised by 1 per load-more
     * gesture and set back to 0 by refresh or an OfferRefreshBus event.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_offer;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        // Sets the publish button's visibility from the login state at creation time; an
        // AdministratorsBus event repeats the check later.
        setAdministrators();
    }

    @Override
    protected void initData() {
        loadOfferData();
    }

    @Override
    protected void initListener() {
        mTvRelease.setOnClickListener(this);
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // A logged-out user gets the login prompt and nothing else, so no detail request is
            // sent without a token.
            if (!CheckLoginDialog.againJudgeLogin(mActivity))
                return;
            // Checked after the login test, so a repeated tap is dropped without issuing a second
            // detail request.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            getOfferDetails(position);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before loading so the request asks for the next page; e.g. after page
                // 0, one swipe sends page=1 and a second sends page=2.
                page += 1;
                loadOfferData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Clears any earlier no-more-data state so load-more works again after the reload
                // from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                loadOfferData();
            }
        });
    }

    private void setAdministrators() {
        // The short-circuit order keeps getData from being called when no user type bean is held;
        // the button shows only for a logged-in user whose data allows publishing.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())
                && JGApplication.getUserTypeBean() != null
                && JGApplication.getUserTypeBean().getData().isPublish()) {
            mTvRelease.setVisibility(View.VISIBLE);
        } else {
            mTvRelease.setVisibility(View.GONE);
        }
    }

    private void loadOfferData() {
        // Snapshots the page at send time so the response handler decides clear-or-append by the
        // page it actually requested, even if page changes while the request is in flight.
        final int loadPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("size", "30");
        params.put("page", loadPage + "");
        GetBuilder builder = OkHttpUtils.get();
        // Thirty offers with status 1 are asked for per page; the token header is added only when
        // one is stored, so the list loads either way.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.PRICE_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价列表" + e.toString());
                        // Both finish calls are made because this method serves refresh and
                        // load-more alike; false marks the gesture as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价列表" + response);
                        OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                        // Only a "000" response changes the list and ends the refresh or load-more
                        // animation.
                        if ("000".equals(offerListBean.getCode())) {
                            // Page 0 is a fresh load, so old items are dropped before the new page
                            // is appended; later pages add to what is already shown.
                            if (loadPage == 0) {
                                offerList.clear();
                            }
                            offerList.addAll(offerListBean.getData().getContent());
                            offerRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server flags this page as the last, load-more is disabled
                            // until a refresh calls resetNoMoreData.
                            if (offerListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    private void getOfferDetails(int position) {
        // The item is taken before the request and captured by the callback, so the detail screen
        // gets this offer even if the list is reloaded meanwhile.
        OfferBean offerBean = offerList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("priceId", offerBean.getId() + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.PRICE_GET_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            // The response's data field becomes the page URL, alongside the
                            // offer's id and share fields taken from the list item.
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("detailsId", offerBean.getId() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                        } else {
                            // Any code other than "000" hands the response and the offer to
                            // SetViewPermissionDialogUtils instead of opening the detail screen.
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_release) {
            // Publishing is gated twice, first on a stored token and then on a filled-in name and
            // district; each failed check shows its own dialog.
            if (!CheckLoginDialog.againJudgeLogin(mActivity))
                return;
            if (!CheckLoginDialog.isTheDataPerfect(mActivity))
                return;
            UiManager.startActivity(mActivity, ReleaseOfferActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferRefreshBus bus) {
        // Same reset as a pull-to-refresh, so other screens can force this list to reload from
        // page 0.
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        loadOfferData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus bus) {
        setAdministrators();
    }
}
