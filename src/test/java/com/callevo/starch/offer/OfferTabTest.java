/*
 * Checks the 报价 tab of MainActivity. Its list is compared with the shown offers (status 1) from
 * the backend; tapping a row opens the detail URL; the release button appears only for an account
 * allowed to publish; and posting OfferRefreshBus reloads the list. Signed out, or signed in
 * without membership, a tap raises a dialog instead of opening the detail. openTab clicks the tab
 * and returns the view of the OfferFragment, which must be visible.
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.OfferDetailsActivity;
import com.callevo.starch.ui.activity.information.ReleaseOfferActivity;
import com.callevo.starch.ui.fragment.offer.OfferFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 报价 tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class OfferTabTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    @After
    public void reset() {
        OfferKit.reset();
    }

    @Test
    public void tabListsOffersOpensDetailPublishesAndReloads() {
        OfferKit.login("13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(activity);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_offer);
        // Only status 1 offers appear on the tab, first page of 30. The list count must equal
        // that.
        JSONObject shown = Backend.data("price/getList", "status", "1", "size", "30", "page", "0");
        JSONArray offers = shown.getJSONArray("content");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == offers.size());
        assertEquals(offers.getJSONObject(0).getString("title"), Ui.text(Ui.row(list, 0), R.id.id_tv_title));
        // autoLoadMore returns false here, so no further page load starts from this list.
        assertFalse(((SmartRefreshLayout) tab.findViewById(R.id.id_smart_refresh_layout_offer)).autoLoadMore());

        Ui.tapRow(list, 0);
        // The expected URL is fetched after the tap. The intent's "url" extra must equal what
        // price/getDetail returns for the first offer.
        String url = Backend.call("price/getDetail", "priceId", offers.getJSONObject(0).getString("id")).getString("data");
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url"));
        assertEquals(offers.getJSONObject(0).getString("id"), detail.getStringExtra("detailsId"));

        View release = tab.findViewById(R.id.id_tv_release);
        assertEquals(View.VISIBLE, release.getVisibility());
        release.performClick();
        assertEquals(ReleaseOfferActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String first = offers.getJSONObject(0).getString("id");
        // Disables the first offer on the server, then posts OfferRefreshBus. The list must drop
        // to offers.size() - 1 rows, with the second offer now first. The finally block enables
        // the offer again so later tests see the original data even if an assertion fails.
        Backend.call("price/disable", "ids", first);
        try {
            EventBus.getDefault().post(new OfferRefreshBus());
            Backend.waitFor(() -> list.getAdapter().getItemCount() == offers.size() - 1);
            assertEquals(offers.getJSONObject(1).getString("title"), Ui.text(Ui.row(list, 0), R.id.id_tv_title));
        } finally {
            Backend.call("price/enable", "ids", first);
        }
    }

    @Test
    public void tapNeedsLoginAndMembershipAndPublishNeedsTheRight() {
        // Signed out: the release button is gone and a row tap asks the user to sign in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(activity);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_offer);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, tab.findViewById(R.id.id_tv_release).getVisibility());
        Ui.tapRow(list, 0);
        assertEquals("您还未登录，是否去登录？", Ui.part("content"));
        Ui.press("cure");

        OfferKit.login("13800000002");
        // Leaves the tab and comes back after signing in. This account still gets no release
        // button.
        activity.findViewById(R.id.tab_home).performClick();
        activity.findViewById(R.id.tab_offer).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.id_tv_release).getVisibility());
        Ui.tapRow(list, 0);
        // The refusal text is whatever price/getDetail answers for this account. The dialog must
        // show it with a 开通会员 button, and no detail screen may start.
        String refused = Backend.call("price/getDetail", "priceId", Ui.<OfferBean>item(list, 0).getId()).getString("message");
        Backend.waitFor(() -> Ui.dialog() != null && refused.equals(Ui.part("content")));
        assertEquals("开通会员", Ui.part("sure"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Looks among MainActivity's fragments for the OfferFragment. It must be visible after the tab
     * click, and if none is found the test fails with an AssertionError.
     */
    private static View openTab(MainActivity activity) {
        activity.findViewById(R.id.tab_offer).performClick();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OfferFragment) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError("no offer tab");
    }
}
