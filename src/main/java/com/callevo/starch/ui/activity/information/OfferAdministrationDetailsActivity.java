/*
 * Shows one price offer's page in a WebView and lets the user switch that offer between enabled
 * and blocked. initView copies the url, priceId and status extras; status defaults to 0, and 1 is
 * treated as enabled. initTitle builds the title bar and keeps it in mTitleView. initData
 * configures the WebView, loads the url and sets the status icon, so initTitle must run before
 * initData. The right title icon opens a confirm dialog that posts to /price/disable when status
 * is 1 and to /price/enable otherwise; a "000" reply flips status, swaps the icon and posts an
 * OfferRefreshBus event.
 */
package com.callevo.starch.ui.activity.information;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OfferAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;
    private String url;
    /**
     * A value of 1 offers blocking; any other value offers enabling. It changes only after the
     * server confirms with "000".
     */
    private int status;
    private String priceId;
    /**
     * Kept so that setStatus can swap the right icon whenever status changes.
     */
    private TitleBuilderView mTitleView;
    private String category;
    private String shareDesc;
    private String shareTitle;
    private String shareUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_administration_details;
    }

    @Override
    protected void initView() {
        category = getIntent().getStringExtra("category");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");
        priceId = getIntent().getStringExtra("priceId");
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected void initTitle() {
        // The right icon starts as icon_already_start_up and is replaced once setStatus runs from
        // initData.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initData() {
        setWebViewConfig();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    /**
     * All settings are applied before loadUrl at the end of this method, so they affect the first
     * load.
     */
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

        mShowDetailWv.getSettings().setJavaScriptEnabled(true);
        mShowDetailWv.getSettings().setSupportZoom(true);
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //get density
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Exact match only: 240 dpi gives FAR, 160 dpi gives MEDIUM, and every other density, such
        // as 320 dpi, gives CLOSE.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");//设置编码    如果乱码
        mShowDetailWv.loadUrl(url);
        // Runs after the page load is started, so the icon reflects the status extra (for example
        // 1 shows icon_start_up, 0 shows icon_shield).
        setStatus();
    }

    /**
     * 设置状态
     */
    private void setStatus() {
        if (status == 1) {
            // getRight_imageview2 is read from mTitleView, so this throws if called before
            // initTitle.
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
        } else {
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on every tap, so its text always matches the current status.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        // The dialog is dismissed first; the request is then chosen from status at the moment of
        // the tap, not when the dialog was built.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
    }

    /**
     * 启动
     */
    private void startUp() {
        Map<String, String> paramsMap = new HashMap<>();
        // The "ids" parameter carries only this single priceId.
        paramsMap.put("ids", priceId);
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is always sent here, even when the token is empty.
        builder.url(InterfaceUrl.getInterfaceUrl("/price/enable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged: status, icon and listeners stay unchanged, and
                        // the user gets no message.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Local state follows the server only on "000"; any other code leaves the
                        // offer shown as blocked.
                        if ("000".equals(baseBean.getCode())) {
                                toggleStatus();
                        }
                    }
                });
    }

    /**
     * 屏蔽
     */
    private void shield() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", priceId);
        PostFormBuilder builder = OkHttpUtils.post();
        // Same request shape as startUp but posted to /price/disable.
        builder.url(InterfaceUrl.getInterfaceUrl("/price/disable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in startUp, a failure leaves status unchanged and only writes a log
                        // entry.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                           toggleStatus();
                        }
                    }
                });
    }

    /**
     * The flip is not symmetric for odd values: 1 becomes 0, while 0 and any other value, for
     * example 2, become 1.
     */
    private void toggleStatus() {
        if (status == 1) {
            status = 0;
        } else {
            status = 1;
        }
        setStatus();
        // The event carries no data, so a subscriber has to refetch to see the new status.
        EventBus.getDefault().post(new OfferRefreshBus());

    }

}
