/*
 * Shows a news list fetched page by page from the news list endpoint, with pull-to-refresh and
 * load-more. The first load and each refresh reset page to 0 and set the refresh flag, while
 * load-more adds one to page and sets LoadMore. loadInformationData sends the request, and its
 * callback uses those flags to choose whether the returned page replaces or extends
 * newsBeanArrayList. The adapter is created on the first successful response and shares that list,
 * so edits followed by notifyDataSetChanged update the screen; tapping a row opens
 * NewsDetailsActivity with that news item's id and title.
 */
package com.callevo.starch.ui.activity.information;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.news.NewsRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.news.NewsBean;
import com.callevo.starch.entity.news.NewsListBean;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * style:新闻资讯列表
 */
public class InformationListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_information_)
    RecyclerView mRecyclerViewInformation;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayoutOffer;
    /**
     * Null until the first response arrives; setNewsRecyclerAdapter creates it then.
     */
    NewsRecyclerAdapter newsRecyclerAdapter;
    /**
     * Backing list of the adapter; refreshes and load-mores edit this same instance, and item
     * clicks index into it.
     */
    List<NewsBean> newsBeanArrayList = new ArrayList<>();
    /**
     * Mode flags read by the response handler: refresh replaces the list, LoadMore appends. Both
     * are cleared after every response or failure, so a response with neither set is dropped.
     */
    boolean LoadMore = false, refresh = false;
    private String keyWord = "";
    /**
     * Zero-based page index; a failed load-more decrements it so that the same page is asked for
     * again next time.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_information_list;
    }

    @Override
    protected void initView() {
        //----------------------------------布局样式设置-----------------------------------
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a divider line between rows.
        mRecyclerViewInformation.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewInformation.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("新闻资讯")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        //------------------------------数据加载-----------------------------
        page = 0;
        // The flag is set after the request is started; the callback is handled later on the main
        // thread, so it already sees refresh as true.
        loadInformationData();
        refresh = true;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutOffer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadInformationData();
                refresh = true;
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 0 and 1 shown, page becomes 2 and its items are appended; if
                // the request fails, onError puts page back to 1.
                page++;
                loadInformationData();
                LoadMore = true;
            }
        });
    }

    private void loadInformationData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Asks for 15 items per page, filtered by status 1.
        params.put("size", "15");
        params.put("status", "1");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/news/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A failure clears both flags and stops both indicators; a failed
                        // load-more gives its page back.
                        if (LoadMore)
                            page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutOffer.finishRefresh(false);
                        mSmartRefreshLayoutOffer.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("最新资讯" + response);
                        NewsListBean newsListBean = JSON.parseObject(response, NewsListBean.class);
                        // Parsing assumes the body has a data object with content.
                        List<NewsBean> pageNews = newsListBean.getData().getContent();

                        // The adapter is made before any list edit, because setNewsRecyclerAdapter
                        // puts in a new list that the steps below must fill.
                        if (newsRecyclerAdapter == null) {
                            setNewsRecyclerAdapter();
                        }
                        if (refresh) {
                            // Refresh clears before adding: with 30 rows shown, a refresh that
                            // returns 15 items leaves exactly 15.
                            newsBeanArrayList.clear();
                            newsBeanArrayList.addAll(pageNews);
                            newsRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            newsBeanArrayList.addAll(pageNews);
                            newsRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutOffer.finishRefresh(true);
                        mSmartRefreshLayoutOffer.finishLoadMore(true);
                        // When the server marks this page as the last, further load-more is turned
                        // off.
                        if (newsListBean.getData().isLast()) {
                            mSmartRefreshLayoutOffer.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * 适配器展示新闻数据
     */
    private void setNewsRecyclerAdapter() {
        //初始化adapter
        if (newsBeanArrayList != null)
            newsBeanArrayList = new ArrayList<>();
        newsRecyclerAdapter = new NewsRecyclerAdapter(mActivity, newsBeanArrayList);
        mRecyclerViewInformation.setAdapter(newsRecyclerAdapter);
        //条目点击事件
        newsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("newsId", "" + newsBeanArrayList.get(position).getId());
            bundle.putString("shareTitle", "" + newsBeanArrayList.get(position).getTitle());
            UiManager.startActivity(mActivity, NewsDetailsActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View view) {
        // Registered as the title's left listener; only the back image closes the screen.
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

}
