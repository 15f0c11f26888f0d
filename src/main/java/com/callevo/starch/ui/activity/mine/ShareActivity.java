/*
 * Shares a webpage to WeChat, either to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
 * Title, description, url and type come from the Intent, with fallbacks for an empty title or url.
 * share builds the request with a bundled logo as thumbnail and passes it to the WeChat SDK. When
 * shareType is "1", it then reports the share using the id and module type in WXCallBack's static
 * fields and closes only on a "000" reply; otherwise it closes straight away.
 */
package com.callevo.starch.ui.activity.mine;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 分享：把网页分享到微信好友或朋友圈。shareType 为 "1" 时分享的是详情（来源页已把 id 和模块放进
 * WXCallBack.detailsId / moduleType），发出后上报 /Share/shareAfter
 */
public class ShareActivity extends MyBaseActivity {

    TextView mTvShareWechat;
    TextView mTvShareMoments;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    /**
     * Only the value "1" is checked. Any other value, null included, takes the
     * close-right-after-send path.
     */
    private String shareType;

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initBundle() {
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareType = getIntent().getStringExtra("shareType");
        // An empty title falls back to the app name from resources; the description gets no
        // fallback.
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.app_name);
        }
        if (StringUtils.isEmpty(shareUrl)) {
            // 没有给出页面时分享应用自己的介绍页
            shareUrl = InterfaceUrl.getPageUrl("https://api.example/app.html");
        }
    }

    @Override
    protected void initView() {
        mTvShareWechat = findViewById(R.id.id_tv_share_wechat);
        mTvShareMoments = findViewById(R.id.id_tv_share_moments);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("分享")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    private void share(int scene) {
        // A fresh API object is created on each tap, using the WeChat app id from string
        // resources.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each request its own transaction
        // string, for example "webpage" followed by that millisecond count.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        // The report starts as soon as sendReq returns; this code does not wait for any result
        // from WeChat.
        if ("1".equals(shareType)) {
            shareAfter();
        } else {
            finish();
        }
    }

    private void shareAfter() {
        Map<String, String> params = new HashMap<>();
        // These static values must have been set by the screen that opened this one, since this
        // activity only reads them.
        params.put("detailsId", WXCallBack.detailsId);
        params.put("moduleType", WXCallBack.moduleType);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SHARE_SHARE_AFTER))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("分享" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("分享" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On a non-"000" reply the screen stays open and shows the server message.
                        // A network error only logs, which also leaves it open.
                        if ("000".equals(bean.getCode())) {
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mTvShareWechat.setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        mTvShareMoments.setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
    }
}
