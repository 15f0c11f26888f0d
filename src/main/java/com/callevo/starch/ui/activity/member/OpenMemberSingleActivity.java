/*
 * Lets a user buy a single-purchase membership of the type named by the memberTypeCode intent
 * extra and pay for it through WeChat or Alipay. initView reads the extras and masks the saved
 * phone number; initData creates the price adapter and then calls loadData, whose returned plan
 * becomes memberListBean and fills the price texts. The open button requires the agreement box to
 * be ticked and a login, then openMember posts /member/apply; the order number returned goes to
 * the Alipay or WeChat prepay call, which starts the matching SDK payment. Before each prepay call
 * the order number, a mark and foreignId are stored in WXCallBack's static fields.
 */
package com.callevo.starch.ui.activity.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callevo.starch.R;
import com.callevo.starch.adapter.member.VipPriceAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.PayResult;
import com.callevo.starch.entity.SaveAlipayOrderBean;
import com.callevo.starch.entity.WxPayBean;
import com.callevo.starch.entity.member.MemberListBean;
import com.callevo.starch.entity.member.SingleMemberPriceListBean;
import com.callevo.starch.entity.mine.DiscountBean;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OpenMemberSingleActivity extends MyBaseActivity implements View.OnClickListener {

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
    /**
     * Chinese label of the chosen channel; set in openMember, sent as the payWay form field, and
     * its value picks which prepay call follows.
     */
    private String payWay;
    private String remark;
    /**
     * Backing list of the price adapter; loadData refills it with the single plan, and item clicks
     * index into it by position.
     */
    List<MemberListBean> dataBeanArrayList = new ArrayList<>();
    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_discount_time)
    TextView tvDiscountTime;
    @BindView(R.id.tv_discount_describe)
    TextView tvDiscountDescribe;
    @BindView(R.id.tv_no_discount_price)
    TextView tvNoDiscountPrice;
    @BindView(R.id.tv_final_discount_price)
    TextView tvFinalDiscountPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;

    /**
     * Optional id from the intent; sent with the order only when non-empty, and copied to
     * WXCallBack.foreignId before payment.
     */
    private String foreignId;
    /**
     * Sent to the price list and the order, and picks both the title text and the WXCallBack.mark
     * value.
     */
    private String memberTypeCode;
    /**
     * Selected plan whose id, duration, times and prices are copied into the order form.
     */
    private MemberListBean memberListBean;
    VipPriceAdapter singleMemberPriceRecyclerAdapter;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Coupon whose id becomes couponId only when the discount row is visible and its box is
     * ticked.
     */
    private DiscountBean discountBean;
    private List<DiscountBean> discountBeanList;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;

    @Override
    protected int initLayout() {
        return R.layout.activity_open_price;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // memberTypeCode is needed before initTitle, which calls equals on it.
        foreignId = getIntent().getStringExtra("foreignId");
        memberTypeCode = getIntent().getStringExtra("memberTypeCode");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

        try {
            String phone = SPUtils.get(JGApplication.context, "phone", "");
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first three characters and everything from index 7 on, so 12345678901
                // shows as 123****8901; a number shorter than seven characters makes substring
                // throw, and the catch then shows the label with no number.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    /**
     * Fetches the price template for memberTypeCode with a GET carrying the bearer token; only a
     * response whose code is "000" changes the screen, and network errors are only logged.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("memberTypeCode", memberTypeCode);

        LogUtils.i(map.toString());
        GetBuilder post = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList/getSingle"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        post.params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                SingleMemberPriceListBean singleMemberPriceListBean = JSON.parseObject(response, SingleMemberPriceListBean.class);
                if ("000".equals(singleMemberPriceListBean.getCode())) {
                    // data holds one plan rather than a list, so the adapter list is cleared and
                    // given exactly that one entry.
                    dataBeanArrayList.clear();
                    dataBeanArrayList.add(singleMemberPriceListBean.getData());
                    singleMemberPriceRecyclerAdapter.setNewInstance(dataBeanArrayList);
                    // The list always has size 1 here, so that plan is selected, and its
                    // discounted price is shown as both the undiscounted and the final total with
                    // a zero discount.
                    if (dataBeanArrayList.size() > 0) {
                        memberListBean = dataBeanArrayList.get(0);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        WXCallBack.openIntroduce = memberListBean.getDesc();
                        singleMemberPriceRecyclerAdapter.notifyDataSetChanged();
                        tvFinalDiscountPrice.setText("-￥0");
                        tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                        tvFinalPrice.setText("￥" + memberListBean.getPriceDisc());
                    }
                }
            }
        });

    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setBackgroundRes(R.color.transparent)
                .setLeftTextOrImageListener(this);
        tvVipTag.setText("您现在还不是会员，开通会员尊享会员权益");
        // Only "128" gets the first title; every other code, "328" included, gets the second.
        if (memberTypeCode.equals("128")) {
            titleBuilderView.setMiddleTitleText("单条购买报价会员");
        } else {
            titleBuilderView.setMiddleTitleText("单条购买名片会员");
        }
    }

    @Override
    protected void initData() {
        // WeChat starts checked, so payment goes through WeChat unless the user picks Alipay. The
        // adapter must exist before loadData, whose callback calls setNewInstance on it.
        mRbAlipay.setChecked(false);
        mRbWeChat.setChecked(true);
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    private void setMemberPriceRecyclerAdapter() {
        singleMemberPriceRecyclerAdapter = new VipPriceAdapter();
        mRecyclerViewOrderStyle.setAdapter(singleMemberPriceRecyclerAdapter);
        singleMemberPriceRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Re-selects the tapped plan and resets the undiscounted price and discount texts
                // to its price with no discount.
                memberListBean = dataBeanArrayList.get(position);// 当前价格
                singleMemberPriceRecyclerAdapter.notifyDataSetChanged();
                mTvRemark.setText(memberListBean.getDesc());
                WXCallBack.openIntroduce = memberListBean.getDesc();

                tvNoDiscountPrice.setText("￥" + memberListBean.getPriceDisc());
                tvFinalDiscountPrice.setText("-￥0");
                WXCallBack.openIntroduce = memberListBean.getDesc();
            }
        });
    }

    /**
     * The activity is registered as the title bar's back listener, so this closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The agreement box is checked before the login check, the double-click guard or any
        // request.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    /**
     * Returns without a request if the login check fails, the tap counts as a double click, or no
     * plan is loaded. Builds the order form from the selected plan: categoryId is fixed at "1",
     * numbers become strings by appending "", and couponId and foreignId are added only when
     * present.
     */
    private void openMember() {
        boolean b = CheckLoginDialog.againJudgeLogin(mActivity);
        if (!b) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Nothing is ordered until loadData has set memberListBean.
        if (memberListBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Any state other than Alipay checked, including neither button checked, pays by WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {//微信
            payWay = "微信";
        }
        map.put("categoryId", "1");
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", memberTypeCode);
        map.put("modelId", memberListBean.getId() + "");
        map.put("payWay", payWay);
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        if (llDiscount.getVisibility() == View.VISIBLE && cbDiscount.isChecked() && discountBean != null) {
            map.put("couponId", discountBean.getId());
        }
        if (StringUtils.isNotEmpty(foreignId)) {
            map.put("foreignId", foreignId);
        }
        LogUtils.i(map.toString());
        String url = InterfaceUrl.getInterfaceUrl("/member/apply");
        PostFormBuilder post = OkHttpUtils
                .post().url(url).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        RequestCall call = post.params(map).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
                // Only this order call tells the user about a network error; the prepay calls just
                // log theirs.
                ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("下单接口" + response);
                // The order number comes back in data and feeds the prepay call of the pay way
                // sent with the order.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                try {
                    if ("000".equals(baseBean.getCode())) {
                        WXCallBack.outTradeNo = baseBean.getData();
                        // The channel is read back from the form map, not from the payWay field,
                        // so the choice actually sent with the order decides which prepay call
                        // runs.
                        if ("支付宝".equals(map.get("payWay"))) {//支付宝
                            payZfbPrepay(baseBean.getData());
                        } else {//微信
                            payWxPrepay(baseBean.getData());
                        }
                    }
                } catch (Exception e) {
                    setBtnIsUse(true);
                }
            }
        });
    }

    /**
     * Asks the server for Alipay order info for orderNo with memberWay "1" and passes the returned
     * data string to alipay; failures are only logged. mark becomes "3" for code "128" and "4" for
     * "328"; for any other code mark keeps whatever value it held before.
     */
    private void payZfbPrepay(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
        WXCallBack.outTradeNo = orderNo;
        if ("128".equals(memberTypeCode)) {
            WXCallBack.mark = "3";
        } else if ("328".equals(memberTypeCode)) {
            WXCallBack.mark = "4";
        }
        WXCallBack.foreignId = foreignId;
        String url = InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay");
        PostFormBuilder post = OkHttpUtils
                .post().url(url).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        RequestCall call = post.params(map).build();
        call.execute(new StringCallback() {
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
     * Same steps and WXCallBack values as payZfbPrepay, but the returned data is a JSON object of
     * WeChat prepay fields handed to wxPay.
     */
    private void payWxPrepay(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");

        WXCallBack.outTradeNo = orderNo;
        if ("128".equals(memberTypeCode)) {
            WXCallBack.mark = "3";
        } else if ("328".equals(memberTypeCode)) {
            WXCallBack.mark = "4";
        }
        WXCallBack.foreignId = foreignId;
        String url = InterfaceUrl.getInterfaceUrl("/pay/wx/prepay");
        PostFormBuilder post = OkHttpUtils
                .post().url(url).addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        RequestCall call = post.params(map).build();
        call.execute(new StringCallback() {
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
     * Copies the prepay fields into a PayReq with the fixed package value "Sign=WXPay" and hands
     * it to the WeChat app; sendReq returns without waiting for the payment outcome.
     */
    private void wxPay(String data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        api.sendReq(request);
        setBtnIsUse(true);

    }

    private void alipay(String data) {
        // Null data starts nothing. payV2 blocks until the Alipay flow ends, so it runs on a new
        // thread, and its result map is posted to mHandler with what set to 1, matching
        // SDK_PAY_FLAG.
        if (data != null) {
            try {
                final String orderInfo = data;   // 订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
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
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请您阅读并同意《会员服务协议》");
        // The text has 15 characters and the link covers indices 7 to 15, which is 《会员服务协议》 with
        // its brackets; any change to the text needs both span ranges changed to match.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", InterfaceUrl.getPageUrl("https://api.example/starch_api//membershipServiceAgreement.html"))
                );
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());//点击事件
        mTvClick.setText(ssb);
    }

    /**
     * Must equal the what value set in alipay's runnable, which uses the literal 1.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The cast relies on alipay posting the map returned by payV2 as obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    setBtnIsUse(true);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success this screen closes and WXPayEntryActivity starts; every other
                        // status shows a failure toast and calls dealFailOrder.
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setBtnIsUse(boolean isUse) {
    }

    public void dealFailOrder() {
    }
}
