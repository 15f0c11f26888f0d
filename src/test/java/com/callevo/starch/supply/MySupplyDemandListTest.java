/*
 * Covers the screen listing the signed-in user's own supply and demand posts: enabling, shielding
 * and deleting one through its row dialog. open builds the screen and waits until post "9" is
 * listed. row finds a post's current position by id. The tests look the position up again for
 * every tap and every poll, since the list reloads after each action. Each action is confirmed
 * first by its toast and then by the post's new status or its absence.
 */
package com.callevo.starch.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.MySupplyDemandListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My posts (MySupplyDemandListActivity): enable, shield, remove. Edit: SupplyDemandModificationTest. */
@RunWith(RobolectricTestRunner.class)
public class MySupplyDemandListTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    static int row(RecyclerView list, String id) {
        // Scans the adapter's items in order and returns the first index whose id matches, or -1
        // when the post is not listed.
        List<SupplyDemandBean> rows = Ui.items(list);
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    static RecyclerView open() {
        MySupplyDemandListActivity activity = Robolectric.buildActivity(MySupplyDemandListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_supply_demand);
        // Polls until post "9" is listed, not just until any row appears.
        Backend.waitFor(() -> row(list, "9") >= 0);
        return list;
    }

    @Test
    public void myPostsIncludeShieldedOnesAndEnableThenShield() {
        Backend.login("13800000002");
        RecyclerView list = open();
        // The list includes post "9" while its status is 0, which the test name calls shielded.
        assertEquals(0, Ui.<SupplyDemandBean>item(list, row(list, "9")).getStatus());

        Ui.tapRow(list, row(list, "9"));
        Ui.tapDialog("启用");
        Backend.waitFor(() -> "启用成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each poll, so the check reads the reloaded item. Enabling
        // moves it from 0 to 1, and shielding moves it back to 0.
        Backend.waitFor(() -> Ui.<SupplyDemandBean>item(list, row(list, "9")).getStatus() == 1);

        Ui.tapRow(list, row(list, "9"));
        Ui.tapDialog("屏蔽");
        Backend.waitFor(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> Ui.<SupplyDemandBean>item(list, row(list, "9")).getStatus() == 0);
    }

    @Test
    public void removeTakesThePostAwayForGood() {
        Backend.login("13800000002");
        RecyclerView list = open();
        Ui.tapRow(list, row(list, "11"));
        // The row dialog also offers an edit option beside delete.
        assertNotNull(Ui.find(Ui.dialogView(), "修改"));
        Ui.tapDialog("删除");
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> row(list, "11") == -1);
        // Besides leaving the list, the post is gone on the server, whose detail call answers code
        // "404".
        assertEquals("404", Backend.call("supply/getDetail", "supplyId", "11").getString("code"));
    }
}
