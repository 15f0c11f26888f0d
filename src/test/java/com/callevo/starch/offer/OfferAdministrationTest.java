/*
 * Covers the administrator screens that switch an offer between shown (status 1) and shielded, for
 * both the offer list and the other-offer list, plus an author who is refused. A list is first
 * compared with the backend's own list. Then the first row is opened through the intent the list
 * starts, and the title-bar icon is toggled twice, so every change is undone inside the same test.
 * OfferKit.reset runs before and after each test to sign out and reset clicks. OfferKit.login also
 * caches the user's details in JGApplication, the way the app does.
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.callevo.starch.R;
import com.callevo.starch.entity.offer.OfferBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.OfferAdministrationDetailsActivity;
import com.callevo.starch.ui.activity.mine.AdministratorsActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferAdministrationDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The administrator's lists (AdministratorsActivity) and shielding / enabling an offer. */
@RunWith(RobolectricTestRunner.class)
public class OfferAdministrationTest {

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
    public void administratorShieldsAndEnablesOffersAndOtherOffers() {
        OfferKit.login("13800000001");
        AdministratorsActivity admin = Robolectric.buildActivity(AdministratorsActivity.class).setup().get();
        RecyclerView list = admin.findViewById(R.id.id_recycler_view_offer);
        // Status "" asks for every status, first page of 30. The admin list has to match that
        // count, not just the shown offers.
        JSONArray all = Backend.data("price/getList", "status", "", "size", "30", "page", "0").getJSONArray("content");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == all.size());
        // shown is the first row's status, and 1 - shown flips it between 0 and 1. For example,
        // shown 1 gives the action 屏蔽, the row is waited to 0, then 启动 brings it back to 1.
        int shown = Ui.<OfferBean>item(list, 0).getStatus();

        Activity details = open(admin, list, OfferAdministrationDetailsActivity.class);
        toggle(details, shown(shown));
        // The details screen is still open while the admin list behind it reloads. Waiting on the
        // list row proves the change reached the server and the list.
        Backend.waitFor(() -> Ui.<OfferBean>item(list, 0).getStatus() == 1 - shown);
        toggle(details, shown(1 - shown));
        Backend.waitFor(() -> Ui.<OfferBean>item(list, 0).getStatus() == shown);

        TabLayout tabs = admin.findViewById(R.id.id_tab_administrators);
        tabs.selectTab(tabs.getTabAt(1));
        JSONArray others = Backend.data("Otherprice/getList", "status", "", "size", "30", "page", "0").getJSONArray("content");
        // The id check is needed as well as the count. A count equal to the old tab's count would
        // otherwise pass before the other-offer list has replaced it.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == others.size()
                && others.getJSONObject(0).getString("id").equals(Ui.<OfferBean>item(list, 0).getId()));
        Activity other = open(admin, list, OtherOfferAdministrationDetailsActivity.class);
        toggle(other, shown(others.getJSONObject(0).getIntValue("status")));
        Backend.waitFor(() -> Ui.<OfferBean>item(list, 0).getStatus() == 1 - others.getJSONObject(0).getIntValue("status"));
        toggle(other, shown(1 - others.getJSONObject(0).getIntValue("status")));
        Backend.waitFor(() -> Ui.<OfferBean>item(list, 0).getStatus() == others.getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void offerUnderReviewCannotBeEnabledByItsAuthor() {
        OfferKit.login("13800000004");
        // Offer 9 is opened by its author with a status extra of 0, so the screen offers 启动.
        String url = Backend.call("price/getDetail", "priceId", "9").getString("data");
        Activity details = Robolectric.buildActivity(OfferAdministrationDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferAdministrationDetailsActivity.class)
                        .putExtra("url", url).putExtra("priceId", "9").putExtra("status", 0)).setup().get();
        details.findViewById(R.id.title_right_imageview2).performClick();
        assertEquals("您将要启动该条报价，是否继续", Ui.part("content"));
        Ui.press("sure");
        // Waits until OkHttp has no running calls, then idles the main looper so the reply's
        // callback runs. The icon still being the shield afterwards shows the enable was refused.
        Backend.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icon_shield, icon(details));
    }

    /**
     * Taps row 0 and waits for the started intent. It checks the target screen and the priceId,
     * then builds that screen from the intent. The icon must match the status extra: 1 gives
     * icon_start_up, anything else (including the -1 default when the extra is missing) gives
     * icon_shield.
     */
    private static Activity open(AdministratorsActivity admin, RecyclerView list, Class<? extends Activity> screen) {
        Ui.tapRow(list, 0);
        Backend.waitFor(() -> shadowOf(admin).peekNextStartedActivity() != null);
        Intent intent = shadowOf(admin).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(Ui.<OfferBean>item(list, 0).getId(), intent.getStringExtra("priceId"));
        Activity details = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(intent.getIntExtra("status", -1) == 1 ? R.mipmap.icon_start_up : R.mipmap.icon_shield, icon(details));
        return details;
    }

    /**
     * The confirm dialog's text and its sure button both carry the action word. After confirming,
     * the test waits for the icon of the new state: 屏蔽 leads to icon_shield, 启动 leads to
     * icon_start_up.
     */
    private static void toggle(Activity details, String action) {
        details.findViewById(R.id.title_right_imageview2).performClick();
        assertEquals("您将要" + action + "该条报价，是否继续", Ui.part("content"));
        assertEquals(action, Ui.part("sure"));
        Ui.press("sure");
        int icon = "屏蔽".equals(action) ? R.mipmap.icon_shield : R.mipmap.icon_start_up;
        Backend.waitFor(() -> icon(details) == icon);
    }

    /**
     * Maps a status to the action the screen offers: 1 (shown) gives 屏蔽, and any other value gives
     * 启动.
     */
    private static String shown(int status) {
        return status == 1 ? "屏蔽" : "启动";
    }

    /**
     * Reads the resource id the title-bar drawable was created from, through Robolectric's
     * drawable shadow. ImageView itself does not expose that id.
     */
    private static int icon(Activity details) {
        return shadowOf(((ImageView) details.findViewById(R.id.title_right_imageview2)).getDrawable()).getCreatedFromResId();
    }
}
