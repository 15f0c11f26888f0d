/*
 * Runs the screen for buying or renewing a membership plan. It loads price plans into a
 * three-column grid and applies the first usable coupon for the selected plan. The pay button
 * creates an order and passes it to Alipay or WeChat Pay. The selected plan (memberListBean) and
 * coupon (discountBean) are shared state read by the price labels, the coupon checkbox and the
 * order request. Loading runs initData, loadData, getDiscount and setDiscountContent, and paying
 * runs onViewClicked, openMember, a prepay call, then alipay with mHandler or wxPay. The
 * moduleType extra "2" switches the title, endpoint and memberNo to renewal.
 */
package com.callevo.starch.ui.activity.member;

import android.annotation.SuppressLint;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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
 * 开通会员
 */
public class OpenMemberCompanyActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_describe)
    TextView tvDiscountDescribe;
    @BindView(R.id.tv_discount_time)
    TextView tvDiscountTime;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    /**
     * Order number returned in the data field of the apply or renew response; set by the prepay
     * methods and copied to WXCallBack.outTradeNo before paying.
     */
    String orderNo;
    VipPriceAdapter memberPriceRecyclerAdapter;
    /**
     * Plans from the last successful loadData; the grid adapter is given this list, and item
     * clicks index into it by position.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Currently selected plan; null until loadData receives a non-empty list, and openMember does
     * nothing while it is null.
     */
    private MemberListBean memberListBean;
    private List<DiscountBean> discountBeanList;
    /**
     * Coupon shown in the discount row, either the first one from getDiscount or one picked
     * through onEvent; the couponId sent with the order is taken from here.
     */
    private DiscountBean discountBean;
    private String payWay;
    /**
     * The moduleType extra: "2" means renewal in initTitle and openMember, and any other value,
     * including null, means a new membership.
     */
    private String type;
    /**
     * Only sent with renewal orders.
     */
    private String memberNo;
    private String remark;
    private String foreignId;
    /**
     * The what code that marks the Alipay result message the pay thread sends to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned on the pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark = "0";
                    setBtnIsUse(true);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, LoginInBus(1) goes to other EventBus subscribers before this
                        // screen closes and the result screen opens.
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        OpenMemberCompanyActivity.this.startActivity(new Intent(OpenMemberCompanyActivity.this.mActivity, WXPayEntryActivity.class));
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any status other than "9000", including a cancel or a null status, takes
                        // this branch.
                        dealFailOrder();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Extras are read once here; a missing extra stays null, and a null foreignId is then left
        // out of the order.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        // Three plans per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerViewOrderStyle.setLayoutManager(gridLayoutManager);
        try {
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // For "13812345678" this gives "138****5678"; a number shorter than 7 characters
                // throws StringIndexOutOfBoundsException, which the catch turns into the bare
                // label.
                String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + maskedPhone);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    /**
     * Fetches the price plans with fixed category and member type codes; a network error is only
     * logged, so the grid stays empty and no plan is selected.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("memberTypeCode", "321");
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/model/getList"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // Only code "000" updates the list; any other code leaves the list and labels as
                // they were.
                if ("000".equals(memberPriceListBean.getCode())) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    memberPriceRecyclerAdapter.setNewInstance(memberListBeanList);
                    // With an empty list no plan is selected and no coupons are fetched, so
                    // openMember stays blocked.
                    if (memberListBeanList.size() > 0) {
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        WXCallBack.openIntroduce = memberListBean.getDesc();
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
                        // Resets the discount labels to zero and both prices to the plan price
                        // before the coupon answer arrives.
                        tvFinalDiscountPrice.setText("-￥0");
                        tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                        tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                        // The coupon query uses the selected plan's id, so it has to run after
                        // memberListBean is set.
                        getDiscount();
                    }

                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // Renewal wording; every other type value gets the new-member wording.
        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setBackgroundRes(R.color.transparent)
                    .setMiddleTitleText("续费名片会员")
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您已经成为会员");
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setBackgroundRes(R.color.transparent)
                    .setMiddleTitleText("开通名片会员")
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您现在还不是会员，开通会员尊享会员权益");
        }

    }

    @Override
    protected void initData() {
        // WeChat is the default payment choice.
        mRbAlipay.setChecked(false);
        mRbWeChat.setChecked(true);
        // The adapter must exist before loadData, whose response calls setNewInstance and
        // notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    @OnClick(R.id.ll_discount)
    public void selDis() {
        Bundle bundle = new Bundle();
        bundle.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true so this activity is registered for events, which onEvent depends on.
        return true;
    }

    /**
     * The coupon picked in MyDiscountListActivity (where "OPEN_VIP") replaces the applied one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountSelEvent event) {
        // ThreadMode.MAIN delivers on the UI thread so the views can be changed;
        // setDiscountContent also needs memberListBean to be set, since it subtracts from the plan
        // price.
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    /**
     * Asks for coupons usable with the selected plan. tvFinalPrice is reset to the plan price on
     * every path and is only replaced when a coupon is applied through setDiscountContent.
     */
    private void getDiscount() {
        GetCanUseDiscountUtil.getCanUseDiscount(this, "" + memberListBean.getId(), new StringCallback() {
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
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                if (discountListBean.getCode().equals("000")) {
                    discountBeanList = discountListBean.getData().getContent();
                    if (discountBeanList == null
                            || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                        // The first coupon in server order is applied without user action.
                        discountBean = discountBeanList.get(0);
                        setDiscountContent();
                    }
                } else {
                    llDiscount.setVisibility(View.GONE);
                    tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("-￥0");
                }
            }
        });
    }

    /**
     * Fills the coupon row from discountBean and ticks its box. Example: a plan price of 199 with
     * a coupon amount of "20" shows -￥20 and a final price of ￥179.0, because sub returns a double
     * that prints with its decimal. getTermOfValidity must be a numeric string parsed as a long,
     * and getUseThreshold fills in the day count of the description.
     */
    private void setDiscountContent() {
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        // setChecked(true) fires the cbDiscount listener only if the box was unticked; the
        // listener calls this method again, and the box is then already ticked, so the loop stops
        // after one pass.
        cbDiscount.setChecked(true);
        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());
        String describe = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        tvDiscountDescribe.setText(describe);
        tvDiscountTime.setText("有效期：" + DateUtils.convertToString(Long.parseLong(discountBean.getTermOfValidity()), "yyyy-MM-dd"));
        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());
        tvFinalPrice.setText("￥" + sub(("" + memberListBean.getPriceDisc()), discountBean.getAmountOfMoney()));
    }


    /**
     * Goes through BigDecimal built from the decimal strings to avoid double residue:
     * sub("0.3","0.1") returns 0.2, where 0.3 - 0.1 as doubles gives 0.19999999999999998. A
     * non-numeric string throws NumberFormatException, and null throws NullPointerException.
     */
    public double sub(String v1, String v2) {//用BigDecimal将double值进行转换，再参与运算
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();//进行运算并返回double值

    }

    /**
     * Creates the plan grid adapter and its click handler, which moves the selection and fetches
     * coupons for the new plan.
     */
    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new VipPriceAdapter();
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        memberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // All flags are cleared first so that exactly one plan is marked as selected.
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }

            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            WXCallBack.openIntroduce = memberListBean.getDesc();
            tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
            // The coupon row keeps the previous plan's coupon until getDiscount's answer replaces
            // or hides it.
            tvFinalDiscountPrice.setText("-￥0");
            //点击获取优惠
            WXCallBack.openIntroduce = memberListBean.getDesc();
            getDiscount();
        });

    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    /**
     * Builds and posts the order for the selected plan, then chains to the prepay request that
     * matches the chosen payment method.
     */
    private void openMember() {
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Nothing is ordered before a plan is selected (list not loaded yet, or empty).
        if (memberListBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Any state other than Alipay being checked counts as WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        params.put("categoryId", "1");
        // Concatenating with "" turns each getter value into a string, so a null value is sent as
        // "null".
        params.put("duration", memberListBean.getDuration() + "");
        params.put("memberType", "321");
        params.put("modelId", memberListBean.getId() + "");
        params.put("payWay", payWay);
        params.put("priceDisc", memberListBean.getPriceDisc() + "");
        params.put("priceOrig", memberListBean.getPriceOrig() + "");
        params.put("times", memberListBean.getTimes() + "");
        // A coupon is sent only when the discount row is visible and ticked. getDiscount hides the
        // row on error, a failure code or an empty list, so no stale coupon id goes out.
        if (llDiscount.getVisibility() == View.VISIBLE && cbDiscount.isChecked()) {
            if (discountBean != null) {
                params.put("couponId", discountBean.getId());
            }
        }
        if (StringUtils.isNotEmpty(foreignId)) {
            params.put("foreignId", foreignId);
        }
        LogUtils.i(params.toString());
        String url;
        // Renewal posts to a different endpoint and adds memberNo, which may be null if the extra
        // was missing.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            params.put("memberNo", memberNo);

        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
                // A network failure only shows a toast; no order number is kept.
                ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                try {
                    // The data field holds the order number that the prepay call needs. The pay
                    // way sent with the order picks the Alipay or WeChat prepay request.
                    if ("000".equals(baseBean.getCode())) {
                        // This reads the captured local params rather than the payWay field, so
                        // the prepay matches what was sent even if another click changes the
                        // field.
                        if ("支付宝".equals(params.get("payWay"))) {
                            payZfbPrepay(baseBean.getData());
                        } else {
                            payWxPrepay(baseBean.getData());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while starting the prepay are caught here and only call
                    // setBtnIsUse(true); a non-"000" code does nothing.
                    setBtnIsUse(true);
                }
            }
        });
    }


    /**
     * Saves the order number, then asks the server for the Alipay order string, which alipay
     * passes to the SDK on a "000" code; errors and other codes are only logged.
     */
    private void payZfbPrepay(String orderNo) {
        this.orderNo = orderNo;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"));
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(params).build().execute(new StringCallback() {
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
     * Same flow as payZfbPrepay, but the data returned on "000" is a JSON object of WeChat pay
     * parameters that wxPay parses.
     */
    private void payWxPrepay(String orderNoData) {
        orderNo = orderNoData;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNoData);
        params.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"));
        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(params).build().execute(new StringCallback() {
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
     * Builds a WeChat PayReq from the server's prepay JSON and sends it; sendReq hands off to
     * WeChat and returns, and the payment result does not come back through this method.
     */
    private void wxPay(String wxJson) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(wxJson, WxPayBean.class);
        // The order number and mark are kept in static WXCallBack fields, which outlive this
        // activity.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // Fixed package value that the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        msgApi.sendReq(request);
        setBtnIsUse(true);
    }

    /**
     * 支付宝支付业务
     */
    private void alipay(final String response) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and the
        // result goes back through mHandler; a null order string starts nothing.
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OpenMemberCompanyActivity.this.mActivity);
                        Map<String, String> result = alipay.payV2(response, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // Set on the pay thread after payV2 returns, before the message is posted.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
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
        // Builds the agreement line whose 《会员服务协议》 part opens the agreement page in MyWebActivity.
        SpannableStringBuilder textSpan = new SpannableStringBuilder();
        textSpan.append("请您阅读并同意《会员服务协议》");
        // Indices 7 to 15 cover 《会员服务协议》, including both brackets, in the 15-character text;
        // changing the text means moving these indices in both setSpan calls.
        textSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议").putExtra("url", InterfaceUrl.getPageUrl("https://agreement.example/api//membershipServiceAgreement.html")));

            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(textSpan);

        // Unticking the coupon shows the full price, as the order then goes out without couponId.
        cbDiscount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ticking again re-applies discountBean through setDiscountContent; unticking uses
            // memberListBean, so a plan must already be selected.
            if (isChecked) {
                setDiscountContent();
            } else {
                tvFinalDiscountPrice.setText("-￥0");
                tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only registered as the title bar's left-button listener, so any click here closes the
        // screen.
        finish();
    }

    //重复点击
    private void setBtnIsUse(boolean isUse) {
    }

    /**
     * Called from mHandler after a non-"9000" Alipay result, right after the failure toast.
     */
    public void dealFailOrder() {

    }
}
