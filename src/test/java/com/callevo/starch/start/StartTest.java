/*
 * Covers MainActivity's start-up: loading the system config, switching tabs, the consent dialog,
 * the new-coupon dialog and the closable home banner. It also provides package-private helpers
 * that HomeMineTest reuses. start builds MainActivity and waits until the supply list has items,
 * so callers get a screen whose data has arrived. agree opens the consent dialog and accepts it,
 * and shown finds the fragment currently visible in the main container. Several tests build a
 * second MainActivity to check what the first run stored.
 */
package com.callevo.starch.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.InformationListActivity;
import com.callevo.starch.ui.activity.other.MyWebActivity;
import com.callevo.starch.ui.fragment.mine.MineFragment;
import com.callevo.starch.ui.fragment.offer.OfferFragment;
import com.callevo.starch.ui.fragment.supply.SupplyDemandFragment;
import com.callevo.starch.view.dialog.TipsDialog;
import com.radish.framelibrary.banner.BannerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start, the consent dialog and the new-coupon dialog, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        // Resets Ui's click state before every test.
        Ui.resetClicks();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView supply = activity.findViewById(R.id.id_recycler_view_supply);
        // Returns only once the home supply list has been filled from the backend.
        Backend.waitFor(() -> supply.getAdapter().getItemCount() > 0);
        return activity;
    }

    static void agree(MainActivity activity) {
        // Opens the consent dialog on demand rather than waiting for a click to raise it.
        activity.showTipsDialog();
        Ui.tapDialog("同意");
    }

    static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Among the fragments in the main container, the first one not hidden is the visible
            // tab. It returns null if every one is hidden.
            if (fragment.getId() == R.id.main_fragment_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startLoadsTheConfigAndSwitchesTabs() {
        Backend.waitFor(() -> "0536-6012345".equals(JGApplication.getConfigSystem().getData().getCustomerServicePhone()));
        MainActivity activity = start();
        agree(activity);
        activity.findViewById(R.id.id_ll_supply_demand_more).performClick();
        // Idles the main looper, so the click's work has run before the visible fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SupplyDemandFragment);
        activity.findViewById(R.id.id_ll_offer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof OfferFragment);
        activity.findViewById(R.id.tab_mine).performClick();
        assertTrue(shown(activity) instanceof MineFragment);
    }

    @Test
    public void consentIsAskedUntilAgreedAndLinksToTheTerms() {
        MainActivity activity = start();
        View news = activity.findViewById(R.id.id_ll_information);
        // Without consent, the news entry raises the consent dialog instead of opening the list.
        news.performClick();
        assertTrue(Ui.dialog() instanceof TipsDialog);
        Ui.tapDialog("不同意");
        assertNull(Ui.dialog());
        // Refusing closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        news.performClick();
        // A second click asks again. The clause link opens the terms in MyWebActivity, and the
        // dialog's own web view holds the privacy page.
        Ui.dialog().findViewById(R.id.id_tv_consent_clause).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("用户服务协议", terms.getStringExtra("name"));
        assertTrue(Backend.get(terms.getStringExtra("url")).contains("<h1>用户服务协议</h1>"));
        WebView policy = Ui.dialog().findViewById(R.id.id_web_view);
        assertTrue(Backend.get(shadowOf(policy).getLastLoadedUrl()).contains("<h1>隐私协议</h1>"));
        Ui.tapDialog("同意");
        assertNull(Ui.dialog());

        // Consent is remembered, so a fresh MainActivity opens the news list directly with no
        // dialog.
        MainActivity again = start();
        again.findViewById(R.id.id_ll_information).performClick();
        assertNull(Ui.dialog());
        assertEquals(InformationListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCouponsAreShownOnceAfterLogin() {
        Backend.login("13800000002");
        start();
        // Polls until the dialog that holds the coupon list is open, since it arrives after a
        // reply.
        Backend.waitFor(() -> Ui.dialog() != null && Ui.dialog().findViewById(R.id.rlv_discount) != null);
        RecyclerView coupons = Ui.dialog().findViewById(R.id.rlv_discount);
        assertEquals(2, coupons.getAdapter().getItemCount());
        Ui.tapDialog("知道了");

        // A second start shows no dialog, so the coupons are shown only once.
        start();
        assertNull(Ui.dialog());
    }

    @Test
    public void closedBannerStaysClosedOnTheNextStart() {
        // Runs only once the config's ad switch is on.
        Backend.waitFor(() -> JGApplication.getConfigSystem().getData().getAdBlockSwitch());
        MainActivity activity = start();
        agree(activity);
        BannerView banner = activity.findViewById(R.id.id_banner_view_home_page);
        Ui.tap(banner, "×");
        Ui.tapDialog("确定");
        assertEquals(View.GONE, banner.getVisibility());

        // A fresh MainActivity keeps the banner gone, so the close choice is stored.
        MainActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.id_banner_view_home_page).getVisibility());
    }
}
