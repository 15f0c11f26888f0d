/*
 * Covers the coupon on the offer membership screen and the coupon list in its picking and browsing
 * modes. offerScreen leaves the screen on the 90-day option with the ￥50 coupon applied. Each test
 * then unticks the coupon or replaces it, pays through OpenMemberPayTest.pay with Alipay and reads
 * the order back by WXCallBack.outTradeNo. This class installs no PaidPayTask shadow, so every
 * payment here is expected to end in the "支付失败" toast.
 */
package com.callevo.starch.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.member.OpenMemberOfferActivity;
import com.callevo.starch.ui.activity.mine.MyDiscountListActivity;
import com.callevo.starch.wxapi.WXCallBack;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * User 2 holds coupons 1 (￥50 from 90 days), 2 (￥20 from 30 days), 3 (expired) and 4 (used); the offer
 * membership costs ￥199 for 30 days and ￥499 for 90 days.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    /**
     * On load the first of three prices (￥199) is selected and the ￥20 coupon is applied: 199 − 20
     * = 179.0. Tapping row 1 (￥499) switches the coupon to the ￥50 one: 499 − 50 = 449.0. The
     * activity is returned in that state.
     */
    static OpenMemberOfferActivity offerScreen() {
        OpenMemberOfferActivity activity = Robolectric.buildActivity(OpenMemberOfferActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.id_recycler_view_order_style);
        Backend.waitFor(() -> Ui.count(prices) == 3 && "￥179.0".equals(Ui.text(activity, R.id.tv_final_price)));
        assertEquals("-￥20", Ui.text(activity, R.id.tv_final_discount_price));
        assertEquals("(仅限购买30天以上的会员使用)", Ui.text(activity, R.id.tv_discount_describe));
        Ui.tapRow(prices, 1);
        Backend.waitFor(() -> "￥449.0".equals(Ui.text(activity, R.id.tv_final_price)));
        assertEquals("￥499", Ui.text(activity, R.id.tv_no_discount_price));
        assertEquals("-￥50", Ui.text(activity, R.id.tv_final_discount_price));
        return activity;
    }

    @Test
    public void untickingTheCouponRestoresThePriceAndLeavesItOutOfTheOrder() {
        Backend.login("13800000002");
        OpenMemberOfferActivity activity = offerScreen();
        CheckBox coupon = activity.findViewById(R.id.cb_discount);
        // Unticking drops the discount entirely: the final price goes back to ￥499 and the
        // discount reads "-￥0".
        coupon.performClick();
        assertFalse(coupon.isChecked());
        assertEquals("￥499", Ui.text(activity, R.id.tv_final_price));
        assertEquals("-￥0", Ui.text(activity, R.id.tv_final_discount_price));

        // The field is cleared first so that the order number read afterwards comes from this
        // payment.
        WXCallBack.outTradeNo = null;
        OpenMemberPayTest.pay(activity, true);
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        assertFalse(order.getBooleanValue("useCoupons"));
        assertEquals("499", order.getString("paidPrice"));
    }

    @Test
    public void aCouponPickedFromTheListReplacesTheAppliedOne() {
        Backend.login("13800000002");
        OpenMemberOfferActivity activity = offerScreen();
        // Tapping the coupon row opens MyDiscountListActivity in picking mode ("where" =
        // "OPEN_VIP"). The test builds that activity from the captured intent.
        activity.findViewById(R.id.ll_discount).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDiscountListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("OPEN_VIP", pick.getStringExtra("where"));

        MyDiscountListActivity list = Robolectric.buildActivity(MyDiscountListActivity.class, pick).setup().get();
        RecyclerView coupons = list.findViewById(R.id.rlv);
        // In picking mode only two of the user's four coupons are listed. Row 1 is the ￥20 coupon.
        Backend.waitFor(() -> Ui.count(coupons) == 2);
        assertEquals("选择优惠券", Ui.text(list, R.id.title_middle_textview));
        assertEquals("20", Ui.text(Ui.row(coupons, 1), R.id.tv_price));
        // Picking a coupon finishes the list and reprices the offer screen: 499 − 20 = 479.0.
        Ui.tapRow(coupons, 1);
        assertTrue(list.isFinishing());
        assertEquals("￥479.0", Ui.text(activity, R.id.tv_final_price));
        assertEquals("-￥20", Ui.text(activity, R.id.tv_final_discount_price));

        WXCallBack.outTradeNo = null;
        Ui.later();
        OpenMemberPayTest.pay(activity, true);
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        // The order records the picked ￥20 coupon, not the ￥50 one that was applied before, and a
        // paid price of 479.
        assertEquals("20", order.getString("couponPrice"));
        assertEquals("479", order.getString("paidPrice"));
    }

    @Test
    public void myCouponsShowEachState() {
        Backend.login("13800000002");
        MyDiscountListActivity list = Robolectric.buildActivity(MyDiscountListActivity.class).setup().get();
        RecyclerView coupons = list.findViewById(R.id.rlv);
        // Browsing mode lists all four coupons. Row 0 shows its use button and row 2, the expired
        // coupon, shows its lost marker.
        Backend.waitFor(() -> Ui.count(coupons) == 4);
        assertEquals("我的优惠券", Ui.text(list, R.id.title_middle_textview));
        assertEquals(View.VISIBLE, Ui.row(coupons, 0).findViewById(R.id.tv_use).getVisibility());
        assertEquals(View.VISIBLE, Ui.row(coupons, 2).findViewById(R.id.tv_lose).getVisibility());
        // Unlike picking mode, tapping a coupon here leaves the list open.
        Ui.tapRow(coupons, 0);
        assertFalse(list.isFinishing());
    }
}
