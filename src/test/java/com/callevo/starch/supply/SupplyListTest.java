/*
 * Robolectric tests of the two lists that open the supply/demand detail: the 供求 tab of
 * MainActivity and the collection screen. The first test checks that post 1 comes first and that
 * the post titled 求购造纸用玉米淀粉 is absent. It also checks a row's text and the detail intent it
 * starts, that a row whose picture is cleared shows a different drawable, and that enabling post 9
 * plus a refresh event adds one row. The second test uncollects a post from its detail, returns to
 * the collection screen, and expects one row fewer. Server changes are undone in finally blocks.
 */
package com.callevo.starch.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.adapter.supply.SupplyDemandAdapter;
import com.callevo.starch.adapter.supply.SupplyDemandAdapter1;
import com.callevo.starch.bus.SupplyDemandRefreshBus;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.MyCollectionActivity;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 供求 tab and my collection, each opening the detail. */
@RunWith(RobolectricTestRunner.class)
public class SupplyListTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @After
    public void settle() {
        // Settles delayed work and resets click guards before the next test.
        Ui.later();
    }

    @Test
    public void supplyTabListsShownPostsPinnedFirstAndOpensTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 供求 tab's list loads asynchronously, so the test waits for the adapter to hold data.
        main.findViewById(R.id.tab_supply_demand).performClick();
        RecyclerView list = main.findViewById(R.id.id_recycler_view_supply_demand);
        SupplyDemandAdapter1 adapter = (SupplyDemandAdapter1) list.getAdapter();
        Backend.waitFor(() -> adapter.getData().size() > 0);
        // Post 1 comes first.
        assertEquals("1", adapter.getItem(0).getId());
        for (SupplyDemandBean bean : adapter.getData()) {
            // The post with this title is never listed on the tab.
            assertFalse("求购造纸用玉米淀粉".equals(bean.getTitle()));
        }
        // Tapping both starts the detail intent and leaves the list laid out, so Ui.row can read
        // the first row.
        Ui.tapRow(list, 0);
        View row = Ui.row(list, 0);
        assertEquals("【供应】供应食品级玉米淀粉，现货充足", Ui.text(row, R.id.id_tv_title));
        assertEquals("供应数量：500吨", Ui.text(row, R.id.id_tv_number));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("supplyId"));

        ImageView picture = row.findViewById(R.id.id_iv_supplyImg);
        // The picture loads asynchronously; the first drawable is kept so the rebinding below can
        // be compared against it.
        Backend.waitFor(() -> picture.getDrawable() != null);
        Drawable shown = picture.getDrawable();
        // With pic emptied and the row bound again, the image view must end up with a different
        // drawable.
        adapter.getItem(0).setPic("");
        adapter.onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(0), 0);
        Backend.waitFor(() -> picture.getDrawable() != shown);

        // Enabling a post needs a signed-in owner.
        Backend.login("13800000002");
        int before = adapter.getData().size();
        // Enabling post 9 does not change the list by itself; the refresh event makes it reload,
        // and then it holds one row more.
        Backend.call("supply/enable", "ids", "9");
        try {
            EventBus.getDefault().post(new SupplyDemandRefreshBus());
            Backend.waitFor(() -> adapter.getData().size() == before + 1);
        } finally {
            // Disables post 9 again, even if the wait timed out.
            Backend.call("supply/disable", "ids", "9");
        }
    }

    @Test
    public void collectionListsCollectedPostsOpensTheDetailAndDropsAnUncollectedOne() {
        Backend.login("13800000002");
        // The controller is kept so the screen can later be stopped and restarted.
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        MyCollectionActivity activity = screen.get();
        assertEquals("我的收藏", Ui.text(activity, R.id.title_middle_textview));
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_supply_demand);
        SupplyDemandAdapter adapter = (SupplyDemandAdapter) list.getAdapter();
        // The user collects two posts, listed in this order.
        Backend.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("广西木薯原淀粉大量供应", adapter.getItem(0).getTitle());
        assertEquals("预糊化淀粉、醋酸酯淀粉供应", adapter.getItem(1).getTitle());
        // The second row is post 5.
        Ui.tapRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("supplyId"));

        SupplyDemandDetailsActivity post = Robolectric.buildActivity(SupplyDemandDetailsActivity.class, detail).setup().get();
        // The detail shows 已收藏 once its load reports post 5 as collected; the tap then removes the
        // collection.
        Backend.waitFor(() -> "已收藏".equals(Ui.text(post, R.id.id_tv_collect)));
        post.findViewById(R.id.id_ll_collect).performClick();
        Backend.waitFor(() -> "收藏".equals(Ui.text(post, R.id.id_tv_collect)));
        try {
            // Returning to the screen reloads it, so the uncollected post disappears and one row
            // remains.
            screen.pause().stop().restart().resume();
            Backend.waitFor(() -> adapter.getData().size() == 1);
            assertEquals("广西木薯原淀粉大量供应", adapter.getItem(0).getTitle());
        } finally {
            // Collects post 5 again so that later tests find two rows.
            Backend.call("supply/collect/add", "supplyId", "5");
        }
    }
}
