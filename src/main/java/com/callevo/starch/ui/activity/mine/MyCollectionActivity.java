/*
 * Shows the user's collected supply/demand entries as a paged list of 15 per page, and opens the
 * detail screen when an entry is tapped. loadData requests the page held in the shared page field
 * with the bearer token. It then replaces the adapter contents for page 0 or appends for later
 * pages. Pull-to-refresh and onRestart both set page back to 0 and clear the no-more-data flag
 * before loading, while load-more increments page first. The server's isLast flag ends paging.
 * initListener uses adapter and mSmartRefreshLayout, so initView must have run before it.
 */
package com.callevo.starch.ui.activity.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.supply.SupplyDemandAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.supply.SupplyDemandListBean;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的收藏：收藏的供求（分页），点击查看详情
 */
public class MyCollectionActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SupplyDemandAdapter adapter;
    /**
     * Zero-based index of the page to request next. A value of 0 makes the response replace the
     * list instead of extending it.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_supply_demand);
        mRecyclerView = findViewById(R.id.id_recycler_view_supply_demand);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupplyDemandAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的收藏")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // A tap that NoDoubleClickUtils flags as a double click is dropped before any Bundle
            // is built.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            Bundle bundle = new Bundle();
            // The detail screen expects the id as a String under "supplyId". Concatenating with ""
            // turns whatever getId returns into text.
            bundle.putString("supplyId", "" + adapter.getItem(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the call because loadData reads page. For example, 0
                // becomes 1, which requests the second batch of 15.
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again once the list restarts at page 0.
                mSmartRefreshLayout.resetNoMoreData();
                loadData();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从详情回来时收藏可能已取消，重新加载第一页
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        loadData();
    }

    private void loadData() {
        // The callback compares this captured copy, not the field. A refresh or load-more that
        // changes page while the request is in flight therefore cannot change how this reply is
        // merged.
        final int loadPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("page", loadPage + "");
        params.put("size", "15");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_COLLECT_MINE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的收藏" + e.toString());
                        // Both indicators are stopped whichever gesture started the request.
                        // Passing false marks the attempt as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的收藏" + response);
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        SupplyDemandListBean listBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // Only code "000" touches the list. Any other code keeps the current
                        // items, and the indicators have already been stopped above.
                        if ("000".equals(listBean.getCode())) {
                            // Example: after three pages (45 items), a refresh requests page 0 and
                            // replaces all 45 with the new 15. A load-more reply for page 3
                            // appends after the existing items instead.
                            if (loadPage == 0) {
                                adapter.setNewInstance(listBean.getData().getContent());
                            } else {
                                adapter.addData(listBean.getData().getContent());
                            }
                            // The server's isLast flag, not the item count, decides when load-more
                            // stops.
                            if (listBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }
}
