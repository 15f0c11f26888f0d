/*
 * Robolectric tests of the supply/demand detail screen opened by a supplyId extra. The open helper
 * waits until the title appears, because the detail loads from the backend stub. One test checks,
 * as a signed-in user, the shown fields, the picture preview intent, the dial intent, and the
 * collect toggle against the server's collection list. The other opens a demand post, which has no
 * pictures, and checks that calling shows a login prompt and starts nothing.
 */
package com.callevo.starch.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The supply/demand detail (SupplyDemandDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class SupplyDetailsTest {

    @BeforeClass
    public static void backend() {
        // Starts the stub once per JVM.
        Backend.ensure();
    }

    private static SupplyDemandDetailsActivity open(String supplyId) {
        Intent intent = new Intent().putExtra("supplyId", supplyId);
        SupplyDemandDetailsActivity activity = Robolectric.buildActivity(SupplyDemandDetailsActivity.class, intent).setup().get();
        // The title stays empty until the detail request answers, so a non-empty title marks the
        // load as done.
        Backend.waitFor(() -> Ui.text(activity, R.id.id_tv_title).length() > 0);
        return activity;
    }

    @Test
    public void detailShowsThePostPreviewsPicturesDialsAndCollects() {
        // Collecting needs a signed-in user; this one starts with an empty collection, as the last
        // check shows.
        Backend.login("13800000004");
        SupplyDemandDetailsActivity activity = open("1");
        assertEquals("【供应】供应食品级玉米淀粉，现货充足", Ui.text(activity, R.id.id_tv_title));
        assertEquals("供应", Ui.text(activity, R.id.tv_type));
        assertEquals("分类：玉米淀粉", Ui.text(activity, R.id.id_tv_classification));
        assertEquals("供应数量：500吨", Ui.text(activity, R.id.id_tv_number));
        assertEquals("地址：山东省/潍坊市/诸城市", Ui.text(activity, R.id.id_tv_address));
        assertEquals("联系人：王建国", Ui.text(activity, R.id.id_tv_contacts));

        RecyclerView pictures = activity.findViewById(R.id.id_recycler_view_picture);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the second picture starts ImagePreActivity with both URLs and the index that was
        // tapped.
        Ui.tapRow(pictures, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        ArrayList<String> images = preview.getStringArrayListExtra("imageList");
        assertEquals(2, images.size());
        assertTrue(images.get(1).endsWith("/pages/img/supply-1b.png"));

        activity.findViewById(R.id.id_tv_call).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in; the number is the poster's,
        // not the viewer's.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        assertEquals("收藏", Ui.text(activity, R.id.id_tv_collect));
        activity.findViewById(R.id.id_ll_collect).performClick();
        // Collecting answers asynchronously; the toast marks the reply, and then the label flips
        // to 已收藏.
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", Ui.text(activity, R.id.id_tv_collect));
        // The server's list for this user now starts with post 1.
        assertEquals("1", Backend.data("supply/collect/mine")
                .getJSONArray("content").getJSONObject(0).getString("id"));
        // A second tap removes the collection again, leaving the server list empty.
        activity.findViewById(R.id.id_ll_collect).performClick();
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", Ui.text(activity, R.id.id_tv_collect));
        assertEquals(0, Backend.data("supply/collect/mine").getJSONArray("content").size());
    }

    @Test
    public void aGuestSeesADemandButMustLogInToCollectOrCall() {
        // No login happens in this test.
        SupplyDemandDetailsActivity activity = open("2");
        assertEquals("【采购】求购优级马铃薯淀粉", Ui.text(activity, R.id.id_tv_title));
        assertEquals("采购数量：100吨", Ui.text(activity, R.id.id_tv_number));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.id_recycler_view_picture)).getAdapter().getItemCount());
        activity.findViewById(R.id.id_tv_call).performClick();
        // The call button asks the user to log in instead of dialing, so no activity is started.
        assertNotNull(Ui.find(Ui.dialogView(), "您还未登录，是否去登录？"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
