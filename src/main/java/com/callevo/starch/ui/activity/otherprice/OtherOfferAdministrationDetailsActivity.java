/*
 * Shows a quote detail page from an intent-supplied URL in a WebView and lets the user switch that
 * quote between an enabled and a shielded state. Intent extras fill the fields in initView.
 * initTitle builds the title bar, and initData configures the WebView, loads the page and sets the
 * right-hand icon from status. Tapping that icon opens a confirmation dialog whose sure button
 * posts to the enable or disable endpoint. A "000" reply flips status, refreshes the icon and
 * posts an OfferRefreshBus event on the default EventBus.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取其他厂商报价详情页
 */
public class OtherOfferAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    //webview
    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;
    //标题view
    private TitleBuilderView mTitleView;
    /**
     * Current state of the quote: 1 means enabled and any other value is treated as not enabled.
     * It is read from the "status" extra, defaults to 0 when that extra is absent, and is flipped
     * by toggleStatus after a successful request.
     */
    private  int  status;
    /**
     * url is what the WebView loads, and priceId is sent as the "ids" parameter to both the enable
     * and disable endpoints.
     */
    private  String  category,shareDesc,shareTitle,shareUrl,url,priceId;

    @Override
    protected int initLayout() {
        return R.layout.activity_other_offer_administration_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra, so url and priceId are null unless the
        // caller supplies them.
        category = getIntent().getStringExtra("category");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");
        priceId = getIntent().getStringExtra("priceId");
        status = getIntent().getIntExtra("status",0);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initTitle() {
        // The title view is kept in mTitleView because setStatus later swaps the image of its
        // second right image view. The back image and that icon both report their clicks to
        // onClick.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initData() {
        // setWebViewConfig ends with setStatus, which dereferences mTitleView, so initTitle has to
        // have run before this.
        setWebViewConfig();
    }

    private void setWebViewConfig() {
        // 允许网页图片显示
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        // 允许https与http 资源混合加载（兼容模式）
        if (Build.VERSION.SDK_INT >= 21) {
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 30 means an initial scale of 30 percent; together with overview mode and wide viewport
        // below, the page opens zoomed out.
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
        // LOAD_NO_CACHE makes every load of the detail page go to the network rather than the
        // cache.
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Default zoom is picked from screen density: high (240 dpi) gives FAR, medium (160 dpi)
        // gives MEDIUM, and anything else, for example 480 dpi, falls through to CLOSE.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");
        mShowDetailWv.loadUrl(url);
        setStatus();

    }

    /**
     * 根据状态设置启动或者屏蔽按钮
     */
    private void setStatus() {
        // With status 1 the icon is icon_start_up; for 0 or any other value it is icon_shield.
        if (status == 1) {
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
        } else {
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回键
                finish();
                break;
            case R.id.title_right_imageview2://屏蔽,启动
                showDialog();
                break;
        }
    }

    /**
     * 展示启动或者屏蔽对话框
     */
    private void showDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("警告");
        // The dialog offers the opposite of the current state: status 1 asks to shield, and any
        // other value asks to start.
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条报价，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        // status is read again when the button is clicked, not when the dialog was built. The
        // dialog is dismissed first and then the matching request is sent.
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    //启动
    private void startUp() {
        HashMap<String, String> map = new HashMap<>();
        // The single quote id goes in the "ids" form field, and the access token from
        // JGApplication is sent in the Authorization header.
        map.put("ids", priceId);
        OkHttpUtils.post()//
                .url(InterfaceUrl.getInterfaceUrl("/Otherprice/enable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so status and the icon stay as they
                        // were and the user can tap again.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only a "000" code counts as success; any other code leaves status and
                        // the icon unchanged.
                        if ("000".equals(baseBean.getCode())) {
                            toggleStatus();
                        }
                    }
                });
    }

    //屏蔽
    private void shield() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", priceId);
        OkHttpUtils.post()//
                .url(InterfaceUrl.getInterfaceUrl("/Otherprice/disable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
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
                        // Same success rule as startUp: the toggle happens only after the server
                        // replies with "000".
                        if ("000".equals(baseBean.getCode())) {
                            toggleStatus();
                        }
                    }
                });
    }

    //跟新数据
    private void toggleStatus() {
        // Flips between 1 and 0; a starting value other than 1, such as 2, becomes 1.
        if (status == 1){
            status =  0;
        }else {
            status = 1;
        }
        // The icon update and the event post come after the flip, so both reflect the new status.
        setStatus();
        //发布事件，刷新报价列表
        EventBus.getDefault().post(new OfferRefreshBus());
    }

}
