/*
 * Runs the screen where a user opens or renews a fused membership, picks a price template,
 * optionally applies a coupon and pays with WeChat or Alipay. initView reads the intent extras,
 * initData sets up the price grid and calls loadData. loadData selects the first template and
 * calls getDiscount, which fills the coupon row. The pay button then sends the order, and its
 * order number feeds a WeChat or Alipay prepay request. The selected template, the applied coupon
 * and the order number live in fields shared by these callbacks, and the payment SDK is started
 * last.
 */
package com.callevo.starch.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.starch.R;
import com.callevo.starch.adapter.member.FuseVipPriceAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.DiscountSelEvent;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.PayResult;
import com.callevo.starch.entity.SaveAlipayOrderBean;
import com.callevo.starch.entity.WxPayBean;
import com.callevo.starch.entity.member.FuseMemberListBean;
import com.callevo.starch.entity.member.FuseMemberPriceListBean;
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

public class OpenMemberFuseActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;//同意协议 CheckBox
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;//支付宝 支付选项
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;//微信 支付选项
    @BindView(R.id.id_tv_click)
    TextView mTvClick;//用户协议
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;//价格描述
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;//手机号(隐藏中间4位)
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;//去支付按钮
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;//会员价格列表
    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * Created in initData before loadData runs, because loadData's response callback pushes the
     * template list into it.
     */
    FuseVipPriceAdapter  fuseMemberPriceRecyclerAdapter;
    /**
     * Backing list for the grid, shared by the adapter and the item click listener; it is cleared
     * and refilled on each successful template load.
     */
    List<FuseMemberListBean> fuseMemberListBeans = new ArrayList<>();
    /**
     * Only "2" selects the renewal title and endpoint; null or any other value is treated as
     * opening.
     */
    private String type;//1开通 2续费
    private String memberNo;//续费 才需要
    private String memberFuseId;
    private String memberFuseName;
    /**
     * Sent as customizeMemberFuseId when ordering; it always holds the id of fuseMemberListBean.
     */
    private String customizeMemberFuseId;//选中 加盟模板id
    private String remark;//提示文案
    private String payWay;//下单类型 支付宝/微信
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Currently selected template, null until loadData gets a non-empty list; openMember returns
     * early while it is null.
     */
    private FuseMemberListBean fuseMemberListBean;

    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_describe)
    TextView tvDiscountDescribe;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.tv_discount_time)
    TextView tvDiscountTime;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initView() {
        // The four extras are read here, so initTitle can use type and memberFuseName only if it
        // runs after this method.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        memberFuseId = getIntent().getStringExtra("memberFuseId");
        memberFuseName = getIntent().getStringExtra("memberFuseName");
        // Price templates are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerViewOrderStyle.setLayoutManager(gridLayoutManager);

        //初始化差号手机号
        try {
            String phone = JGApplication.getUserTypeBean().getData().getPhone();
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first three and the trailing characters from index 7, e.g. 13812345678
                // becomes 138****5678. A phone shorter than 7 characters throws here and falls
                // into the catch below.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    private void loadData() {
        //价格模板获取
        Map<String, String> params = new HashMap<String, String>();
        // The template list is fetched for the memberFuseId passed in the intent.
        params.put("memberFuseId", memberFuseId);
        // The Authorization header is the literal "bearer" followed directly by the access token;
        // the same pattern is used by every request here.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getFuseModelDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(" 价格模板-获取列表" + s);
                FuseMemberPriceListBean fuseMemberPriceListBean = JSON.parseObject(s, FuseMemberPriceListBean.class);
                // Only code "000" updates the screen; any other code leaves the grid and prices
                // unchanged, with nothing shown to the user.
                if ("000".equals(fuseMemberPriceListBean.getCode())) {
                    fuseMemberListBeans.clear();
                    fuseMemberListBeans.addAll(fuseMemberPriceListBean.getData());
                    fuseMemberPriceRecyclerAdapter.setNewInstance(fuseMemberListBeans);
                    if (fuseMemberListBeans.size() > 0) {
                        // The first template is preselected so the price labels and the coupon
                        // lookup have a value before the user taps anything.
                        fuseMemberListBean = fuseMemberListBeans.get(0);
                        fuseMemberListBean.setSelection(true);
                        remark = fuseMemberListBean.getDesc();
                        customizeMemberFuseId = fuseMemberListBean.getId();
                        mTvRemark.setText(remark);
                        // The description is copied to a static field of WXCallBack, which shares
                        // it outside this activity.
                        WXCallBack.openIntroduce = fuseMemberListBean.getDesc();

                        fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();

                        // The coupon deduction is reset before getDiscount runs, because
                        // getDiscount does not touch this label when the coupon list comes back
                        // empty.
                        tvFinalDiscountPrice.setText("-￥0");
                        tvNoDiscountPrice.setText("￥" + fuseMemberListBean.getPriceDisc());
                        tvFinalPrice.setText("￥" + fuseMemberListBean.getPriceDisc());
                        getDiscount();//获取可用的优惠
                    }
                }
            }
        });

    }

    @Override
    protected void initTitle() {

        if ("2".equals(type)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setBackgroundRes(R.color.transparent)
                    .setMiddleTitleText("续费" + memberFuseName)
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您已经成为会员");
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setBackgroundRes(R.color.transparent)
                    .setMiddleTitleText("开通" + memberFuseName)
                    .setLeftTextOrImageListener(this);
            tvVipTag.setText("您现在还不是会员，开通会员尊享会员权益");
        }
    }

    @Override
    protected void initData() {
        mRbAlipay.setChecked(false);
        mRbWeChat.setChecked(true);
        setMemberPriceRecyclerAdapter();
        loadData();
    }


    private void getDiscount() {
        // Coupons are looked up for the currently selected template id, so this must run after
        // fuseMemberListBean is set.
        GetCanUseDiscountUtil.getCanUseDiscount(this, fuseMemberListBean.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("我的优惠券" + e.getMessage());
                // On a network error the coupon row is hidden, so openMember will not attach a
                // couponId.
                llDiscount.setVisibility(View.GONE);
                tvFinalPrice.setText("￥" + fuseMemberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("-￥0");

            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("我的优惠券" + s);


                tvFinalPrice.setText("￥" + fuseMemberListBean.getPriceDisc());

                DiscountListBean discountListBean = JSON.parseObject(s, DiscountListBean.class);
                if (discountListBean.getCode().equals("000")) {
                    // discountBeanList is replaced on every successful response. discountBean is
                    // not reset when the list is empty, but the hidden row stops openMember from
                    // sending it.
                    discountBeanList = discountListBean.getData().getContent();
                    if (discountBeanList == null || discountBeanList.size() == 0) {
                        llDiscount.setVisibility(View.GONE);

                        return;
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                    }
                    // The first usable coupon is applied automatically; the user can swap it
                    // through selDis.
                    discountBean = discountBeanList.get(0);
                    //如果有可选的优惠券那就显示出来
                    setDiscountContent();

                } else {
                    //如果没优惠券就是原价格
                    llDiscount.setVisibility(View.GONE);
                    tvFinalPrice.setText("￥" + fuseMemberListBean.getPriceDisc());
                    tvFinalDiscountPrice.setText("-￥0");

                }
            }
        });
    }

    /**
     * Coupon currently applied, set either from the first usable coupon or from a
     * DiscountSelEvent. It is sent as couponId only while the coupon row is visible and ticked.
     */
    private DiscountBean discountBean;

    @OnClick(R.id.ll_discount)
    public void selDis() {
        Bundle b = new Bundle();
        b.putString("where", "OPEN_VIP");
        UiManager.startActivity(this, MyDiscountListActivity.class, b);

    }

    @Override
    protected boolean registerEventBus() {
        // The @Subscribe method below only receives DiscountSelEvent posts while the activity is
        // registered with EventBus.
        return true;
    }

    /**
     * The coupon picked in MyDiscountListActivity (where "OPEN_VIP") replaces the applied one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountSelEvent event) {
        discountBean = event.getBean();
        llDiscount.setVisibility(View.VISIBLE);
        setDiscountContent();
    }

    private void setDiscountContent() {
        // Needs both discountBean and fuseMemberListBean to be non-null. Every caller in this
        // class reaches it only after a coupon has been set.
        tvDiscountPrice.setText(discountBean.getAmountOfMoney());
        // If the box was unticked, this change fires the cbDiscount listener, which calls this
        // method once more. The nested call finds the box already checked, so it goes no deeper.
        cbDiscount.setChecked(true);//默认选中
        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());
        // The threshold is shown as a number of days, e.g. a threshold of 30 gives
        // "(仅限购买30天以上的会员使用)".
        String s = String.format("(仅限购买%s天以上的会员使用)", discountBean.getUseThreshold());
        tvDiscountDescribe.setText(s);
        // The validity value is parsed as a long and formatted by DateUtils as yyyy-MM-dd. A
        // non-numeric value throws NumberFormatException.
        tvDiscountTime.setText("有效期：" + DateUtils.convertToString(Long.parseLong(discountBean.getTermOfValidity()), "yyyy-MM-dd"));
        tvFinalDiscountPrice.setText("-￥" + discountBean.getAmountOfMoney());
        // The displayed final price is the template price minus the coupon amount, e.g. 199 and 20
        // give "￥179.0", because the double result is printed with its decimal part.
        tvFinalPrice.setText("￥" + sub(fuseMemberListBean.getPriceDisc() + "", discountBean.getAmountOfMoney()));
    }

    /**
     * Subtracts v2 from v1 through BigDecimal.valueOf, which goes through Double.toString. So 0.3
     * minus 0.1 yields 0.2 instead of the 0.19999999999999998 that plain double subtraction gives.
     * Non-numeric strings throw NumberFormatException, and null throws NullPointerException.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = BigDecimal.valueOf(Double.parseDouble(v1));
        BigDecimal b2 = BigDecimal.valueOf(Double.parseDouble(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Coupons usable for the selected template, as returned by the last successful getDiscount
     * call.
     */
    private List<DiscountBean> discountBeanList;

    /**
     * 设置开通会员价格列表头
     */
    private void setMemberPriceRecyclerAdapter() {
        fuseMemberPriceRecyclerAdapter = new FuseVipPriceAdapter();
        mRecyclerViewOrderStyle.setAdapter(fuseMemberPriceRecyclerAdapter);
        fuseMemberPriceRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selection is exclusive: every template is cleared before the tapped one is marked.
            for (FuseMemberListBean bean : fuseMemberListBeans) {
                bean.setSelection(false);
            }
            fuseMemberListBean = fuseMemberListBeans.get(position);
            fuseMemberListBean.setSelection(true);
            customizeMemberFuseId = fuseMemberListBean.getId();
            fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(fuseMemberListBean.getDesc());
            WXCallBack.openIntroduce = fuseMemberListBean.getDesc();

            tvNoDiscountPrice.setText("￥"+fuseMemberListBean.getPriceDisc());
            // The old coupon may not apply to the new template, so the deduction is reset before
            // getDiscount fetches coupons for it.
            tvFinalDiscountPrice.setText("-￥0");
            WXCallBack.openIntroduce = fuseMemberListBean.getDesc();
            getDiscount();

        });

    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        //1.授权
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    /**
     * 开通或续费会员
     */
    private void openMember() {
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        // The double-click guard keeps a quick second tap from creating a second order.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Nothing is ordered before a template is selected (list not loaded yet, or empty).
        if (fuseMemberListBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        //支付类型 支付宝/微信
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        params.put("customizeMemberFuseId", customizeMemberFuseId);
        params.put("payWay", payWay);
        // Both prices come from the selected template, not from the discounted total shown on
        // screen; the coupon travels only as couponId.
        params.put("priceDisc", fuseMemberListBean.getPriceDisc() + "");//实收 金额
        params.put("priceOrig", fuseMemberListBean.getPriceOrig() + "");//原价
        // The row must be visible and the box ticked. A coupon left over from an earlier template
        // is therefore not sent once the row is hidden.
        if (llDiscount.getVisibility() == View.VISIBLE && cbDiscount.isChecked()) {
            if (discountBean != null) {
                params.put("couponId", discountBean.getId());
            }
        }
        // User fields come from SharedPreferences and fall back to an empty string when absent.
        params.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
        params.put("userName", (String) SPUtils.get(mActivity, "name", ""));
        params.put("userPhone", (String) SPUtils.get(mActivity, "phone", ""));

        LogUtils.i(params.toString());

        String url;
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renewFuse");//续会员费
            // Only renewals carry memberNo, which comes from the intent.
            params.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/applyMemberFuse");//申请加盟会员
        }

        OkHttpUtils.post()//
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("会员-开通" + e.toString());
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.e(("下单接口" + s));

                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        try {
                            // On success the response data is the order number, which is passed to
                            // the matching prepay call. A non-"000" code ends the flow silently.
                            if ("000".equals(baseBean.getCode())) {
                                //微信支付宝
                                if ("支付宝".equals(params.get("payWay"))) {
                                    payZfbPrepay(baseBean.getData());
                                } else {
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            setBtnIsUse(true);
                        }

                    }
                });
    }


    private void setBtnIsUse(boolean isUse) {
    }

    /**
     * Order number from the last successful order call, kept so the WeChat and Alipay steps can
     * copy it into WXCallBack.outTradeNo.
     */
    String orderNo;//订单号


    /**
     * 支付宝
     *
     * @param orderNo
     */
    private void payZfbPrepay(String orderNo) {
        // Stored before the request because the Alipay thread reads this field later.
        this.orderNo = orderNo;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        // memberWay "2" is sent with every prepay request from this screen, for both Alipay and
        // WeChat.
        params.put("memberWay", "2");
        OkHttpUtils.post()//
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("会员-开通" + e.toString());

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The response data is the signed Alipay order string passed straight
                            // to PayTask.
                            alipay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * 微信
     *
     * @param orderNo
     */
    private void payWxPrepay(String orderNo) {
        this.orderNo = orderNo;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("memberWay", "2");
        OkHttpUtils.post()//
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("会员-开通" + e.toString());

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        // The response data here is a JSON object with the WeChat prepay fields,
                        // parsed in wxPay.
                        if ("000".equals(baseBean.getCode())) {
                            //微信支付调用
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * 微信支付调用
     *
     * @param wxBean
     */
    private void wxPay(String wxBean) {
        // The API is created without an app id; the app id travels inside each PayReq instead.
        final IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(wxBean, WxPayBean.class);
        // Order number and mark are placed in WXCallBack's static fields before the request is
        // sent, since WeChat reports the result outside this activity.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        mWXApi.sendReq(req);
        setBtnIsUse(true);
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread with the no-argument constructor, so messages sent from the
     * Alipay worker thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    setBtnIsUse(true);
                    // Alipay status "9000" means success. Any other status, including a user
                    // cancel, shows "支付失败".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success posts LoginInBus(1), closes this screen and opens
                        // WXPayEntryActivity, the same result screen WeChat payments use.
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));//支付之后跳转
                    } else {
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

    //失败订单处理
    public void dealFailOrder() {
    }

    /**
     * 支付宝支付业务
     */
    private void alipay(final String orderInfo) {
        // A null order string does nothing.
        if (orderInfo != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                        // result map is handed back through mHandler, and true asks Alipay to show
                        // its loading UI.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // The order number is copied to WXCallBack just before the result is
                        // posted, so it is set by the time the handler runs.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                setBtnIsUse(true);
            }
        }
    }

    /**
     * 会员  用户协议跳转
     */
    @Override
    protected void initListener() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您阅读并同意《会员服务协议》");
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议").putExtra("url", InterfaceUrl.getPageUrl("https://agreement.example/membershipServiceAgreement.html")));
            }
        };
        // Offsets 7 to 15 cover the eight characters 《会员服务协议》 at the end of the 15-character text;
        // changing the text means changing these numbers.
        spannable.setSpan(privacyClick, 7, 7 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 7 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannable);

        // Unticking the coupon shows the full price, as the order then goes out without couponId.
        cbDiscount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setDiscountContent();
            } else {
                tvFinalDiscountPrice.setText("-￥0");
                tvFinalPrice.setText("￥" + fuseMemberListBean.getPriceDisc());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Registered as the title bar's back-button listener in initTitle, so any click routed
        // here closes the screen.
        finish();
    }
}
