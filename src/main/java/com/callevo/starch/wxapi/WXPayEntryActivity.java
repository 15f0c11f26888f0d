/*
 * Shows the result of a payment and the order it paid for. initView sets the label to 支付成功, shows
 * WXCallBack.openIntroduce and passes the starting intent to the WeChat SDK. onNewIntent does the
 * same for later intents, and a WeChat pay response reaching onResp rewrites the label. initData
 * looks the order up by WXCallBack.outTradeNo and fills in its type, number, amount and order time
 * when the server answers, so those static values must be set before this screen opens.
 */
package com.callevo.starch.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.mine.OrderBean;
import com.callevo.starch.entity.mine.OrderDetailBean;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 支付结果：WeChat 支付回调页，支付宝支付成功后也进入此页；订单按 WXCallBack.outTradeNo 查询
 */
public class WXPayEntryActivity extends MyBaseActivity implements IWXAPIEventHandler {

    TextView tvPayResult;
    TextView tvOrderType;
    TextView tvOrderNo;
    TextView tvOrderPrice;
    TextView tvOrderTime;
    TextView tvIntroduce;
    /**
     * Created in initView; onNewIntent relies on it being set by then.
     */
    private IWXAPI api;

    @Override
    protected int initLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        tvPayResult = findViewById(R.id.tv_pay_result);
        tvOrderType = findViewById(R.id.tv_order_type);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvIntroduce = findViewById(R.id.tv_introduce);
        // Default text; it stays unless a WeChat pay response arrives through onResp.
        tvPayResult.setText("支付成功");
        tvIntroduce.setText(WXCallBack.openIntroduce);
        api = WXAPIFactory.createWXAPI(this, null);
        // The SDK reads the intent and, for a WeChat message, calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that a later getIntent returns the newest intent, not the one that started
        // the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("支付结果")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", WXCallBack.outTradeNo);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.ORDER_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("订单详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("订单详情" + response);
                        OrderDetailBean bean = JSON.parseObject(response, OrderDetailBean.class);
                        // Only code "000" fills the order fields; otherwise they are left
                        // untouched.
                        if ("000".equals(bean.getCode())) {
                            OrderBean order = bean.getData();
                            tvOrderType.setText(order.getMemberTypeDesc());
                            tvOrderNo.setText("订单号：" + order.getOrderNo());
                            // For a paid price of 99 this reads 实付款：￥99.
                            tvOrderPrice.setText("实付款：￥" + order.getPaidPrice());
                            tvOrderTime.setText("下单时间：" + DateUtils.convertToString(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses count: errCode 0 shows success, and any other code, for example -2,
        // shows failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            tvPayResult.setText(resp.errCode == 0 ? "支付成功" : "支付失败");
        }
    }
}
