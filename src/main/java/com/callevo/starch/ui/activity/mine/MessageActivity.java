/*
 * Shows a paged list of messages in a pull-to-refresh list. initData() is the only loader: the
 * refresh and load-more handlers change the shared page field and call it again. The callback
 * reads page when the reply arrives, and uses it to decide whether to replace or append rows and
 * when to stop paging.
 */
package com.callevo.starch.ui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.MessageAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.mine.MessageListBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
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
 * 消息：系统消息列表
 */
public class MessageActivity extends MyBaseActivity {

    /**
     * Used both as the request size and as the cutoff for deciding that the last page has arrived.
     */
    private static final int PAGE_SIZE = 20;

    RecyclerView rlv;
    SmartRefreshLayout smart;
    MessageAdapter adapter;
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
        adapter = new MessageAdapter();
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("消息")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Builds the query from the current page each time it is called, not only on first load.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", PAGE_SIZE + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.GET_MESSAGE_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("消息" + e.toString());
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("消息" + response);
                        // Both indicators are stopped on every reply, before parsing, whether or
                        // not the code means success.
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        MessageListBean bean = JSON.parseObject(response, MessageListBean.class);
                        if ("000".equals(bean.getCode())) {
                            List<MessageListBean.DataBean.ContentBean> list = bean.getData().getContent();
                            // Page 0 replaces the adapter's rows, so a refresh does not duplicate
                            // them. Any later page appends.
                            if (page == 0) {
                                adapter.setNewInstance(list);
                            } else {
                                adapter.addData(list);
                            }
                            // A short page ends paging. For example, 20 requested and 13 returned
                            // disables load-more. A full final page of 20 leaves it on, and the
                            // next request returns fewer.
                            if (list.size() < PAGE_SIZE) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page before loading it.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // Re-enables load-more that a short page had turned off, then reloads from page 0.
                smart.resetNoMoreData();
                initData();
            }
        });
    }
}
