/*
 * Shows a paged list from the futures list endpoint in a RecyclerView inside a SmartRefreshLayout.
 * initData sends one GET request for the current page; pull-to-refresh resets page to 0 and
 * load-more adds one before calling initData again. The response handler replaces the adapter data
 * for page 0 and appends for later pages. A StatusLayoutManager built in initListener switches
 * between the list and an empty view whose tap reloads page 0.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.FutureListAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.FutureListBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

public class FutureActivity extends MyBaseActivity {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private FutureListAdapter adapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Zero-based page index sent with every request; refresh and the empty-view tap reset it to 0,
     * and each load-more adds 1.
     */
    int page = 0;


    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    @Override
    protected void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FutureListAdapter();
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("行情涨跌");

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Each request asks for 30 items of the current page; for example after two load-mores the
        // query carries page=2 and size=30.
        params.put("size", "30");
        params.put("page", "" + page);
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; without one the request
        // goes out with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/futures/getList"))
                .params(params)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("期货列表" + e.toString());
                        // A failure shows the empty layout, from which a tap reloads page 0, and
                        // stops both the refresh and the load-more indicator.
                        statusLayoutManager.showEmptyLayout();
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("期货列表" + response);
                        // The success layout is shown before the body is parsed, so it stays
                        // visible even when the code is not "000" and nothing is changed.
                        statusLayoutManager.showSuccessLayout();
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        FutureListBean futureListBean = JSON.parseObject(response, FutureListBean.class);
                        if ("000".equals(futureListBean.getCode())) {
                            List<FutureListBean.DataBean.ContentBean> content = futureListBean.getData().getContent();
                            // Page 0 replaces the adapter data; a null or empty content also
                            // switches to the empty layout, while the adapter is still handed that
                            // content.
                            if (page == 0) {
                                if (content == null || content.size() == 0) {
                                    statusLayoutManager.showEmptyLayout();
                                }
                                adapter.setNewInstance(futureListBean.getData().getContent());
                            } else {
                                // For later pages the last-page flag turns off further load-more
                                // before the new items are appended.
                                if (futureListBean.getData().isLast()) {
                                    smart.finishLoadMoreWithNoMoreData();
                                }
                                adapter.addData(futureListBean.getData().getContent());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // The request callbacks use this manager, so it must be built before the first response is
        // handled.
        statusLayoutManager = new StatusLayoutManager.Builder(smart)
                .setOnStatusChildClickListener(new OnEmptyClick() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        page = 0;
                        initData();
                    }
                }).build();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                initData();
            }
        });
    }

    /**
     * Bound by the generated binder to the title's back image; closes the screen.
     */
    @OnClick(R.id.title_left_imageview)
    public void onViewClicked() {
        finish();
    }
}
