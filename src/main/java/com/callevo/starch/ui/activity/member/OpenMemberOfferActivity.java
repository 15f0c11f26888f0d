/*
 * Sells a quote membership. It loads price templates into a three-column grid and selects the
 * first. For each selected template it fetches usable coupons and applies the first one, or the
 * one picked on the coupon list screen, which arrives as a DiscountSelEvent. The payable price is
 * the template's discounted price minus the coupon amount. The open button needs the agreement
 * ticked, a login and a selected template. It then posts an apply order (or a renew order when
 * moduleType is "2"), sends the returned order number to the Alipay or WeChat prepay endpoint, and
 * launches the matching payment SDK with the prepay data.
 */
package com.callevo.starch.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.callevo.starch.bus.DiscountSelEvent;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.PayResult;
import com.callevo.starch.entity.SaveAlipayOrderBean;
import com.callevo.starch.entity.WxPayBean;
import com.callevo.starch.entity.member.MemberListBean;
import com.callevo.starch.entity.member.MemberPriceListBean;
import com.callevo.starch.entity.mine.DiscountBean;
import com.callevo.starch.entity.mine.DiscountListBean;
import com.callevo.starch.ui.activity.mine.MyDiscountListActivity;
import com.callevo.starch.ui.activity.other.MyWebActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.utlis.GetCanUseDiscountUtil;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.wxapi.WXCallBack;
import com.callevo.starch.wxapi.WXPayEntryActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @describe 开通会员
* @className OpenMemberOfferActivity
*/
public class OpenMemberOfferActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    /**
     * initData checks WeChat by default, and openMember treats any state other than Alipay checked
     * as WeChat.
     */
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;//支付宝支付
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;//微信支付

    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.tv_discount_describe)
    TextView tvDiscountDescribe;
    @BindView(R.id.tv_discount_time)
    TextView tvDiscountTime;

    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;

    /**
     * The visibility of the coupon row is part of the order rule: openMember sends couponId only
     * while this row is visible and cbDiscount is ticked.
     */
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;

    //续费
    private String foreignId;
    /**
     * Comes from the "moduleType" extra. "2" selects the renew title, the renew endpoint and the
     * memberNo parameter; any other value, including null, means a new membership.
     */
    private String type;
    /**
     * Sent only with a renew order.
     */
    private String memberNo;

    private String remark;
    private String payWay;
    /**
     * Backs the adapter, so an adapter position indexes straight into this list. loadData clears
     * and refills it.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();

    private List<DiscountBean> discountBeanList;
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * The selected template. It stays null until loadData receives at least one entry, and
     * openMember does nothing while it is null.
     */
    private MemberListBean memberListBean;
    /**
     * Set by either prepay call and copied into WXCallBack.outTradeNo before the SDK is launched.
     */
    String orderNo; //交易单号
    /**
     * The message code that marks an Alipay result sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Coupon currently applied: the first one returned for the selected template, or the one
     * picked in the coupon list.
     */
    private DiscountBean discountBean;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, the
     * main thread. That lets the Alipay result, produced on a worker thread, update the UI here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in alipay().
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Resets the shared static mark to "0", the same value wxPay sets.
                    WXCallBack.mark = "0";
                    setBtnIsUse(true);
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // 支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initView() {
        // These extras may be absent. foreignId is sent only when it is non-empty, and memberNo
        // only on renew.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerViewOrderStyle.setLayoutManager(gridLayoutManager);

        // The phone comes from SharedPreferences key "phone". Characters 0–2 and those from index
        // 7 on are kept around "****", so an 11-character value shows 3 + 4 masked + 4.
        String phone = SPUtils.get(JGApplication.context, "phone", "");
        if (StringUtils.isNotEmpty(phone)) {
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            mTvPhone.setText("电话：" + maskedPhone);
        }

    }

    /**
     * Fetches templates for category "1" and member type "111", the same values openMember sends.
     * On code "000" the list is replaced and the first entry selected. On an error or another code
     * the list and the selection are left unchanged.
     */
    private void loadData(){
        HashMap<String, String> md5Map = new HashMap<>();
        md5Map.put("category", "1");
        md5Map.put("memberTypeCode", "111");

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(md5Map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        if ("000".equals(memberPriceListBean.getCode())) {
                            memberListBeanList.clear();
                            // An empty content list clears the grid and leaves memberListBean as
                            // it was, so no coupon query runs.
                            memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                            memberPriceRecyclerAdapter.setNewInstance(memberListBeanList);

                            if(memberListBeanList.size()>0){
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                // WXCallBack.openIntroduce is a static field, so the description
                                // stays available to other screens after this one finishes.
                                WXCallBack.openIntroduce = memberListBean.getDesc();
                                memberPriceRecyclerAdapter.notifyDataSetChanged();

                                // Shows the prices without a coupon first. If the coupon query
                                // finds nothing, these figures are what remains on screen.
                                tvFinalDiscountPrice.setText("-￥0");
                                tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());

                                //发起查询
                                getDiscount();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        // Renew mode changes both the title and the membership tag text.
        if("2".equals(type)){
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("续费报价会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您已经成为会员");
        }else{
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("开通报价会员")
                    .setBackgroundRes(R.color.transparent)
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您现在还不是会员，开通会员尊享会员权益");
        }

    }

    @Override
    protected void initData() {
        mRbAlipay.setChecked(false);
        mRbWeChat.setChecked(true);
        // The adapter must exist before loadData, because its response calls setNewInstance on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }
    //选择优惠券
    @OnClick(R.id.ll_discount)
    public void selDis() {
        // "OPEN_VIP" tells MyDiscountListActivity the caller. The chosen coupon comes back through
        // onEvent, not through an activity result.
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(OpenMemberOfferActivity.this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this screen into EventBus so that onEvent can receive DiscountSelEvent.
        return true;
    }

    /**
     * The coupon picked in MyDiscountListActivity (where "OPEN_VIP") replaces the applied one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountSelEvent event) {
        discountBean = event.getBean();
        // The row is shown even if the last coupon query hid it. setDiscountContent then ticks the
        // checkbox, so the chosen coupon goes out with the order.
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    /**
     * Queries coupons usable with the selected template's id. On an error or a non-"000" code the
     * row is hidden and the full price shown. An empty list hides the row, and any other list
     * applies its first coupon.
     */
    private void getDiscount(){
        //每选择一个会员，需要重新拉取一遍优惠券，并且选择一张默认张
        GetCanUseDiscountUtil.getCanUseDiscount(this, memberListBean.getId()+"", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("我的优惠券" + e.getMessage());
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("-￥0");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                // Shows the full price before parsing, so every path that hides the row leaves the
                // undiscounted price visible.
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean discountlistBean = JSON.parseObject(response, DiscountListBean.class);
                if (discountlistBean.getCode().equals("000")) {
                    discountBeanList = discountlistBean.getData().getContent();
                    // An earlier discountBean may survive this return. It is not sent with the
                    // order, because openMember also requires the row to be visible.
                    if(discountBeanList == null || discountBeanList.size() == 0){
                        llDiscount.setVisibility(View.GONE);
                        return;
                    }
                    llDiscount.setVisibility(View.VISIBLE);
                    discountBean = discountBeanList.get(0);
                    setDiscountContent();
                }else{
                    llDiscount.setVisibility(View.GONE);
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("-￥0");
                }
            }
        });
    }

    /**
     * Writes the applied coupon into the row and recomputes the payable price. If the checkbox was
     * unticked, setChecked(true) fires the listener, which calls this method once more. That inner
     * call finds the box already checked, so the chain stops there.
     */
    private void setDiscountContent() {
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        cbDiscount.setChecked(true);
        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());

        // The threshold is a number of days. For example, "30" gives "(仅限购买30天以上的会员使用)".
        String describe = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        tvDiscountDescribe.setText(describe);
        // termOfValidity must be a numeric timestamp string. Long.parseLong throws
        // NumberFormatException for anything else.
        tvDiscountTime.setText("有效期：" + DateUtils.convertToString(Long.parseLong(discountBean.getTermOfValidity()), "yyyy-MM-dd"));

        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());
        // Example: priceDisc 198.0 and a coupon amount of "20" give sub("198.0", "20") = 178.0, so
        // the view shows "￥178.0".
        tvFinalPrice.setText("￥" + sub(memberListBean.getPriceDisc()+"", discountBean.getAmountOfMoney()));
    }

    /**
     * BigDecimal.valueOf(double) works from Double.toString, so the subtraction avoids binary
     * rounding. For example, sub("0.3", "0.1") returns 0.2 rather than 0.19999999999999998. A
     * non-numeric argument throws NumberFormatException.
     */
    public double sub(String v1,String v2){
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }

    private void setMemberPriceRecyclerAdapter() {
        //设置Adapter
        memberPriceRecyclerAdapter = new VipPriceAdapter();
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Keeps a single selection: every flag is cleared, then only the clicked entry is set. The
        // loop variable shadows the field, which is reassigned only after the loop.
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }

            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();

            //初始化
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            // Clears the old coupon's deduction before getDiscount runs for the new template.
            tvFinalDiscountPrice.setText("-￥0");

            WXCallBack.openIntroduce = memberListBean.getDesc();
            //发起查询
            getDiscount();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image is registered with this listener, so the click closes the
        // screen.
        this.finish();
    }

    @OnClick({R.id.id_btn_open_member})
    public void onViewClicked() {
        // The order is blocked until the agreement checkbox is ticked.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
       openMember();
    }

    private void openMember() {
        // The checks run in this order: login, then a repeated tap, then selection. A tap that
        // fails login does not reach the double-click timer.
        if(!CheckLoginDialog.againJudgeLogin(mActivity))
            return;
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        // Nothing is ordered before an entry is selected (list not loaded yet, or empty).
        if (memberListBean == null)
            return;
        HashMap<String, String> md5Map = new HashMap<>();

        // The Chinese label is sent to the server, and the response handler also uses it to choose
        // the prepay endpoint.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        md5Map.put("categoryId", "1");
        md5Map.put("duration", memberListBean.getDuration()+"");
        md5Map.put("memberType", "111");
        md5Map.put("modelId", memberListBean.getId()+"");
        md5Map.put("payWay", payWay);
        md5Map.put("priceDisc", memberListBean.getPriceDisc()+"");
        md5Map.put("priceOrig", memberListBean.getPriceOrig()+"");
        md5Map.put("times", memberListBean.getTimes()+"");

        // All three conditions must hold. This keeps a coupon that is hidden, unticked or still
        // left from an earlier template out of the order.
        if(llDiscount.getVisibility() == View.VISIBLE && cbDiscount.isChecked() && discountBean != null)
            md5Map.put("couponId", discountBean.getId());
        if(StringUtils.isNotEmpty(foreignId))
            md5Map.put("foreignId", foreignId);

        LogUtils.i(md5Map.toString());
        String url = "";
        // Renew orders go to /member/renew with memberNo. Every other type goes to /member/apply.
        if("2".equals(type)){
            md5Map.put("memberNo", memberNo);
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
        }else{
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        // The header value is "bearer" joined directly to the access token from JGApplication.
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(md5Map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // Only code "000" continues to payment. Any other code ends the flow
                            // without a message.
                            if ("000".equals(baseBean.getCode())) {
                                // The order endpoint returns the order number in data, which is
                                // passed on to the prepay call of the pay way sent with the order.
                                if ("支付宝".equals(md5Map.get("payWay"))) {
                                    //支付宝支付
                                    payZfbPrepay(baseBean.getData());
                                } else {
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception exception) {
                            // An exception thrown while starting a prepay call is caught here, and
                            // the request ends without further action.
                            setBtnIsUse(true);
                        }
                    }
                });
    }

    /**
     * Posts the order number with memberWay "1". On code "000" the returned data, the Alipay order
     * string, goes to alipay().
     */
    private void payZfbPrepay(String orderNo) {
        this.orderNo = orderNo;
        HashMap<String, String> md5Map = new HashMap<>();
        md5Map.put("orderNo", orderNo);
        md5Map.put("memberWay", "1");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(md5Map)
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
                            alipay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * Same request as the Alipay prepay, but the returned data is a JSON object of WeChat pay
     * parameters, which is parsed in wxPay.
     */
    private void payWxPrepay(String orderNo) {
        this.orderNo = orderNo;
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("memberWay", "1");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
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
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * Fills a PayReq from the prepay fields and hands it to the WeChat app. The order number and
     * mark go into static WXCallBack fields, so they outlive this screen.
     */
    private void wxPay(String response) {
        //微信支付
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(response, WxPayBean.class);
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // The WeChat SDK requires the fixed package value "Sign=WXPay" for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
        setBtnIsUse(true);
    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and its result map
     * goes to mHandler. Passing true asks the SDK to show its loading view. A null order string
     * starts nothing.
     */
    private void alipay(String response) {
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(OpenMemberOfferActivity.this.mActivity);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(response, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // Copied here as well, so WXCallBack.outTradeNo also holds the Alipay
                        // order number when the result arrives.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                setBtnIsUse(true);
            }
        }
    }

    @Override
    protected void initListener() {
        // The agreement text is 15 characters long, and the span range [7, 15) covers "《会员服务协议》"
        // from the opening bracket to the end. Changing the text means changing both ranges below.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您阅读并同意《会员服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Repeated taps are dropped, so the agreement page does not open twice.
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                Intent intent = new Intent(mActivity, MyWebActivity.class);
                intent.putExtra("name", "会员服务协议");
                intent.putExtra("url", InterfaceUrl.getPageUrl("https://service.example/" + "agreement_api//" + "membershipServiceAgreement.html"));
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(builder);

        // Unticking the coupon shows the full price, as the order then goes out without couponId.
        cbDiscount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Re-ticking the coupon recomputes from the current discountBean. It assumes a
                // coupon has been applied, since the row is only shown after one has.
                setDiscountContent();
            } else {
                tvFinalDiscountPrice.setText("-￥0");
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
            }
        });
    }

    private void setBtnIsUse(boolean isUse) {

    }

    public void dealFailOrder() {

    }
}
