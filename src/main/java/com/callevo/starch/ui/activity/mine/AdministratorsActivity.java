/*
 * Lists offers for administrators, page by page, with a tab that switches between the regular
 * price list and the other-price list endpoints. The tab choice and the page index are shared
 * fields. The loaders read and capture them, the tab, refresh and EventBus handlers reset them
 * through reload(), and load-more advances the page. The list is shared with the adapter and
 * changed in place. Tapping an item fetches its detail URL from the endpoint of the current tab
 * and opens the matching details activity with the item's id, status, category and share fields.
 */
package com.callevo.starch.ui.activity.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.OfferAdministrationRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.entity.offer.OfferListBean;
import com.callevo.starch.ui.activity.information.OfferAdministrationDetailsActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferAdministrationDetailsActivity;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 管理员：报价、其他报价的管理列表（含已屏蔽的），点击进入详情启用或屏蔽
 */
public class AdministratorsActivity extends MyBaseActivity {

    private TabLayout mTabLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerViewOffer;
    private OfferAdministrationRecyclerAdapter offerAdapter;
    /**
     * Passed by reference to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged(), never replaced.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * false selects the regular price endpoints and true the other-price ones. It follows the
     * selected tab index.
     */
    private boolean otherOffer = false;
    /**
     * Zero-based page index. Page 0 replaces the list and later pages append to it.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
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
        mTabLayout = findViewById(R.id.id_tab_administrators);
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_offer);
        mRecyclerViewOffer = findViewById(R.id.id_recycler_view_offer);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);
        offerAdapter = new OfferAdministrationRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerAdapter);
        // Tab order matters: index 0 is the regular list and index 1 the other list, which is what
        // onTabSelected checks.
        mTabLayout.addTab(mTabLayout.newTab().setText("报价"));
        mTabLayout.addTab(mTabLayout.newTab().setText("其他报价"));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("管理员").setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The first load uses page 0 of the regular list, because both fields start at their
        // defaults.
        loadOfferData();
    }

    @Override
    protected void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, picking the second tab sets otherOffer to true, and reload() then
                // fetches page 0 of the other-price list.
                otherOffer = tab.getPosition() == 1;
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request. After pages 0 and 1, the next request asks
                // for page 2.
                page += 1;
                loadOfferData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        offerAdapter.setOnItemClickListener((view, position) -> {
            // Ignores a rapid second tap so one item does not start two detail requests.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            getOfferDetails(offerList.get(position));
        });
    }

    private void reload() {
        page = 0;
        // Clears the no-more-data state set by an earlier last page, so load-more works again
        // after a reset.
        mSmartRefreshLayout.resetNoMoreData();
        loadOfferData();
    }

    private void loadOfferData() {
        // Captures the page and tab at request time. The callback compares the tab with the
        // current one, and uses the page to decide whether to clear the list.
        final int loadPage = page;
        final boolean loadOther = otherOffer;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "");
        // Thirty items per page.
        params.put("size", "30");
        params.put("page", loadPage + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(loadOther ? InterfaceUrl.OTHER_PRICE_GET_LIST : InterfaceUrl.PRICE_GET_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价管理" + e.toString());
                        // On failure both indicators stop as failed and the list is left as it
                        // was.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价管理" + response);
                        // Drops a reply for a tab that is no longer selected, so a slow response
                        // from one list never mixes into the other.
                        if (loadOther != otherOffer) {
                            return;
                        }
                        OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                        // Only code "000" counts as success. Other codes leave the list unchanged.
                        if ("000".equals(offerListBean.getCode())) {
                            // A page-0 reply clears the list first, so a refresh replaces it.
                            // Later pages append, for example 30 more rows each.
                            if (loadPage == 0) {
                                offerList.clear();
                            }
                            offerList.addAll(offerListBean.getData().getContent());
                            offerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // A server flag for the last page disables further load-more until
                            // reload() resets it.
                            if (offerListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    private void getOfferDetails(OfferBean offerBean) {
        // Captures the tab so the detail endpoint and the activity opened match the list the item
        // was tapped in, even if the tab changes before the reply.
        final boolean loadOther = otherOffer;
        HashMap<String, String> params = new HashMap<>();
        params.put("priceId", offerBean.getId() + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(loadOther ? InterfaceUrl.OTHER_PRICE_GET_DETAIL : InterfaceUrl.PRICE_GET_DETAIL))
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
                            // The response's data string is passed on as the page URL, and the
                            // item's fields are converted to strings for the details screen.
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("priceId", offerBean.getId() + "");
                            bundle.putInt("status", offerBean.getStatus());
                            bundle.putString("category", offerBean.getCategory() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, loadOther ? OtherOfferAdministrationDetailsActivity.class
                                    : OfferAdministrationDetailsActivity.class, bundle);
                        } else {
                            // On a non-success code the server's message is shown and nothing is
                            // opened.
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because reload() touches the refresh layout. It restarts from
     * page 0 of the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferRefreshBus bus) {
        reload();
    }
}
