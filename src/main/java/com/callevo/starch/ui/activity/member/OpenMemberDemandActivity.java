/*
 * Buys or renews the demand membership (type 411). Intent extras decide the mode, and the price
 * models fetched in loadData fill a three-column grid with the first entry preselected. Submitting
 * passes several guards, then places an order at the apply or renew endpoint. The returned order
 * number goes to prepay, which asks the chosen provider's endpoint for payment data. That data
 * goes either to the Alipay SDK on a background thread, whose result returns through mHandler, or
 * to the WeChat SDK as a PayReq. Order number, description text and a mark flag are shared with
 * the payment screens through static WXCallBack fields.
 */
package com.callevo.starch.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.starch.R;
import com.callevo.starch.adapter.member.VipPriceAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.PayResult;
import com.callevo.starch.entity.WxPayBean;
import com.callevo.starch.entity.member.MemberListBean;
import com.callevo.starch.entity.member.MemberPriceListBean;
import com.callevo.starch.ui.activity.other.MyWebActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.callevo.starch.wxapi.WXPayEntryActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通或续费需求会员（memberType 411），不使用优惠券
 */
public class OpenMemberDemandActivity extends MyBaseActivity {
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;

    /**
     * Optional; added to the order only when non-empty.
     */
    private String foreignId;
    /**
     * "2" means renewal; any other value, null included, is a new purchase.
     */
    private String type;
    private String memberNo;
    /**
     * Handed to the adapter, and the click handler indexes it by adapter position, so both must
     * keep the same order.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * The selected price model; null until the first load succeeds with at least one entry.
     */
    private MemberListBean memberListBean;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with the no-argument constructor, so messages sent from the
     * Alipay worker thread are handled on the main thread where UI work is allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // The mark is reset to "0" whatever the outcome.
                WXCallBack.mark = "0";
                // "9000" is the Alipay SDK's success status; every other status, cancellation
                // included, shows the failure toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    EventBus.getDefault().post(new LoginInBus(1));
                    // finish only schedules the close, so the following startActivity still
                    // launches from this activity.
                    finish();
                    startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member_demand;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        mRecyclerViewOrderStyle.setLayoutManager(new GridLayoutManager(mActivity, 3));
        try {
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first three digits and everything from index 7 on, e.g. "12345678901"
                // becomes "123****8901". A number shorter than seven characters throws here and
                // falls to the catch.
                mTvPhone.setText("电话：" + phone.substring(0, 3) + "****" + phone.substring(7));
            }
        } catch (Exception e) {
            // The label is shown without a number when masking fails.
            mTvPhone.setText("电话：");
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("2".equals(type) ? "续费需求会员" : "开通需求会员")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        mRbAlipay.setChecked(false);
        // WeChat is the default payment choice.
        mRbWeChat.setChecked(true);
        memberPriceRecyclerAdapter = new VipPriceAdapter();
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Every flag is cleared before the tapped one is set, so exactly one price model is
        // selected at a time.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (MemberListBean bean : memberListBeanList) {
                bean.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
        });
        // Called after the adapter and its click listener exist, because the response writes
        // straight into them.
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("memberTypeCode", "411");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MEMBER_MODEL_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        MemberPriceListBean bean = JSON.parseObject(response, MemberPriceListBean.class);
                        if ("000".equals(bean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(bean.getData().getContent());
                            memberPriceRecyclerAdapter.setNewInstance(memberListBeanList);
                            // The first model is preselected so the user can pay without tapping;
                            // an empty list leaves memberListBean null and the submit guard stops
                            // ordering.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                mTvRemark.setText(memberListBean.getDesc());
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // Guards run in order: agreement ticked, login confirmed, repeat tap, then a selected
        // model.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Nothing is ordered before an entry is selected (list not loaded yet, or empty).
        if (memberListBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "1");
        params.put("duration", memberListBean.getDuration() + "");
        params.put("memberType", "411");
        params.put("modelId", memberListBean.getId() + "");
        // The payment choice is fixed here; the response handler reads it back from params, so
        // toggling the radio buttons afterwards does not change the provider.
        params.put("payWay", mRbAlipay.isChecked() ? "支付宝" : "微信");
        params.put("priceDisc", memberListBean.getPriceDisc() + "");
        params.put("priceOrig", memberListBean.getPriceOrig() + "");
        params.put("times", memberListBean.getTimes() + "");
        if (StringUtils.isNotEmpty(foreignId)) {
            params.put("foreignId", foreignId);
        }
        String url;
        // Renewal adds the existing memberNo and switches to the renew endpoint.
        if ("2".equals(type)) {
            params.put("memberNo", memberNo);
            url = InterfaceUrl.getInterfaceUrl(InterfaceUrl.MEMBER_RENEW);
        } else {
            url = InterfaceUrl.getInterfaceUrl(InterfaceUrl.MEMBER_APPLY);
        }
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                        // A network error is shown, while a non-"000" reply is dropped without a
                        // message.
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The order endpoint's data is the order number that prepay needs.
                            prepay(baseBean.getData(), "支付宝".equals(params.get("payWay")));
                        }
                    }
                });
    }

    private void prepay(String orderNo, boolean alipay) {
        // Stored in the shared WXCallBack field before prepay starts, so it is set even if prepay
        // fails.
        WXCallBack.outTradeNo = orderNo;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // memberWay "1" goes with every prepay request from this page.
        params.put("memberWay", "1");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(alipay ? InterfaceUrl.PAY_ZFB_PREPAY : InterfaceUrl.PAY_WX_PREPAY))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            if (alipay) {
                                alipay(baseBean.getData());
                            } else {
                                wxPay(baseBean.getData());
                            }
                        }
                    }
                });
    }

    private void wxPay(String data) {
        // No app id is registered here; the request carries the appId returned by the server.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat Pay app SDK expects.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
    }

    private void alipay(final String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread; true asks
        // the SDK to show its loading indicator.
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }).start();
    }

    @Override
    protected void initListener() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您阅读并同意《会员服务协议》");
        // Both spans cover indices 7 to 15: the seven characters of "请您阅读并同意" come first, so
        // 《会员服务协议》 with its brackets occupies the next eight.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", InterfaceUrl.getPageUrl("https://service.example/agreement_api//membershipServiceAgreement.html")));
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(builder);
    }
}
