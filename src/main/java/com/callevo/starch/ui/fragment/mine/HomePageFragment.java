/*
 * Builds the app's home screen: a dismissible ad banner, a scrolling notice strip, and lists of
 * supply posts, price offers, recommended companies and futures, each filled from its own GET
 * request. initData starts the banner request, builds the supply and offer adapters, then calls
 * loadData for the four list requests; pull-to-refresh reruns only loadData. Nearly every click
 * first calls MainActivity.showTipsDialog and stops when it returns true, before opening a detail
 * activity or posting a MinaSwitchFragmentBus event. The callbacks of getCompanyList and
 * getFuturesList use adapters that only initView creates, so initView must run before loadData.
 */
package com.callevo.starch.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.HomeCompanyAdapter;
import com.callevo.starch.adapter.offer.FutureListAdapter;
import com.callevo.starch.adapter.offer.HomeOfferRecyclerAdapter;
import com.callevo.starch.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.starch.bus.MinaSwitchFragmentBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.FutureListBean;
import com.callevo.starch.entity.advertisement.AdvertisementBean;
import com.callevo.starch.entity.advertisement.AdvertisementListBean;
import com.callevo.starch.entity.businesscard.PowerfulEnterpriseListBean;
import com.callevo.starch.entity.offer.LikeOfferBean;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.entity.supply.SupplyDemandRecommendBean;
import com.callevo.starch.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.starch.ui.activity.businesscard.RecommendCompanyActivity;
import com.callevo.starch.ui.activity.businesscard.RecommendCompanyDetailActivity;
import com.callevo.starch.ui.activity.circle.CircleListActivity;
import com.callevo.starch.ui.activity.information.FutureActivity;
import com.callevo.starch.ui.activity.information.InformationListActivity;
import com.callevo.starch.ui.activity.information.OfferDetailsActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferListActivity;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.starch.utlis.AdClickUitls;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.NoticeUtil;
import com.callevo.starch.utlis.SetViewPermissionDialogUtils;
import com.callevo.starch.utlis.SharedPreferencesHelper;
import com.callevo.starch.video.activity.VideoInformationActivity;
import com.callevo.starch.view.AutoPollRecyclerView;
import com.callevo.starch.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    /**
     * Scrolling notice strip, filled by NoticeUtil together with its container mLlOldExpressNews.
     */
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;

    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    /**
     * The same instance is handed to SupplyDemandRecyclerAdapter and is only cleared and refilled,
     * never reassigned, so the adapter and click positions always read the current items.
     */
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    //供应
    private SupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Shared with HomeOfferRecyclerAdapter the same way; click positions index into it directly.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    private HomeOfferRecyclerAdapter offerRecyclerAdapter;
    //首页广告
    private List<AdvertisementBean> content;
    /**
     * Picture URLs taken from content in the same order; rebuilt on every successful banner
     * response.
     */
    ArrayList<String> imageList;
    /**
     * Recommended companies, filled by getCompanyList through companyAdapter.
     */
    @BindView(R.id.rlv_company)
    RecyclerView rlvCompany;
    /**
     * Futures list, filled by getFuturesList through futureListAdapter.
     */
    @BindView(R.id.rlv_market)
    RecyclerView rlvMarket;


    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {

    }


    /**
     * SharedPreferences keys for the banner's closed flag and close time ("7Position" and
     * "7Time"). They are set only in homePageAdvertisement, and only when the config ad-block
     * switch is on. That is the same switch that makes the close button visible.
     */
    private String keyPosition;
    private String keyTime;

    /**
     * Sets up layout managers for the four lists and the banner close behaviour. The company and
     * futures adapters are created here. The supply and offer adapters are attached later in
     * initData.
     */
    @Override
    protected void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rlvCompany.setLayoutManager(layoutManager);
        companyAdapter = new HomeCompanyAdapter();
        rlvCompany.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The host activity is assumed to be MainActivity; when showTipsDialog returns true
            // the click is swallowed.
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            // The user id is passed as a string extra built by concatenation with "".
            bundle.putString("userId", "" + companyAdapter.getItem(position).getUserId());
            UiManager.startActivity(mActivity, RecommendCompanyDetailActivity.class, bundle);
        });

        LinearLayoutManager layoutManagerMarket = new LinearLayoutManager(mActivity);
        rlvMarket.setLayoutManager(layoutManagerMarket);
        futureListAdapter = new FutureListAdapter();
        rlvMarket.setAdapter(futureListAdapter);


        WrapContentLinearLayoutManager supplyLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        supplyLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupply.setLayoutManager(supplyLayoutManager);


        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);

        // The close button on the banner appears only when the server config enables ad blocking.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        } else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }
        // Closing asks for confirmation first. On confirm it records the closed flag and the
        // current time, so homePageAdvertisement keeps the banner hidden on later loads until
        // adBlockDays have passed.
        mBannerViewHomePage.setOnCloseClickListener(view -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                // Both values are saved together because homePageAdvertisement reads the time only
                // after it finds the flag set.
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
            generalDialog.show();
        });

    }

    @Override
    protected void initData() {
        //首页广告
        homePageAdvertisement();
        // The adapters are attached before loadData so the list callbacks normally find them
        // non-null. They also recreate them if null.
        setSupplyRecyclerAdapter();
        setOfferRecyclerAdapter();

        // Starts four independent requests whose responses may arrive in any order.
        loadData();

        //公告
        setNoticeList();
    }

    /**
     * 公告轮询
     */
    private void setNoticeList() {
        // Passes the notice views and the position string "7", the same position used for the
        // banner ads.
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "7");
    }


    //**首页广告-----------------------------------------------------------------------------**//
    private void homePageAdvertisement() {

        //是否开启广告关闭
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {

            // With ad blocking enabled, this decides whether a previously closed banner stays
            // hidden or is shown again. Without it, the request always runs.
            keyPosition = 7 + "Position";
            keyTime = 7 + "Time";
            // Reads the stored closed flag for position 7.
            Boolean bannerClosed = SharedPreferencesHelper.getBannerView(keyPosition);

            if (bannerClosed) {
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long theCurrentTime = System.currentTimeMillis();
                // Converts elapsed milliseconds to days. Example: closed 4 days ago gives
                // 345,600,000 ms, then 345,600 s, 5,760 min, 96 h and finally 4.0 days.
                float elapsed = (theCurrentTime - bannerViewTime) / 1000.0F;//秒
                elapsed = elapsed / 60;//分钟
                elapsed = elapsed / 60;//小时
                elapsed = elapsed / 24;//天

                // A configured value of 0 falls back to 3 days. In the example above, 4.0 > 3, so
                // the banner is reopened.
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                if (adBlockDays == 0) {
                    adBlockDays = 3;
                }
                // The comparison is strict, so at exactly adBlockDays days the banner stays
                // hidden.
                if (elapsed > adBlockDays) {  //超过 AdBlockDays 天, 展开
                    // Clears the flag so later loads skip the time check. Visibility is then
                    // decided by the response below.
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    mBannerViewHomePage.setVisibility(View.GONE);
                    // Returns before the request, so no ads are loaded and content keeps its
                    // previous value.
                    return;
                }
            } else {
                mBannerViewHomePage.setVisibility(View.VISIBLE);
            }
        }


        // Asks for every ad at position 7 in one page: size is Integer.MAX_VALUE as text
        // ("2147483647") and page is "0".
        HashMap<String, String> body = new HashMap<>();
        body.put("position", "7");
        body.put("size", Integer.MAX_VALUE + "");
        body.put("page", 0 + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("首页广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("首页广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // "000" is the success code used throughout this class. Any other code
                        // leaves the banner as it was.
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            // An empty or missing list hides the banner even when it was not
                            // closed.
                            if (content != null && content.size() > 0) {
                                mBannerViewHomePage.setVisibility(View.VISIBLE);
                                setHomePageAdvertisement();
                            } else {
                                mBannerViewHomePage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Image order follows content order, so a banner position can be used directly as an index
     * into content in onBannerItemClick.
     */
    private void setHomePageAdvertisement() {
        // A fresh list each time, so repeated responses do not append duplicate pictures.
        imageList = new ArrayList<>();
        for (AdvertisementBean advertisement : content) {
            imageList.add(advertisement.getPic());
        }
        //设置轮播图
        setBannerAdapter(imageList);

    }


    /******供应recycler列表**/
    private void setSupplyRecyclerAdapter() {
        // The adapter is constructed over supplyDemandBeanList, the list that getSupplyDemandList
        // refills in place.
        supplyRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        //点击了列表的某一个按钮需要知道那个被点击了
        supplyRecyclerAdapter.setOnItemClickListener((view, pos) -> {
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            // pos indexes supplyDemandBeanList directly because the adapter shows that same list.
            bundle.putString("supplyId", "" + supplyDemandBeanList.get(pos).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }


    /*****报价信息::recycler列表**/
    private void setOfferRecyclerAdapter() {
        // Built over offerList, which getOfferList clears and refills in place.
        offerRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        //点击了列表的某一个按钮需要知道那个被点击了
        offerRecyclerAdapter.setOnItemClickListener((view, pos) -> {
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                return;
            }
            // Unlike the other lists, opening an offer also requires a login; againJudgeLogin
            // returning false stops the click.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // The detail request decides between opening the offer page and showing a permission
            // dialog.
            getOfferDetails(pos);
        });
    }

    private void getOfferDetails(int pos) {
        // offerBean is taken before the request, so a refresh of offerList meanwhile cannot swap
        // the offer whose details or permission dialog are shown.
        OfferBean offerBean = offerList.get(pos);
        // The offer id is sent as the priceId query parameter, with the access token in an
        // Authorization header.
        String priceId = offerBean.getId() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("priceId", priceId);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))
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
                        // On success, data holds the detail page URL. It is passed as "url"
                        // together with the offer's id, category and sharing fields.
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("detailsId", offerBean.getId() + "");
                            // Concatenating with "" turns a null field into the text "null".
                            bundle.putString("category", offerBean.getCategory() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                        } else {
                            // Any other code passes the whole response and the offer to the
                            // permission dialog helper, which decides what to show.
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                        }

                    }
                });

    }


    /*******************************<轮播图>*********************************/
    private void setBannerAdapter(ArrayList<String> imageRes) {
        // Any exception during banner setup is printed and swallowed, so the response callback
        // finishes normally.
        try {
            // The adapter takes the URLs as an Object array.
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity, imageRes.toArray());
            //设置动画时间，避免出现banner滚动太快
            mBannerViewHomePage.setScrollDuration(3000, 1000);
            // The click listener is set after the adapter on each call, replacing any earlier one.
            mBannerViewHomePage.setAdapter(bannerAdapter);
            //单个轮播图点击事件
            mBannerViewHomePage.setOnItemClickListener((view, position) -> onBannerItemClick(position));
            //必须大于一条轮播图的时候才会开启轮播
            if (imageRes.size() > 1) {
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner position is used as an index into content, since imageList was built from content
     * in the same order. The ad itself is handled by AdClickUitls.
     */
    private void onBannerItemClick(int position) {
        if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) return;
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.onAdvertisementClick(mActivity, advertisementBean);
    }
    //**首页广告-----------------------------------------------------------------------------**//

    @Override
    protected void initListener() {
        //下拉刷新
        mSmartRefreshLayoutHomePage.setOnRefreshListener((refreshLayout) -> {
            // Refreshing reloads the four lists only; the banner and notice strip keep their
            // state.
            loadData();

        });
        // Only pull-down refresh is used; there is no paging on this screen.
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);

    }

    /**
     * Each request's callback updates its own adapter. The supply and offer callbacks also end the
     * refresh animation.
     */
    private void loadData() {
        getSupplyDemandList();
        getOfferList();
        getCompanyList();
        getFuturesList();
    }


    private HomeCompanyAdapter companyAdapter;

    /**
     * The Authorization header is added only when a token exists, so the request is also sent when
     * no token is stored. The params map is empty.
     */
    private void getCompanyList() {
        HashMap<String, String> params = new HashMap<>();
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"));
        getBuilder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推荐厂家" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐厂家" + response);
                        PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                            // Replaces the adapter's items with the response data. On a failure
                            // code the old items stay.
                            companyAdapter.setNewInstance(powerfulEnterpriseListBean.getData());
                        }
                    }
                });
    }

    private FutureListAdapter futureListAdapter;

    /**
     * Sent without an Authorization header; the items come from data.content.
     */
    private void getFuturesList() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/futures/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("期货列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("期货列表" + response);
                        FutureListBean futureListBean = JSON.parseObject(response, FutureListBean.class);
                        if ("000".equals(futureListBean.getCode())) {
                            // Replaces the futures shown with the new page content only on
                            // success.
                            futureListAdapter.setNewInstance(futureListBean.getData().getContent());
                        }
                    }
                });
    }

    /*****供应信息::LIST**/
    private void getSupplyDemandList() {
        // A network error ends the refresh as failed; the offer request below may end it too,
        // whichever finishes first.
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供应列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);//传入false表示刷新失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供应列表" + response);
                        SupplyDemandRecommendBean supplyDemandBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        List<SupplyDemandBean> data = supplyDemandBean.getData();
                        // Recreates and attaches the adapter if it is missing, before it is
                        // notified below.
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        // Clearing and refilling keeps the same list instance that the adapter was
                        // constructed with, so notifyDataSetChanged shows the new items. A response
                        // without data (a failure code) keeps the shown list.
                        if (data != null) {
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(data);
                        }
                        // Notified and the refresh marked successful even when data was null,
                        // leaving the old items shown.
                        supplyRecyclerAdapter.notifyDataSetChanged();//适配器关联数据变化触发刷新列表

                        mSmartRefreshLayoutHomePage.finishRefresh(true);

                    }
                });
    }




    /*****报价信息::LIST**/
    private void getOfferList() {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.i(params.toString());

        // Requests the latest price offers with no query parameters.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/price/getNewPriceList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);//传入false表示刷新失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价列表" + response);
                        LikeOfferBean likeOfferBean = JSON.parseObject(response, LikeOfferBean.class);
                        // Only a "000" response updates offerList and ends the refresh.
                        if ("000".equals(likeOfferBean.getCode())) {
                            //报价信息
                            List<OfferBean> datas = likeOfferBean.getData();
                            if (offerRecyclerAdapter == null) {
                                setOfferRecyclerAdapter();
                            }
                            // Cleared and refilled in place so the adapter, which holds this list,
                            // sees the new items.
                            offerList.clear();
                            offerList.addAll(datas);
                            offerRecyclerAdapter.notifyDataSetChanged();//适配器关联数据变化触发刷新列表
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                        }

                    }
                });

    }


    /**
     * Handles the home shortcuts. Each case first returns if showTipsDialog returns true, then
     * either starts an activity or posts a MinaSwitchFragmentBus event for another component to
     * switch tabs. Three supply ids share one case and post 1; two offer ids share one case and
     * post 3.
     */
    @OnClick({R.id.id_ll_business_card, R.id.id_ll_circle, R.id.id_ll_supply_demand, R.id.id_ll_supply_demand_more,
            R.id.id_ll_offer, R.id.id_ll_offer_more, R.id.id_ll_information, R.id.id_ll_other_offer, R.id.id_ll_customer_service, R.id.tv_more_company, R.id.tv_more_market, R.id.ll_video, R.id.ll_supply_demand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_circle: //圈子
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, CircleListActivity.class);
                // The statistics call is sent after the circle list is started; its result is only
                // logged.
                circleStatistics();
                break;

            case R.id.tv_more_company: //更多厂家
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, RecommendCompanyActivity.class);
                break;
            case R.id.tv_more_market: //更多
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, FutureActivity.class);
                break;
            case R.id.id_ll_business_card: //名片
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            case R.id.id_ll_information: //资讯
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, InformationListActivity.class);
                break;
            case R.id.id_ll_supply_demand: //供求 更多
            case R.id.id_ll_supply_demand_more: //供求 更多
            case R.id.ll_supply_demand: //供求 更多
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                EventBus.getDefault().post(new MinaSwitchFragmentBus(1));
                break;
            case R.id.id_ll_offer: //报价
            case R.id.id_ll_offer_more: //报价
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
                break;
            case R.id.ll_video: //视频
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, VideoInformationActivity.class);
                break;
            case R.id.id_ll_other_offer: //其他报价
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                UiManager.startActivity(mActivity, OtherOfferListActivity.class);
                break;
            case R.id.id_ll_customer_service: //客服
                if (((MainActivity) getLifecycleActivity()).showTipsDialog())
                    return;
                // Uses the configured customer-service number, falling back to the custom_phone
                // string resource when it is empty, and passes it to CallPhoneUtils.
                String customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
                if (StringUtils.isEmpty(customerServicePhone)) {
                    customerServicePhone = getString(R.string.custom_phone);
                }
                CallPhoneUtils.DIALPhone(mActivity, customerServicePhone);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a POST with no parameters to record a circle entry. Success and failure are only
     * logged, so the user never sees the outcome.
     */
    private void circleStatistics() {
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("圈子点击统计" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子点击统计" + response);
                    }
                });
    }


}
