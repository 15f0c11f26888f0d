/*
 * Runs the purchases that succeed, with PaidPayTask installed, so Alipay reports "9000". After
 * pay, each screen is expected to finish and open WXPayEntryActivity. The static WXCallBack fields
 * carry the mark, the foreign id and the order number for the backend order check. The card test
 * also registers Events to record the LoginInBus posts made during the purchase.
 */
package com.callevo.starch.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.starch.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.callevo.starch.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Purchases that Alipay answers as paid: only here, through the test shadow PaidPayTask. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTask.class)
public class PaidPurchaseTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    /**
     * Records each LoginInBus value posted on the default EventBus. The test registers it only
     * inside its try block and unregisters it in finally, so it cannot receive events from later
     * tests.
     */
    public static class Events {
        final List<Integer> logins = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginInBus bus) {
            logins.add(bus.getLogin());
        }
    }

    @Test
    public void aPaidCardMembershipOpensThePayResult() {
        Backend.login("13800000006");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            OpenMemberCompanyActivity activity = Robolectric.buildActivity(OpenMemberCompanyActivity.class).setup().get();
            Backend.waitFor(() -> "￥99".equals(Ui.text(activity, R.id.tv_final_price)));
            OpenMemberPayTest.pay(activity, true);
            Backend.waitFor(activity::isFinishing);
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
            // Exactly one login event, with value 1, is posted during the paid card purchase.
            assertEquals("[1]", events.logins.toString());
            // A card purchase records mark "0", while the single-offer purchase below records "3".
            assertEquals("0", WXCallBack.mark);
            assertEquals("名片会员", Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo).getString("memberTypeDesc"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aRefusedOfferCanBeBoughtAlone() {
        Backend.login("13800000004");
        // A single purchase is set up by memberTypeCode "128" and the offer's foreignId "3". On
        // this screen the coupon row is hidden and the price is ￥9.9.
        Intent intent = new Intent().putExtra("memberTypeCode", "128").putExtra("foreignId", "3");

        OpenMemberSingleActivity activity = Robolectric.buildActivity(OpenMemberSingleActivity.class, intent).setup().get();
        Backend.waitFor(() -> "￥9.9".equals(Ui.text(activity, R.id.tv_final_price)));
        assertEquals("单条购买报价会员", Ui.text(activity, R.id.title_middle_textview));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_discount).getVisibility());

        OpenMemberPayTest.pay(activity, true);
        Backend.waitFor(activity::isFinishing);
        assertEquals(WXPayEntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", WXCallBack.mark);
        assertEquals("3", WXCallBack.foreignId);
        // The order is a single-offer item with paid price 9.9, and WXCallBack.foreignId holds the
        // offer id "3".
        JSONObject order = Backend.data("mine/getOrderDetail?orderNo=" + WXCallBack.outTradeNo);
        assertEquals("单条报价", order.getString("memberTypeDesc"));
        assertEquals("9.9", order.getString("paidPrice"));
    }
}
