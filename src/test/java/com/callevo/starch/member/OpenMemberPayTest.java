/*
 * Covers the membership purchase screens, from loading prices to placing an order, and provides
 * the pay helper that CouponTest and PaidPurchaseTest reuse. No PaidPayTask shadow is installed
 * here, so the Alipay path is expected to end in "支付失败" with the screen still open. The WeChat
 * path is only expected to set WXCallBack.outTradeNo. Orders are checked by reading
 * mine/getOrderDetail from the backend with that order number.
 */
package com.callevo.starch.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.starch.ui.activity.member.OpenMemberDemandActivity;
import com.callevo.starch.ui.activity.member.OpenMemberFuseActivity;
import com.callevo.starch.ui.activity.member.OpenMemberOfferActivity;
import com.callevo.starch.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.starch.ui.activity.other.MyWebActivity;
import com.callevo.starch.wxapi.WXCallBack;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Opening or renewing a membership and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class OpenMemberPayTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    /**
     * Ticks the agreement, selects Alipay or WeChat, then taps open. The tick has to come first,
     * because tapping open without it only shows the agreement toast (see
     * openingAnOfferMembershipUnpaidFails).
     */
    static void pay(Activity activity, boolean alipay) {
        activity.findViewById(R.id.id_cb_permission_setting).performClick();
        activity.findViewById(alipay ? R.id.id_rb_alipay : R.id.id_rb_we_chat).performClick();
        Ui.later();
        activity.findViewById(R.id.id_btn_open_member).performClick();
    }

    @Test
    public void openingAnOfferMembershipUnpaidFails() {
        Backend.login("13800000005");
        WXCallBack.outTradeNo = null;
        OpenMemberOfferActivity activity = Robolectric.buildActivity(OpenMemberOfferActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.id_recycler_view_order_style);
        // This user has no coupon, so the first price appears undiscounted as "￥199". In
        // CouponTest the same screen shows "￥179.0".
        Backend.waitFor(() -> Ui.count(prices) == 3 && "￥199".equals(Ui.text(activity, R.id.tv_final_price)));
        assertEquals("开通报价会员", Ui.text(activity, R.id.title_middle_textview));
        assertEquals("报价会员月卡：30天内不限次查看全部厂家报价详情。", Ui.text(activity, R.id.id_tv_remark));

        // Without the agreement ticked, the tap only shows the prompt to agree.
        activity.findViewById(R.id.id_btn_open_member).performClick();
        assertEquals("请您阅读并同意《会员服务协议》", ShadowToast.getTextOfLatestToast());
        Ui.later();

        pay(activity, true);
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        assertEquals("报价会员", order.getString("memberTypeDesc"));
        assertEquals("199", order.getString("paidPrice"));
    }

    @Test
    public void tappingPayBeforeThePricesLoadIsIgnored() {
        Backend.login("13800000005");
        // A single intent carries both memberTypeCode and memberFuseId and is reused for all five
        // screens. create() alone is expected to leave each price list empty. The test only checks
        // that the open tap on a screen with no prices throws nothing.
        Intent intent = new Intent().putExtra("memberTypeCode", "128").putExtra("memberFuseId", "1");
        for (Class<? extends Activity> screen : Arrays.asList(OpenMemberOfferActivity.class, OpenMemberCompanyActivity.class,
                OpenMemberFuseActivity.class, OpenMemberDemandActivity.class, OpenMemberSingleActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, intent).create().get();
            assertEquals(0, Ui.count(activity.findViewById(R.id.id_recycler_view_order_style)));
            activity.findViewById(R.id.id_cb_permission_setting).performClick();
            Ui.resetClicks();
            activity.findViewById(R.id.id_btn_open_member).performClick();
        }
    }

    @Test
    public void theAgreementOpensItsPage() {
        Backend.login("13800000005");
        OpenMemberOfferActivity activity = Robolectric.buildActivity(OpenMemberOfferActivity.class).setup().get();
        TextView agreement = activity.findViewById(R.id.id_tv_click);
        Spanned text = (Spanned) agreement.getText();
        // The agreement link is a ClickableSpan inside the text, and the test calls the first
        // span's onClick directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("会员服务协议", web.getStringExtra("name"));
        // The URL in the extra is fetched from the backend, and the page it serves must carry the
        // agreement heading.
        assertTrue(Backend.get(web.getStringExtra("url")).contains("<h1>会员服务协议</h1>"));
    }

    @Test
    public void renewingAFusedMembershipByWeChatLeavesItUnpaid() {
        Backend.login("13800000001");
        WXCallBack.outTradeNo = null;
        // The renewal extras set the title to "续费" followed by memberFuseName, and the price shown
        // is the fused kind's ￥599.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMemberFuseActivity.class)
                .putExtra("moduleType", "2").putExtra("memberNo", "F10001")
                .putExtra("memberFuseId", "1").putExtra("memberFuseName", "报价名片混搭会员");
        OpenMemberFuseActivity activity = Robolectric.buildActivity(OpenMemberFuseActivity.class, intent).setup().get();
        Backend.waitFor(() -> "￥599".equals(Ui.text(activity, R.id.tv_final_price)));
        assertEquals("续费报价名片混搭会员", Ui.text(activity, R.id.title_middle_textview));

        pay(activity, false);
        // With WeChat, an order number appears and the order exists on the backend. The screen
        // neither finishes nor starts another activity.
        Backend.waitFor(() -> WXCallBack.outTradeNo != null);
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        assertEquals("报价名片混搭会员", order.getString("memberTypeDesc"));
        Ui.later();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDemandMembershipListsItsPricesAndOrders() {
        Backend.login("13800000007");
        OpenMemberDemandActivity activity = Robolectric.buildActivity(OpenMemberDemandActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.id_recycler_view_order_style);
        // The demand screen has two prices. Selecting row 1 switches the remark to the 90-day text
        // and makes the order's paid price 269.
        Backend.waitFor(() -> Ui.count(prices) == 2);
        assertEquals("开通需求会员", Ui.text(activity, R.id.title_middle_textview));
        Ui.tapRow(prices, 1);
        assertEquals("需求会员：90天内发布的求购信息置顶展示。", Ui.text(activity, R.id.id_tv_remark));

        pay(activity, true);
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        assertEquals("需求会员", order.getString("memberTypeDesc"));
        assertEquals("269", order.getString("paidPrice"));
    }
}
