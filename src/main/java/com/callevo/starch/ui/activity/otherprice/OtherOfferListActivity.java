/*
 * Shows a paged list of price offers split into top-level categories shown as scrollable tabs.
 * initData fetches the categories, builds the tabs and loads the first category. Every list
 * request then goes through loadOfferData, which reads the shared category, page and keyWord
 * fields. The refresh and LoadMore flags decide whether a response replaces offerList or is
 * appended to it. Tapping an item fetches a detail URL before opening the detail screen, and the
 * publish button follows the login state and user type, re-checked on each AdministratorsBus
 * event.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.OfferRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.AdministratorsBus;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.classification.AllClassificationBean;
import com.callevo.starch.entity.classification.AllClassificationContentBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.entity.offer.OfferListBean;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SetViewPermissionDialogUtils;
import com.callevo.starch.utlis.TextAnimation;
import com.callevo.starch.view.ClearWriteEditText;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the title bar's left image and right text both route to
 * onClick.
 */
public class OtherOfferListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_tab_information)
    TabLayout mTabInformation;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;

    private TitleBuilderView mTitleView;
    /**
     * Tabs in the same order as mTitleDatas and oneLevelClassificationList.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Category names in category order; a selected tab is mapped back to its category by looking
     * up its text here.
     */
    private ArrayList<String> mTitleDatas;
    private OfferRecyclerAdapter offerRecyclerAdapter;
    /**
     * These flags mark which kind of reload is pending. The list response changes offerList only
     * when one of them is true, and both are cleared once an error or a response for the
     * selected category arrives.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * List handed to the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    /**
     * Id of the selected category, empty until categories load; sent with each list request and
     * compared against it when the response comes back.
     */
    private String category = "";
    /**
     * Zero-based page index sent with a fixed size of 30; refresh and tab switches set it to 0,
     * load-more adds 1.
     */
    private int page = 0;
    /**
     * Search text sent as the title parameter, sent even when empty.
     */
    private String keyWord = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_other_offer_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // Both title listeners are this activity, so the back image and the publish text are told
        // apart by view id in onClick.
        mTitleView = new TitleBuilderView(mActivity).setMiddleTitleText("薯类淀粉").setRightText("发布").setRightTextListener(this).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this);
        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.colorRed));
        // Runs once here and again for each AdministratorsBus event.
        setAdministrators();
    }

    /**
     * The publish text is shown only when there is a non-empty access token, a user type bean and
     * isPublish is true; every other case hides it.
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                if (JGApplication.getUserTypeBean().getData().isPublish())
                    mTitleView.getRight_textview().setVisibility(View.VISIBLE);
                else
                    mTitleView.getRight_textview().setVisibility(View.GONE);
            } else
                mTitleView.getRight_textview().setVisibility(View.GONE);
        } else
            mTitleView.getRight_textview().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        getClassificationModule();
    }

    /**
     * On an error or a code other than "000" only a log line is written, so no tabs are built and
     * no list request is sent.
     */
    private void getClassificationModule() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", ClassificationModule.MODULE_OTHER_PRICE);
        //发送网络请求 获取所有分类
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("报价分类" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("报价分类" + response);
                AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                if ("000".equals(allClassificationBean.getCode())) {
                    //获取一级分类数据
                    oneLevelClassificationList.clear();
                    oneLevelClassificationList.addAll(allClassificationBean.getData().getContent());
                    //设置数据
                    setCategoryTabs();
                }
            }
        });
    }

    /**
     * Fills the names, then the tabs, then selects the first tab before the listener exists, so
     * the first load comes from the explicit call rather than from onTabSelected.
     */
    private void setCategoryTabs() {
        //顶部tab
        mTitleDatas = new ArrayList<>();
        for (AllClassificationContentBean bean : oneLevelClassificationList) {
            mTitleDatas.add(bean.getCategoryName());
        }
        mTabInformation.setVisibility(View.VISIBLE);
        mTabInformation.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabList = new ArrayList<>();
        for (String s : mTitleDatas) {
            mTabList.add(mTabInformation.newTab().setText(s));
        }
        for (TabLayout.Tab tab : mTabList) {
            mTabInformation.addTab(tab);
        }
        if (!mTabList.isEmpty())
            mTabInformation.selectTab(mTabList.get(0));
        //默认加载第一个分类的数据
        setOneClassificationData(0);
        //选择切换事件监听
        mTabInformation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabText = tab.getText().toString();
                // indexOf returns the first match, so two categories with the same name both load
                // the first one.
                int dataPosition = mTitleDatas.indexOf(tabText);
                setOneClassificationData(dataPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Starts a fresh first page: page 0, the no-more-data state cleared, and refresh set so the
     * response replaces offerList instead of appending.
     */
    private void setOneClassificationData(int position) {
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        refresh = true;
        if (oneLevelClassificationList.size() > 0)
            category = oneLevelClassificationList.get(position).getId();

        loadOfferData();
    }

    /**
     * Called once, from the first successful list response; later responses reuse this adapter.
     */
    private void setOfferRecyclerAdapter() {
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        // A tap is dropped when the login check fails or the tap is a quick repeat.
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (!CheckLoginDialog.againJudgeLogin(mActivity))
                return;

            if (NoDoubleClickUtils.isDoubleClick())
                return;
            //获取报价 详情
            getOfferDetails(position);
        });
    }

    /**
     * The offer is read once, when the click happens; the response is matched to that offer even
     * if the list has changed meanwhile.
     */
    private void getOfferDetails(int position) {
        OfferBean offer = offerList.get(position);
        String detailsId = offer.getId() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("priceId", detailsId);
        //发送网络请求 获取报价 详情
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/Otherprice/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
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
                    bundle.putString("url", baseBean.getData());
                    // String concatenation turns a null field into the text "null" here.
                    bundle.putString("detailsId", offer.getId() + "");
                    bundle.putString("shareDesc", offer.getShareContent() + "");
                    bundle.putString("shareTitle", offer.getShareTitle() + "");
                    bundle.putString("shareUrl", offer.getShareUrl() + "");
                    UiManager.startActivity(mActivity, OtherOfferDetailsActivity.class, bundle);
                } else {
                    // Any other code hands the reply and the offer to the permission dialog
                    // instead of opening the details.
                    new SetViewPermissionDialogUtils(mActivity).setOtherOfferViewPermissionDialog(baseBean, offer);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        //下拉刷新上拉加载
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and given back if the request fails or
                // returns another code, so page 1 that fails leaves page at 0.
                page += 1;
                loadOfferData();
                // The response arrives through the callback after this method returns, so the flag
                // is already set when the response reads it.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as a tab switch, for the current category and keyword.
                page = 0;
                mSmartRefreshLayout.resetNoMoreData();
                loadOfferData();
                refresh = true;
            }
        });

        //报价搜索关键词监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box after a search clears the keyword and reloads the unfiltered
                // first page; emptying it when no keyword is set does nothing.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The params map is kept by the callback, which uses its category value to recognise a reply
     * to an older selection.
     */
    private void loadOfferData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("status", "1");
        params.put("size", "30");
        params.put("title", keyWord);
        params.put("page", page + "");
        LogUtils.i(params.toString());
        //发送网络请求加载报价列表
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/Otherprice/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("报价列表" + e.toString());
                // Both flags and both indicators are closed on failure so that a later pull or
                // load can start again; a failed load-more gives its page back.
                if (LoadMore)
                    page -= 1;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("报价列表" + response);
                // An answer for a category that is no longer selected is dropped; the request of
                // the selected one is still to come.
                if (!category.equals(params.get("category")))
                    return;
                OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                if ("000".equals(offerListBean.getCode())) {
                    //加载数据
                    List<OfferBean> offerListContent = offerListBean.getData().getContent();
                    // The adapter over offerList is set on the first successful response.
                    if (offerRecyclerAdapter == null)
                        setOfferRecyclerAdapter();
                    // A refresh replaces the list with this page, e.g. 30 old items become the 30
                    // new ones.
                    if (refresh) {
                        offerList.clear();
                        offerList.addAll(offerListContent);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }

                    // A load-more appends, so page 1 with 30 items after page 0's 30 gives 60
                    // rows.
                    if (LoadMore) {
                        offerList.addAll(offerListContent);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);

                    // When the server marks this page as the last, further load-more is disabled
                    // until the next refresh or tab switch clears it.
                    if (offerListBean.getData().getLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Any other code ends the pull or load as a failure does.
                    if (LoadMore)
                        page -= 1;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Publishing needs a logged-in user whose data check passes; either failing check
                // returns without opening the release screen.
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;

                if (!CheckLoginDialog.isTheDataPerfect(mActivity))
                    return;

                UiManager.startActivity(mActivity, ReleaseOtherOfferActivity.class);
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus bean) {
        setAdministrators();
    }

    @OnClick(R.id.id_tv_search)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick())
            return;

        // keyWord is overwritten before the empty check, so an empty search shows the toast, keeps
        // the list as it is and leaves the next refresh or load unfiltered.
        keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
            return;
        } else {
            if (TextUtils.isEmpty(keyWord))
                keyWord = "";
        }
        // autoRefresh goes through onRefresh, which resets the page to 0 and reloads with the new
        // keyword.
        mSmartRefreshLayout.autoRefresh();
    }
}
