/*
 * Checks OtherOfferListActivity. There is one tab per module-13 category, switching tabs reloads
 * the list, search filters by title, a tap opens the detail or shows a membership refusal, and 发布
 * is shown only to an account allowed to publish. Loading more must keep the scroll position, and
 * a reply for a tab the user has already left must not replace the current list. Each expected
 * count comes from the same backend query through shown().
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.callevo.starch.R;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.otherprice.OtherOfferDetailsActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferListActivity;
import com.callevo.starch.ui.activity.otherprice.ReleaseOtherOfferActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Other offers by category, search, detail and 发布 (OtherOfferListActivity). */
@RunWith(RobolectricTestRunner.class)
public class OtherOfferListTest {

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
    public void categoriesSearchDetailAndRelease() {
        OfferKit.login("13800000001");
        OtherOfferListActivity activity = Robolectric.buildActivity(OtherOfferListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.id_tab_information);
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_offer);
        // Categories of module 13 define the tabs, in order. Waiting on the adapter too ensures
        // the first tab's list has loaded.
        JSONArray categories = Backend.data("category/getList/root/all", "module", "13").getJSONArray("content");
        Backend.waitFor(() -> tabs.getTabCount() == categories.size() && list.getAdapter() != null);
        assertEquals(categories.getJSONObject(0).getString("categoryName"), tabs.getTabAt(0).getText().toString());
        assertEquals(shown(categories.getJSONObject(0).getString("id"), ""), list.getAdapter().getItemCount());

        tabs.selectTab(tabs.getTabAt(1));
        String second = categories.getJSONObject(1).getString("id");
        // The category check on row 0 is needed because a count alone could match the first tab's
        // list.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == shown(second, "")
                && second.equals(Ui.<OfferBean>item(list, 0).getCategory()));

        tabs.selectTab(tabs.getTabAt(0));
        String first = categories.getJSONObject(0).getString("id");
        Backend.waitFor(() -> first.equals(Ui.<OfferBean>item(list, 0).getCategory()));
        // The keyword is the first two characters of the last row's title. For example, a title
        // 续页报价5 gives 续页.
        String keyword = Ui.<OfferBean>item(list, list.getAdapter().getItemCount() - 1).getTitle().substring(0, 2);
        ((EditText) activity.findViewById(R.id.id_et_search)).setText(keyword);
        Ui.later();
        activity.findViewById(R.id.id_tv_search).performClick();
        // The filtered count must equal the server's count for the first category with that title
        // keyword.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == shown(first, keyword));
        assertTrue(Ui.text(Ui.row(list, 0), R.id.id_tv_title).contains(keyword));

        Ui.tapRow(list, 0);
        String url = Backend.call("Otherprice/getDetail", "priceId", Ui.<OfferBean>item(list, 0).getId()).getString("data");
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherOfferDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url"));

        // The release button sits in the title bar and is visible for this account.
        View release = activity.findViewById(R.id.title_right_textview);
        assertEquals(View.VISIBLE, release.getVisibility());
        release.performClick();
        assertEquals(ReleaseOtherOfferActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchNeedsAWordAndTheDetailNeedsAMembership() {
        OfferKit.login("13800000002");
        OtherOfferListActivity activity = Robolectric.buildActivity(OtherOfferListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_offer);
        // This account sees the list but not the release button.
        Backend.waitFor(() -> Ui.count(list) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.title_right_textview).getVisibility());

        Ui.later();
        // Search with an empty box is refused with a toast asking for search text.
        activity.findViewById(R.id.id_tv_search).performClick();
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());

        Ui.tapRow(list, 0);
        // The dialog must show the server's refusal message for this detail, and nothing may
        // start.
        String refused = Backend.call("Otherprice/getDetail", "priceId", Ui.<OfferBean>item(list, 0).getId()).getString("message");
        Backend.waitFor(() -> Ui.dialog() != null && refused.equals(Ui.part("content")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadMoreKeepsThePlaceInTheList() {
        OfferKit.login("13800000001");
        String first = Backend.data("category/getList/root/all", "module", "13").getJSONArray("content").getJSONObject(0).getString("id");
        // Adds 30 offers under the first category so the tab holds more than one page of 30.
        for (int i = 0; i < 30; i++) {
            Backend.call("price/add", "categoryId", first, "title", "续页报价" + i, "content", "续页");
        }
        OtherOfferListActivity activity = Robolectric.buildActivity(OtherOfferListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_offer);
        Backend.waitFor(() -> Ui.count(list) == 30);
        // Scrolls to the last of the 30 rows so the first visible row is past 0. After more rows
        // are appended, the first visible row must be the same position.
        list.scrollToPosition(29);
        int place = firstShown(list);
        assertTrue(place > 0);
        ((SmartRefreshLayout) activity.findViewById(R.id.id_smart_refresh_layout_offer)).autoLoadMore();
        Backend.waitFor(() -> Ui.count(list) > 30);
        assertEquals(place, firstShown(list));
    }

    @Test
    public void aLateAnswerForTheLeftTabIsDropped() throws InterruptedException {
        OfferKit.login("13800000001");
        OtherOfferListActivity activity = Robolectric.buildActivity(OtherOfferListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.id_tab_information);
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_offer);
        Backend.waitFor(() -> Ui.count(list) > 0);
        String first = Ui.<OfferBean>item(list, 0).getCategory();
        tabs.selectTab(tabs.getTabAt(1));
        // The loop only sleeps and never runs the main looper. Tab 1's request finishes on the
        // network while its callback has not yet run when tab 0 is selected.
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        tabs.selectTab(tabs.getTabAt(0));
        Backend.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling the main looper delivers both replies. Row 0 must still belong to tab 0's
        // category, so tab 1's late reply was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, Ui.<OfferBean>item(list, 0).getCategory());
    }

    /**
     * Forces a measure and a layout at 1080×800 so the layout manager has placed its rows and
     * findFirstVisibleItemPosition reflects the scroll.
     */
    private static int firstShown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Expected row count: the server's shown (status 1) other offers for a category and title
     * keyword, limited to a page of 30 like the list's first page.
     */
    private static int shown(String category, String keyword) {
        return Backend.data("Otherprice/getList", "category", category, "status", "1", "title", keyword, "size", "30")
                .getJSONArray("content").size();
    }
}
