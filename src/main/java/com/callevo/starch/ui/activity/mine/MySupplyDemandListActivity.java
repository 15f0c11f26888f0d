/*
 * Manages the user's own supply/demand posts as a paged list of 15 per page. The list is backed by
 * supplyDemandList, which the adapter received at construction and redraws through
 * notifyDataSetChanged. Tapping a row opens a bottom dialog: the first entry toggles
 * disable/enable by the post's status, the second fetches full details and opens the modification
 * screen, and the third removes the post. Enable, disable and remove share operate, which calls
 * reload on a "000" reply. reload also runs on pull-to-refresh and on a SupplyDemandRefreshBus
 * event delivered on the main thread.
 */
package com.callevo.starch.ui.activity.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.supply.SupplyDemandAdministrationRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.SupplyDemandRefreshBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.entity.supply.SupplyDemandDetailsBean;
import com.callevo.starch.entity.supply.SupplyDemandListBean;
import com.callevo.starch.ui.activity.supply.SupplyDemandModificationActivity;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.dialog.ListBottomDialog;
import com.radish.framelibrary.utils.LogUtils;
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
import java.util.Map;

import okhttp3.Call;

/**
 * 我的供求：我发布的供求（分页）；点击一条可启用/屏蔽、修改、删除
 */
public class MySupplyDemandListActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SupplyDemandAdministrationRecyclerAdapter adapter;
    /**
     * This same instance is handed to the adapter, so it is changed in place and must not be
     * reassigned, or the adapter would keep the old list.
     */
    private List<SupplyDemandBean> supplyDemandList = new ArrayList<>();
    /**
     * Zero-based page index: load-more increments it and reload sets it to 0.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_list;
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this screen in to EventBus registration, which onEvent below relies on to receive
        // SupplyDemandRefreshBus.
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_supply_demand);
        mRecyclerView = findViewById(R.id.id_recycler_view_supply_demand);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupplyDemandAdministrationRecyclerAdapter(mActivity, supplyDemandList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的供求")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        // position indexes supplyDemandList directly, since that list holds the rows the adapter
        // shows.
        adapter.setOnItemClickListener((view, position) -> showOperationDialog(supplyDemandList.get(position)));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
    }

    /**
     * Restarts paging: page goes to 0 and the no-more-data flag is cleared. The following load's
     * reply then clears the list before adding.
     */
    private void reload() {
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        loadData();
    }

    private void loadData() {
        // Captured so the callback chooses clear-or-append by the page this request asked for,
        // even if page changes before the reply.
        final int loadPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("page", loadPage + "");
        params.put("size", "15");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MINE_GET_SUPPLY_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的供求" + e.toString());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的供求" + response);
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        SupplyDemandListBean listBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        if ("000".equals(listBean.getCode())) {
                            // Example: a reload after two pages (30 items) clears them and leaves
                            // the fresh 15, while a load-more reply for page 2 adds items 31 to
                            // 45.
                            if (loadPage == 0) {
                                supplyDemandList.clear();
                            }
                            supplyDemandList.addAll(listBean.getData().getContent());
                            // A full redraw is used because rows are cleared and added through the
                            // shared list rather than through adapter methods.
                            adapter.notifyDataSetChanged();
                            // The server's isLast flag ends load-more; reload's resetNoMoreData
                            // turns it back on.
                            if (listBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    private void showOperationDialog(SupplyDemandBean bean) {
        List<String> list = new ArrayList<>();
        // Status 1 offers "屏蔽" (disable) as the first entry, and any other status offers "启用"
        // (enable).
        list.add(bean.getStatus() == 1 ? "屏蔽" : "启用");
        list.add("修改");
        list.add("删除");
        ListBottomDialog dialog = new ListBottomDialog(mActivity);
        dialog.setList(list);
        dialog.setCallback(position -> {
            // Cases follow the order entries were added to the dialog list: 0 toggle, 1 modify, 2
            // remove.
            switch (position) {
                case 0:
                    // The endpoint is chosen by the same status test as the label, so the action
                    // matches the text the user tapped.
                    operate(bean.getStatus() == 1 ? InterfaceUrl.SUPPLY_DISABLE : InterfaceUrl.SUPPLY_ENABLE, bean);
                    break;
                case 1:
                    modify(bean);
                    break;
                case 2:
                    operate(InterfaceUrl.SUPPLY_REMOVE, bean);
                    break;
            }
        });
        dialog.show();
    }

    private void operate(String path, SupplyDemandBean bean) {
        Map<String, String> params = new HashMap<>();
        // The single post's id goes out under "ids".
        params.put("ids", bean.getId());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(path))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求操作" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求操作" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // A toast appears whatever the code, but only success reloads, so the
                            // list then shows the new status or the removal.
                            reload();
                        }
                    }
                });
    }

    /**
     * Editing needs the full details object, so it is fetched before navigating. Nothing opens if
     * the request fails or the code is not "000".
     */
    private void modify(SupplyDemandBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", bean.getId());
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求详情" + response);
                        SupplyDemandDetailsBean detailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(detailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            // The whole details data goes to the modification screen as a
                            // Serializable extra under "supplyDetailsBeanData".
                            bundle.putSerializable("supplyDetailsBeanData", detailsBean.getData());
                            UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * Lets other screens trigger a reload. ThreadMode.MAIN runs it on the UI thread, which reload
     * needs because it touches the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        reload();
    }
}
