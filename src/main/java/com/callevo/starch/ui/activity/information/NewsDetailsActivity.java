/*
 * Shows a news article in a WebView. initView reads the newsId and shareTitle extras. initData
 * calls loadData, which asks the /news/getDetail endpoint for the article; when the reply's code
 * is "000", it loads the URL carried in the reply's data field. initTitle builds a title bar that
 * routes both of its taps to onClick: the back image finishes the screen, and the share text opens
 * ShareActivity after a login check.
 */
package com.callevo.starch.ui.activity.information;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.advertisement.AdvertisementBean;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.MyWebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NewsDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_web_view_offer_detail)
    MyWebView mShowDetailWv;
    /**
     * Holds the most recently parsed detail reply; each loadData response replaces it.
     */
    private BaseBean baseBean;
    private List<AdvertisementBean> content;
    private ArrayList<String> imageList;
    /**
     * Taken from the "newsId" extra; if the extra is absent it is null and still goes into the
     * request parameters under "newsId".
     */
    String newsId;
    String shareTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {
        newsId = getIntent().getStringExtra("newsId");
        shareTitle = getIntent().getStringExtra("shareTitle");
    }

    @Override
    protected void initTitle() {
        // All WebView settings are applied here, because loadPage only calls loadUrl with
        // whatever URL the server returns.
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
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
        // Wide viewport plus overview mode makes a wide page fit the screen width, and the initial
        // scale of 30 sets the starting zoom percentage.
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //水平不显示滚动条
        mShowDetailWv.setHorizontalScrollBarEnabled(false);

        // 开启JavaScript
        mShowDetailWv.getSettings().setJavaScriptEnabled(true);
        mShowDetailWv.getSettings().setSupportZoom(true);
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Only exact density buckets are matched: 240 dpi (DENSITY_HIGH) gets FAR, 160 dpi
        // (DENSITY_MEDIUM) gets MEDIUM, and any other value, such as 320 or 480 dpi, falls through
        // to CLOSE.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");//设置编码    如果乱码

        // Passing this as both listeners sends the back-image and share-text taps to onClick,
        // which tells them apart by view id.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("新闻资讯")
                .setRightText("分享")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initBundle() {
    }

    private void loadData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newsId", newsId);
        // The stored userId defaults to "" and is sent only when non-empty, so a signed-out user
        // requests the article without it.
        String userId = SPUtils.get(JGApplication.context, "userId", "");
        if (StringUtils.isNotEmpty(userId)) {
            paramsMap.put("userId", userId);
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token exists, and its value is "bearer" joined directly
        // to the token string.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/news/getDetail"))
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the error is logged and a short toast is shown; the
                        // WebView is left without a page.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "打开失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        baseBean = JSON.parseObject(response, BaseBean.class);
                        // Any code other than "000" is ignored silently: nothing loads and no
                        // message is shown.
                        if ("000".equals(baseBean.getCode())) {
                            loadPage(baseBean.getData());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two title-bar ids are handled; taps from any other view do nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                share();
                break;
        }
    }

    private void loadPage(String url) {
        // The string from the reply's data field is loaded exactly as received, with no check on
        // its form.
        mShowDetailWv.loadUrl(url);
    }

    /**
     * 分享
     */
    private void share() {
        // When againJudgeLogin returns false, nothing is launched.
        if (CheckLoginDialog.againJudgeLogin(NewsDetailsActivity.this)) {
            Bundle bundle = new Bundle();
            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareType", "1");
            // These are static fields on WXCallBack, so they are set before ShareActivity starts,
            // and the next share from any screen overwrites them.
            WXCallBack.detailsId=newsId;
            WXCallBack.moduleType="1";
            UiManager.startActivity(NewsDetailsActivity.this, ShareActivity.class, bundle);
        }
    }
}
