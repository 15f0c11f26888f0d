/*
 * Shows a paged list of recommended companies and opens a detail screen for the tapped one.
 * initListener builds the status layout around the refresh container and wires pull-to-refresh,
 * load-more and taps on the empty view; each sets page and calls initData. initData sends one GET
 * request for that page. Its callbacks either replace the list (page 0) or append to it, and
 * switch between the success and empty layouts. page is the shared state: it is changed before a
 * request and read again when that request's callback runs.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.HomeCompanyAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.businesscard.BusinessCardBean;
import com.callevo.starch.entity.businesscard.RecommendCompanyListBean;
import com.callevo.starch.view.TitleBuilderView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

/**
 * 全部推荐
 */
public class RecommendCompanyActivity extends MyBaseActivity {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private HomeCompanyAdapter adapter;
    /**
     * Zero-based page index sent to the server; 0 means a full reload that replaces the list.
     */
    int page = 0;
    /**
     * Assigned in initListener; the request callbacks dereference it, so it must exist before any
     * response or error arrives.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("热门企业");
    }

    @Override
    protected void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeCompanyAdapter();
        rlv.setAdapter(adapter);

        // The lambda parameter hides the adapter field. The item is cast to BusinessCardBean, so
        // the adapter must hold only those.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early when NoDoubleClickUtils reports a repeated tap, so a quick second tap
            // opens no second detail screen.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The id is turned into a String by concatenation and passed to the detail screen
            // under the key userId.
            bundle.putString("userId", BusinessCardBean.class.cast(adapter.getItem(position)).getUserId() + "");
            UiManager.startActivity(mActivity, RecommendCompanyDetailActivity.class, bundle);
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 30; for example, the third page is requested as size=30 and
        // page=2.
        map.put("size", "30");
        map.put("page", page + "");

        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("期货列表" + e.toString());
                // Both finish calls run on every outcome, so neither spinner stays stuck. A failed
                // first page shows the empty layout; a failed load-more keeps the list and gives
                // its page back.
                if (page == 0) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    page--;
                }
                smart.finishRefresh();
                smart.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("全部推荐厂家列表" + response);
                // The spinners stop and the success layout shows before the body is parsed,
                // whatever code the server returns.
                statusLayoutManager.showSuccessLayout();
                smart.finishRefresh();
                smart.finishLoadMore();
                RecommendCompanyListBean recommendCompanyListBean = JSON.parseObject(response, RecommendCompanyListBean.class);
                // Only code 000 changes the list; with any other code the current items stay as
                // they are.
                if ("000".equals(recommendCompanyListBean.getCode())) {
                    List<BusinessCardBean> list = recommendCompanyListBean.getData().getContent();

                    // An empty first page shows the empty layout but still hands the list to the
                    // adapter, so any old items are replaced.
                    if (page == 0) {
                        if (null == list || list.size() == 0) {
                            statusLayoutManager.showEmptyLayout();
                        }
                        adapter.setNewInstance(recommendCompanyListBean.getData().getContent());
                    } else {
                        // The no-more-data state is set only here, on pages after the first, once
                        // the server marks the page as the last.
                        if (recommendCompanyListBean.getData().isLast()) {
                            smart.finishLoadMoreWithNoMoreData();
                        }
                        adapter.addData(recommendCompanyListBean.getData().getContent());
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The status layout wraps the refresh container; tapping the empty view resets to page 0
        // and reloads.
        statusLayoutManager = new StatusLayoutManager.Builder(smart).setOnStatusChildClickListener(new OnEmptyClick() {
            @Override
            public void onEmptyChildClick(View view) {
                page = 0;
                initData();
            }
        }).build();

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // page is advanced before the request; for example, 1 becomes 2 here, and onError
                // brings it back to 1 if that request fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Resetting to 0 makes the response replace the list instead of appending to it.
                page = 0;
                initData();
            }
        });
    }

    /**
     * Bound by the binding class to the title bar's left image, the back icon set in initTitle; it
     * closes the screen.
     */
    @OnClick(R.id.title_left_imageview)
    public void onViewClicked() {
        finish();
    }
}
