/*
 * Shows a price offer page from the url extra in a WebView, with an advertisement banner and a
 * share action. initView reads the extras and at once configures the WebView and starts loading
 * it. initData fills the banner through SetAdvertisementViewUtil. Title-bar taps reach onClick:
 * the back image finishes the screen, and the share text opens ShareActivity after a login check.
 * Links tapped inside the page load in the same WebView, except tel: links, which are passed to
 * CallPhoneUtils.DIALPhone.
 */
package com.callevo.starch.ui.activity.information;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.OfferRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SetAdvertisementViewUtil;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.UiManager;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;
    private List<OfferBean> offerList = new ArrayList<>();
    private String url;
    private String shareDesc;
    private String shareUrl;
    private OfferRecyclerAdapter offerRecyclerAdapter;
    private String detailsId;
    private String shareTitle;


    @Override
    protected int initLayout() {
        return R.layout.activity_offer_details;
    }

    @Override
    protected void initView() {
        detailsId = getIntent().getStringExtra("detailsId");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");
        // The WebView is configured from initView, so mShowDetailWv must already be bound when
        // initView runs.
        setWebViewConfig();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightText("分享")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The banner is looked up by id here instead of through a bound field.
        BannerView bannerView = findViewById(R.id.id_iv_advertisement);
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        // The second argument is Integer.MAX_VALUE turned into its decimal string, "2147483647".
        setAdvertisementViewUtil.loadSupplyDemandAdvertisement("1", (Integer.MAX_VALUE) + "");
    }

    @Override
    protected void initBundle() {
    }

    private void setWebViewConfig() {
        mShowDetailWv.getSettings().setBlockNetworkImage(
                false);
        if (Build.VERSION.SDK_INT >= 21) {
            mShowDetailWv.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //自适应屏幕
        mShowDetailWv.setInitialScale(30);
        mShowDetailWv.getSettings().setDisplayZoomControls(true);
        mShowDetailWv.getSettings().setLoadsImagesAutomatically(true);
        //设置此属性，可任意比例缩放。大视图模式
        mShowDetailWv.getSettings().setLoadWithOverviewMode(true);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        mShowDetailWv.getSettings().setUseWideViewPort(true);
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //水平不显示滚动条
        mShowDetailWv.setHorizontalScrollBarEnabled(false);

        // 开启JavaScript
        mShowDetailWv.getSettings().setJavaScriptEnabled(true);
        mShowDetailWv.getSettings().setSupportZoom(true);
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //get density
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Only exact densities match: 240 dpi gives FAR, 160 dpi gives MEDIUM, and any other
        // value, such as 480 dpi, gives CLOSE.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");//设置编码    如果乱码
        // The url extra is loaded as received; the client below governs navigation from links
        // inside the page.
        mShowDetailWv.loadUrl(url);

        mShowDetailWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, "tel:12345" reaches DIALPhone as "12345"; replace removes every
                // "tel:" occurrence, not just the prefix.
                if (url.startsWith("tel:")) {
                    //点击网页上的电话号码的时候，手机里面会弹出一个拨打电话的弹窗
                    CallPhoneUtils.DIALPhone(mActivity,url.replace("tel:",""));
                }else {
                    view.loadUrl(url);
                }
                // Both branches return true, so the WebView never handles a navigation itself; the
                // else branch does the load explicitly.
                return true;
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
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Nothing is launched when againJudgeLogin returns false.
        if (CheckLoginDialog.againJudgeLogin(OfferDetailsActivity.this)) {
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", shareDesc);
            bundle.putString("shareUrl", shareUrl);
            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareType", "1");
            // Static fields on WXCallBack are set before ShareActivity starts, and a later share
            // from any screen overwrites them.
            WXCallBack.detailsId=detailsId;
            WXCallBack.moduleType=ClassificationModule.MODULE_PRICE;
            UiManager.startActivity(OfferDetailsActivity.this, ShareActivity.class, bundle);
        }
    }
}
