/*
 * Exercises MainActivity's home and mine tabs as a user meets them, against the test backend. Each
 * test starts from a signed-out backend with Ui's click state reset, builds the activity through
 * StartTest.start, and polls with Backend.waitFor wherever a network reply drives the screen.
 * Navigation is checked through started, which turns the next intent the activity fired into a
 * class name, or an action for implicit intents. Sign-in happens either through Backend.login or
 * by typing into a real LoginActivity, and the tests check that either way reaches MainActivity's
 * views.
 */
package com.callevo.starch.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.starch.ui.activity.businesscard.RecommendCompanyDetailActivity;
import com.callevo.starch.ui.activity.information.FutureActivity;
import com.callevo.starch.ui.activity.information.OfferDetailsActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferListActivity;
import com.callevo.starch.ui.activity.supply.SupplyDemandDetailsActivity;
import com.callevo.starch.ui.activity.user.LoginActivity;
import com.radish.framelibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home and mine tabs as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void reset() {
        // Signs out before every test, so a sign-in from an earlier test can't change what these
        // screens show.
        Backend.logout();
        Ui.resetClicks();
    }

    private static String started(MainActivity activity) {
        // Idles the main looper first, so clicks and callbacks posted to it have run and fired
        // their intents.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the intent, so each call sees the next start and not the same one twice.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // For example, the dial intent below has no component and yields Intent.ACTION_DIAL, while
        // a screen start yields its class name. With nothing started, the result is null.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsAdsNoticesAndListsThatOpenTheirScreens() {
        // Waits for the system config, with the expected customer service phone, to arrive before
        // MainActivity is built.
        Backend.waitFor(() -> "0536-6012345".equals(JGApplication.getConfigSystem().getData().getCustomerServicePhone()));
        MainActivity activity = StartTest.start();
        StartTest.agree(activity);
        RecyclerView notices = activity.findViewById(R.id.id_tv_old_express_news);
        // Having a row is not enough. It waits until the first notice has text, which shows its
        // data is bound.
        Backend.waitFor(() -> notices.getChildCount() > 0
                && ((TextView) notices.getChildAt(0).findViewById(R.id.id_tv_notice)).getText().length() > 0);

        RecyclerView companies = activity.findViewById(R.id.rlv_company);
        Backend.waitFor(() -> companies.getChildCount() > 0);
        ImageView logo = companies.getChildAt(0).findViewById(R.id.iv_img);
        // Waits for the logo's drawable to become a ColorDrawable before the row is tapped.
        Backend.waitFor(() -> logo.getDrawable() instanceof ColorDrawable);
        Ui.tapRow(companies, 0);
        assertEquals(RecommendCompanyDetailActivity.class.getName(), started(activity));
        activity.findViewById(R.id.tv_more_market).performClick();
        assertEquals(FutureActivity.class.getName(), started(activity));
        Ui.tapRow(activity.findViewById(R.id.id_recycler_view_supply), 0);
        assertEquals(SupplyDemandDetailsActivity.class.getName(), started(activity));
        activity.findViewById(R.id.id_ll_customer_service).performClick();
        // The customer service entry dials out instead of starting a screen.
        assertEquals(Intent.ACTION_DIAL, started(activity));
    }

    @Test
    public void latestOffersNeedLoginThenAMembership() {
        MainActivity activity = StartTest.start();
        StartTest.agree(activity);
        RecyclerView offers = activity.findViewById(R.id.id_recycler_view_offer);
        Backend.waitFor(() -> offers.getAdapter().getItemCount() > 0);
        // Signed out, tapping an offer asks for confirmation, and confirming opens the login
        // screen.
        Ui.tapRow(offers, 0);
        Ui.tapDialog("确定");
        assertEquals(LoginActivity.class.getName(), started(activity));

        // The account ReleaseOfferTest uses as administrator opens the details.
        Backend.login("13800000001");
        Ui.tapRow(offers, 0);
        // The details screen starts only after an asynchronous reply, so the test polls before
        // started pops it.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OfferDetailsActivity.class.getName(), started(activity));

        // Another account, signed in, gets a dialog offering membership instead of the details.
        Backend.login("13800000002");
        Ui.tapRow(offers, 0);
        Backend.waitFor(() -> Ui.dialog() != null && Ui.find(Ui.dialogView(), "开通会员") != null);
    }

    @Test
    public void signingInAnywhereOrStartingSignedInShowsPublish() {
        MainActivity activity = StartTest.start();
        activity.findViewById(R.id.tab_offer).performClick();
        View release = activity.findViewById(R.id.id_tv_release);
        // Signed out, the offer tab's publish view is gone.
        assertEquals(View.GONE, release.getVisibility());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_password)).setText("123456");
        login.findViewById(R.id.id_btn_login).performClick();
        // Signing in through a separate LoginActivity makes the publish view visible in the
        // MainActivity that is already running.
        Backend.waitFor(() -> release.getVisibility() == View.VISIBLE);

        // The second case: starting already signed in also shows publish, here on
        // OtherOfferListActivity.
        Backend.login("13800000001");
        StartTest.start();
        OtherOfferListActivity others = Robolectric.buildActivity(OtherOfferListActivity.class).setup().get();
        Backend.waitFor(() -> Ui.find(others.getWindow().getDecorView(), "发布").getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAvatarOpensTheCardBeforeTheProfileLoads() {
        MainActivity activity = StartTest.start();
        activity.findViewById(R.id.tab_mine).performClick();
        Backend.login("13800000001");
        EventBus.getDefault().post(new LoginInBus(1)); // as LoginActivity does; the profile is still loading
        Ui.resetClicks();
        // The avatar is tapped after the sign-in event is posted, before the profile has loaded.
        activity.findViewById(R.id.id_iv_head_portrait).performClick();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BusinessCardDetailsActivity.class.getName(), started(activity));
    }

    @Test
    public void mineTabSignsInShowsMembershipAndSignsOut() {
        MainActivity activity = StartTest.start();
        activity.findViewById(R.id.tab_mine).performClick();
        TextView name = activity.findViewById(R.id.id_tv_mine_name);
        assertEquals("点击登录", name.getText().toString());
        // Signed out, the name label opens the login screen.
        name.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_password)).setText("654321");
        login.findViewById(R.id.id_btn_login).performClick();
        // A wrong password leaves the login screen open and shows an error toast.
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.id_et_password)).setText("123456");
        login.findViewById(R.id.id_btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertTrue(JGApplication.getAccess_token().length() > 0);
        // The name, the grade and then the administrator row fill in after sign-in, each checked
        // once its data is bound.
        Backend.waitFor(() -> "王建国".contentEquals(name.getText()));
        TextView grade = activity.findViewById(R.id.fragment_me_gradename_tv);
        Backend.waitFor(() -> grade.getText().length() > 0);
        View admin = activity.findViewById(R.id.id_rl_mine_administrators);
        assertEquals(View.VISIBLE, admin.getVisibility());

        Ui.later();
        activity.findViewById(R.id.id_iv_head_portrait).performClick();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BusinessCardDetailsActivity.class.getName(), started(activity));

        Ui.later();
        // Signing out through the confirm dialog clears the stored token, restores the signed-out
        // label, hides the administrator row as INVISIBLE, and opens login.
        activity.findViewById(R.id.id_tv_mine_exit).performClick();
        Ui.tapDialog("确定");
        assertEquals("", SPUtils.get(activity, "access_token", ""));
        assertEquals("点击登录", name.getText().toString());
        assertEquals(View.INVISIBLE, admin.getVisibility());
        assertEquals(LoginActivity.class.getName(), started(activity));
    }
}
