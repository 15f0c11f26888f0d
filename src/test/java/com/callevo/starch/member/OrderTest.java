/*
 * Checks the pay result screen and the order list. WXPayEntryActivity takes the order number and
 * the introduction text from the static WXCallBack fields, so those fields are set before the
 * activity is built. The screen then loads the order's type and price from the backend. A WeChat
 * PayResp passed straight to onResp decides the result text. On the order list, an order's confirm
 * button is enabled until a confirmation succeeds, and disabled after it.
 */
package com.callevo.starch.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.OrderListAdapter;
import com.callevo.starch.entity.mine.OrderBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.MyOrderActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.callevo.starch.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The pay result and my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    @Test
    public void thePayResultShowsTheOrderAndWeChatsAnswer() {
        Backend.login("13800000001");
        WXCallBack.outTradeNo = "100002";
        WXCallBack.openIntroduce = "报价会员年卡";
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        Backend.waitFor(() -> !Ui.text(activity, R.id.tv_order_type).isEmpty());
        assertEquals("报价会员", Ui.text(activity, R.id.tv_order_type));
        assertEquals("订单号：100002", Ui.text(activity, R.id.tv_order_no));
        assertEquals("实付款：￥1599", Ui.text(activity, R.id.tv_order_price));
        assertEquals("报价会员年卡", Ui.text(activity, R.id.tv_introduce));

        // -2 is the WeChat SDK's user-cancel code, and the screen shows it as "支付失败".
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        activity.onResp(cancelled);
        assertEquals("支付失败", Ui.text(activity, R.id.tv_pay_result));
    }

    @Test
    public void anOrderIsConfirmedOnce() {
        Backend.login("13800000001");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView orders = activity.findViewById(R.id.rlv);
        Backend.waitFor(() -> Ui.count(orders) >= 2);
        // Rows are looked up by order number because their order is not fixed. If 100003 were
        // missing, position would stay -1 and Ui.row would be handed -1.
        int position = -1;
        List<OrderBean> data = ((OrderListAdapter) orders.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if ("100003".equals(data.get(i).getOrderNo())) {
                position = i;
            }
        }
        View row = Ui.row(orders, position);
        assertEquals("报价名片混搭会员", Ui.text(row, R.id.tv_vip_type));
        assertTrue(row.findViewById(R.id.btn_ok).isEnabled());
        // After "确认成功" the button in the same row is disabled, so the order can be confirmed only
        // once.
        row.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Ui.row(orders, position).findViewById(R.id.btn_ok).isEnabled());
    }
}
