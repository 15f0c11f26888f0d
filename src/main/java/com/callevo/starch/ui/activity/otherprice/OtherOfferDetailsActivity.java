/*
 * Shows a quote's detail page in a WebView and lets a logged-in user share it. initView reads the
 * intent extras and then immediately configures the WebView and loads url. tel: links inside the
 * page open the dialer, and other links load in the same WebView. The "分享" text in the title bar
 * stores detailsId and the module type in static fields of WXCallBack, then starts ShareActivity
 * with the share fields in a bundle.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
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
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.utils.UiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价明细
 */

public class OtherOfferDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;

    private List<OfferBean> offerList = new ArrayList<>();
    private OfferRecyclerAdapter offerRecyclerAdapter;

    /**
     * detailsId is never shown on screen and is only handed to WXCallBack when sharing. url is
     * loaded into the WebView, and the three share fields pass to ShareActivity unchanged.
     */
    private String detailsId,
            shareDesc,
            shareTitle,
            shareUrl,
            url;

    @Override
    protected int initLayout() {
        // FLAG_SECURE is added before the layout is returned; it blocks screenshots and keeps the
        // window's content off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_other_offer_details;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        detailsId = getIntent().getStringExtra("detailsId");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");
        // Because configuration happens here, the WebView field must already be bound when
        // initView runs, and url must be read before loadUrl, as it is above.
        setWebViewConfig();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initTitle() {
        // The title view is not stored because nothing changes it later; its right text and back
        // image both route to onClick.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightText("分享")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    private void setWebViewConfig() {
        // 允许网页图片显示
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        // 允许https与http 资源混合加载（兼容模式）
        if (Build.VERSION.SDK_INT >= 21) {
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Same setup as the administration page: 30 percent initial scale with overview mode and
        // wide viewport, no cache, JavaScript enabled and zoom controls shown.
        mShowDetailWv.setInitialScale(30);
        //设置显示缩放按钮
        mShowDetailWv.getSettings().setDisplayZoomControls(true);
        mShowDetailWv.getSettings().setLoadsImagesAutomatically(true);
        mShowDetailWv.getSettings().setLoadWithOverviewMode(true);
        mShowDetailWv.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置WebView属性，能够执行Javascript脚本
        mShowDetailWv.setHorizontalScrollBarEnabled(false);//水平不显示
        mShowDetailWv.getSettings().setJavaScriptEnabled(true);
        //  是否允许缩放
        mShowDetailWv.getSettings().setSupportZoom(true);
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Density picks the default zoom: 240 dpi gives FAR, 160 dpi gives MEDIUM, and anything
        // else, such as 320 dpi, gives CLOSE.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");
        mShowDetailWv.loadUrl(url);
        // Both branches return true, so the WebView never follows a link on its own and this
        // method decides every navigation.
        mShowDetailWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a link such as tel:12345 the prefix is removed and 12345 is passed to
                // CallPhoneUtils.DIALPhone, while the page stays where it was.
                if (url.startsWith("tel:")) {
                    CallPhoneUtils.DIALPhone(mActivity,url.replace("tel:", ""));
                    return true;
                }
                // Any other URL is loaded into this same WebView rather than handed to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回键
                finish();
                break;
            case R.id.title_right_textview:
                share();
                break;
        }
    }

    private void share() {
        // Sharing proceeds only when againJudgeLogin returns true; otherwise this method does
        // nothing.
        if (CheckLoginDialog.againJudgeLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", shareDesc);
            bundle.putString("shareUrl", shareUrl);
            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareType", "1");
            // These static fields are set before ShareActivity starts, so while sharing they hold
            // this quote's id and MODULE_OTHER_PRICE.
            WXCallBack.detailsId = detailsId;
            WXCallBack.moduleType = ClassificationModule.MODULE_OTHER_PRICE;
            UiManager.startActivity(this, ShareActivity.class, bundle);
        }
    }

}
