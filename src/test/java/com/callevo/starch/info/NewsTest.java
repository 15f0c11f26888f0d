/*
 * Drives the news list and news detail screens under Robolectric against the backend that
 * Backend.ensure prepares once per class. The first test covers paging, refresh and the intent a
 * row tap sends. The second checks the page the detail WebView loads, then taps share twice on the
 * same screen, before and after Backend.login. Between those two taps the logged-in state is the
 * only thing that changes.
 */
package com.callevo.starch.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.InformationListActivity;
import com.callevo.starch.ui.activity.information.NewsDetailsActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Test
    public void newsListPagesRefreshesAndOpensTheDetail() {
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_information_);
        SmartRefreshLayout smart = activity.findViewById(R.id.id_smart_refresh_layout_offer);
        // The first page is expected to show 15 rows. The first autoLoadMore call returns true and
        // brings the adapter to 16 items. The second call returns false because nothing further is
        // loaded. A refresh then drops the list back to the first page of 15.
        Backend.waitFor(() -> Ui.count(list) == 15);
        assertTrue(smart.autoLoadMore());
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 16);
        assertFalse(smart.autoLoadMore());
        smart.autoRefresh();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15);

        // Row 0 is expected to pass its id and its title as the "newsId" and "shareTitle" extras
        // to NewsDetailsActivity.
        Ui.row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("newsId"));
        assertEquals("玉米淀粉行业开工率回升至七成以上", started.getStringExtra("shareTitle"));
    }

    @Test
    public void detailLoadsTheServedPageAndSharesOnlyAfterLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("newsId", "2").putExtra("shareTitle", "木薯淀粉进口量同比增长");
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.id_web_view_offer_detail);
        // The URL is checked for null first and only then for its path, because the page is loaded
        // after the screen is set up rather than during setup.
        Backend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/news/2.html"));

        // As a guest, the share tap starts no activity and shows a dialog instead.
        activity.findViewById(R.id.title_right_textview).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(Ui.dialog());

        // After login the same tap opens ShareActivity. The static WXCallBack fields then hold the
        // detail id "2" and module type "1" for this flow.
        Backend.login("13800000002");
        activity.findViewById(R.id.title_right_textview).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("木薯淀粉进口量同比增长", share.getStringExtra("shareTitle"));
        assertEquals("1", share.getStringExtra("shareType"));
        assertEquals("2", WXCallBack.detailsId);
        assertEquals("1", WXCallBack.moduleType);
    }
}
