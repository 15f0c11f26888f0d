/*
 * Shows the user's orders in pages of PAGE_SIZE and lets an order be confirmed from the button in
 * its row. initData fetches the page in the shared page field, replacing adapter content for page
 * 0 and appending otherwise; a short page ends load-more. A click on R.id.btn_ok calls
 * confirmOrder, which posts the order number. On a "000" reply it marks that OrderBean confirmed
 * and redraws only its row instead of reloading the list. initListener needs adapter and smart
 * from initView.
 */
package com.callevo.starch.ui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.OrderListAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.mine.OrderBean;
import com.callevo.starch.entity.mine.OrderListBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的订单：会员订单列表，未确认的订单可以确认
 */
public class MyOrderActivity extends MyBaseActivity {

    /**
     * Page size sent to the server and the end-of-list threshold: a reply with fewer than 20 rows
     * means there is no further page.
     */
    private static final int PAGE_SIZE = 20;

    RecyclerView rlv;
    SmartRefreshLayout smart;
    OrderListAdapter adapter;
    /**
     * Zero-based page. initData reads it once when building params and again inside the callback.
     */
    int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_common_rlv;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv);
        smart = findViewById(R.id.smart);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter();
        // Registers the button as a child-click view; without this, the item-child listener set in
        // initListener never hears taps on btn_ok.
        adapter.addChildClickViewIds(R.id.btn_ok);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的订单")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", PAGE_SIZE + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MY_ORDER_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的订单" + e.toString());
                        // Both indicators are stopped because either refresh or load-more may have
                        // started this request.
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的订单" + response);
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        OrderListBean bean = JSON.parseObject(response, OrderListBean.class);
                        if ("000".equals(bean.getCode())) {
                            List<OrderBean> list = bean.getData().getContent();
                            // Example: after a refresh sets page to 0, the reply replaces every
                            // row. After load-more reaches page 2, the reply adds rows 41 to 60.
                            if (page == 0) {
                                adapter.setNewInstance(list);
                            } else {
                                adapter.addData(list);
                            }
                            // A reply of 20 rows keeps load-more enabled, while 13 rows disables
                            // it until onRefresh calls resetNoMoreData.
                            if (list.size() < PAGE_SIZE) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    /**
     * order is updated in place and position is the adapter index captured at tap time. Together
     * they let a single row be redrawn without refetching the list.
     */
    private void confirmOrder(OrderBean order, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", order.getOrderNo());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.ORDER_OK))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the row keeps its unconfirmed look and
                        // no toast appears.
                        LogUtils.i("确认订单" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("确认订单" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            order.setConfirm(true);
                            adapter.notifyItemChanged(position);
                        }
                        // The server's message is shown for success and failure alike.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                smart.resetNoMoreData();
                initData();
            }
        });
        // Any registered child view, here only btn_ok, sends that row's order and index to
        // confirmOrder.
        adapter.setOnItemChildClickListener((a, view, position) -> confirmOrder(adapter.getItem(position), position));
    }
}
