package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: other offers by category, search, detail and 发布 (OtherOfferListActivity). */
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
        JSONArray categories = Backend.data("category/getList/root/all", "module", "13").getJSONArray("content");
        Backend.waitFor(() -> tabs.getTabCount() == categories.size() && list.getAdapter() != null);
        assertEquals(categories.getJSONObject(0).getString("categoryName"), tabs.getTabAt(0).getText().toString());
        assertEquals(shown(categories.getJSONObject(0).getString("id"), ""), list.getAdapter().getItemCount());

        tabs.selectTab(tabs.getTabAt(1));
        String second = categories.getJSONObject(1).getString("id");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == shown(second, "")
                && second.equals(Ui.<OfferBean>item(list, 0).getCategory()));

        tabs.selectTab(tabs.getTabAt(0));
        String first = categories.getJSONObject(0).getString("id");
        Backend.waitFor(() -> first.equals(Ui.<OfferBean>item(list, 0).getCategory()));
        String keyword = Ui.<OfferBean>item(list, list.getAdapter().getItemCount() - 1).getTitle().substring(0, 2);
        ((EditText) activity.findViewById(R.id.id_et_search)).setText(keyword);
        Ui.later();
        activity.findViewById(R.id.id_tv_search).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == shown(first, keyword));
        assertTrue(Ui.text(Ui.row(list, 0), R.id.id_tv_title).contains(keyword));

        Ui.tapRow(list, 0);
        String url = Backend.call("Otherprice/getDetail", "priceId", Ui.<OfferBean>item(list, 0).getId()).getString("data");
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherOfferDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url"));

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
        Backend.waitFor(() -> Ui.count(list) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.title_right_textview).getVisibility());

        Ui.later();
        activity.findViewById(R.id.id_tv_search).performClick();
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());

        Ui.tapRow(list, 0);
        String refused = Backend.call("Otherprice/getDetail", "priceId", Ui.<OfferBean>item(list, 0).getId()).getString("message");
        Backend.waitFor(() -> Ui.dialog() != null && refused.equals(Ui.part("content")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int shown(String category, String keyword) {
        return Backend.data("Otherprice/getList", "category", category, "status", "1", "title", keyword, "size", "30")
                .getJSONArray("content").size();
    }
}
