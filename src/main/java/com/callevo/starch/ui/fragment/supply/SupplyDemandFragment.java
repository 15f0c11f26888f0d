/*
 * Shows the server's paged list of supply and demand posts with pull-to-refresh and load-more, and
 * opens a post's detail screen on tap. initView creates the adapter, initData requests page 0, and
 * initListener wires item clicks and the refresh layout using that adapter. The page counter is
 * the shared state: refresh and SupplyDemandRefreshBus set it to 0, load-more raises it, and
 * loadSupplyDemandData replaces or appends the adapter's items according to the page it sent.
 * Unlike the offer list, the items live inside the adapter, which the click handler reads by
 * position.
 */
package com.callevo.starch.ui.fragment.supply;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.supply.SupplyDemandAdapter1;
import com.callevo.starch.bus.SupplyDemandRefreshBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.supply.SupplyDemandListBean;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;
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

import java.util.HashMap;

import okhttp3.Call;

/**
 * 供求：供求列表（分页），点击查看详情
 */
public class SupplyDemandFragment extends BaseFragment {

    @BindView(R.id.id_smart_refresh_layout_supply_demand)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_supply_demand)
    RecyclerView mRecyclerViewSupplyDemand;

    private SupplyDemandAdapter1 adapter;
    /**
     * Page sent with the next request: 0 after creation, refresh or a refresh event, plus 1 per
     * load-more gesture.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_supply_demand;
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
        mRecyclerViewSupplyDemand.setLayoutManager(linearLayoutManager);
        adapter = new SupplyDemandAdapter1();
        mRecyclerViewSupplyDemand.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadSupplyDemandData();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only repeated taps are filtered; opening details needs no login check here.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            Bundle bundle = new Bundle();
            // The detail screen receives only the post's id, converted to a string.
            bundle.putString("supplyId", "" + adapter.getItem(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadSupplyDemandData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Lifts a previous no-more-data state so paging can continue after the reload.
                mSmartRefreshLayout.resetNoMoreData();
                loadSupplyDemandData();
            }
        });
    }

    private void loadSupplyDemandData() {
        // Kept so the response handler replaces or appends by the page this request asked for, not
        // by whatever page holds when the response arrives.
        final int loadPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "1");
        // Fifteen posts with status 1 per page; the token header is added only when one is stored.
        params.put("size", "15");
        params.put("page", loadPage + "");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求列表" + e.toString());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求列表" + response);
                        SupplyDemandListBean listBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // The animations end before the code check, so they stop on any parsed
                        // response, even one whose code is not "000".
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if ("000".equals(listBean.getCode())) {
                            // Page 0 replaces the adapter's whole data set; e.g. with two full
                            // pages shown, page 2 adds up to 15 more after the 30 items.
                            if (loadPage == 0) {
                                adapter.setNewInstance(listBean.getData().getContent());
                            } else {
                                adapter.addData(listBean.getData().getContent());
                            }
                            // The server's last-page flag turns off load-more until a refresh
                            // resets it.
                            if (listBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Lets other screens force a reload from page 0, the same way pull-to-refresh does.
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        loadSupplyDemandData();
    }
}
