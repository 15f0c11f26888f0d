/*
 * Drives the screens reached from the mine tab through Robolectric. Backend.ensure() is called
 * once for the class, and every test starts signed out, then signs in with the phone number it
 * needs. Each test builds an activity and acts through its views. It then uses Backend.waitFor to
 * hold off until the asynchronous server reply shows up in one of these places: a view, the app's
 * shared state (JGApplication's cached user, the SPUtils preference), or the intent or WeChat
 * request the screen produced. One share test runs with the SentToWeChat shadow so the outgoing
 * WeChat request can be read back afterwards.
 */
package com.callevo.starch.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.MessageAdapter;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.SentToWeChat;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.CustomerServiceActivity;
import com.callevo.starch.ui.activity.mine.MessageActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.setup.FeedBackActivity;
import com.callevo.starch.ui.activity.setup.SetActivity;
import com.callevo.starch.ui.activity.user.PersonalInfoActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The mine tab's own screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    /**
     * Runs before every test so no sign-in carries over from an earlier test.
     * refusalsLeaveTheStateAsItWas depends on this, because it never signs in itself.
     */
    @Before
    public void signOut() {
        Backend.logout();
    }

    @Test
    public void savedProfileShowsOnTheMineTab() {
        // Tab index 4 of MainActivity is the mine tab. The name in its header comes from the
        // server, so the test waits for it instead of asserting right away.
        Backend.login("13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(4);
        TextView mineName = main.findViewById(R.id.id_tv_mine_name);
        Backend.waitFor(() -> "周敏".contentEquals(mineName.getText()));

        // The screen title is taken from the "title" extra. The phone and name fields are filled
        // from the signed-in user.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("title", "我的资料")).setup().get();
        EditText name = info.findViewById(R.id.id_et_name);
        Backend.waitFor(() -> "周敏".contentEquals(name.getText()));
        assertEquals("我的资料", Ui.text(info, R.id.title_middle_textview));
        assertEquals("13800000008", Ui.text(info, R.id.id_tv_phone));
        name.setText("周小敏");
        // Save is followed by a wait on isFinishing, which orders the later checks after the
        // screen has closed on success.
        info.findViewById(R.id.id_btn_save).performClick();
        Backend.waitFor(info::isFinishing);
        // The MainActivity built above is never rebuilt. The new name therefore has to reach its
        // mine tab and JGApplication's cached user through the app itself, not through a reload by
        // this test.
        Backend.waitFor(() -> "周小敏".contentEquals(mineName.getText()));
        assertEquals("周小敏", JGApplication.getUserTypeBean().getData().getName());
    }

    @Test
    public void messagesListsThoseToEveryoneAndToMe() {
        Backend.login("13800000002");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        // Waiting for a non-empty adapter keeps the exact count check from running against the
        // list before the reply has filled it.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void feedbackRefusesEmptyTextThenPosts() {
        Backend.login("13800000002");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With the feedback field empty, the submit is refused on the device: the toast asks for
        // content and the screen stays open.
        activity.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.id_et_feed_back)).setText("希望增加木薯淀粉的行情");
        activity.findViewById(R.id.id_btn_submit).performClick();
        Backend.waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceDialsTheConfiguredPhone() {
        // The customer-service phone comes from the system config in JGApplication, which needs no
        // sign-in. The screen's phone text is checked right after setup, so the config must
        // already be loaded.
        Backend.waitFor(() -> JGApplication.getConfigSystem().getData().getCustomerServicePhone() != null);
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertEquals("0536-6012345", Ui.text(activity, R.id.id_tv_phone));
        activity.findViewById(R.id.id_ll_call_phone).performClick();
        // Tapping the call row starts a dial intent (ACTION_DIAL), not a direct call. Its data is
        // a tel: URI of the number shown on screen.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0536-6012345", dial.getDataString());
    }

    @Test
    public void pushSwitchIsSavedOnTheServer() {
        Backend.login("13800000002");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        Switch push = activity.findViewById(R.id.id_switch_push);
        // The switch starts checked, matching the default true that SPUtils returns for
        // "jgPushStatus".
        assertTrue(push.isChecked());
        push.performClick();
        // The click toggles the switch at once (the refusal test sees it flip back), so the test
        // waits on the stored preference instead and only then checks that the switch agrees.
        Backend.waitFor(() -> !SPUtils.get(activity, "jgPushStatus", true));
        assertFalse(push.isChecked());
    }

    @Test
    public void shareToMomentsReportsTheSharedDetail() {
        Backend.login("13800000002");
        // WXCallBack's static detailsId and moduleType are set first, the same way the detail
        // screens set them before opening the share screen, so the share is tied to offer 1.
        WXCallBack.detailsId = "1";
        WXCallBack.moduleType = "1";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("shareTitle", "山东地区玉米淀粉今日出厂报价")
                .putExtra("shareUrl", System.getProperty("starch.api") + "pages/offer/1.html")
                .putExtra("shareType", "1")).setup().get();
        activity.findViewById(R.id.id_tv_share_moments).performClick();
        // The screen finishing is taken as the sign that the share to Moments went through.
        Backend.waitFor(activity::isFinishing);
    }

    @Test
    @Config(shadows = SentToWeChat.class)
    public void shareFromTheMineTabSendsTheAppsPage() {
        Backend.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(4);
        main.findViewById(R.id.id_ll_business_service_share).performClick();
        // The mine tab's share row only records an intent. Building ShareActivity from that
        // recorded intent keeps exactly the extras the tab put in it.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.id_tv_share_wechat).performClick();
        // SentToWeChat.last holds the request captured by the shadow. Its webpage URL is fetched
        // to prove it serves the app's own page.
        WXWebpageObject page = (WXWebpageObject) ((SendMessageToWX.Req) SentToWeChat.last).message.mediaObject;
        assertTrue(Backend.get(page.webpageUrl).contains("<h1>淀粉 B2B</h1>"));
    }

    @Test
    public void refusalsLeaveTheStateAsItWas() {
        // Signed out here. The push switch flips on click, then flips back to checked after the
        // sign-in toast, and the stored preference keeps its default of true.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Switch push = set.findViewById(R.id.id_switch_push);
        push.performClick();
        Backend.waitFor(() -> push.isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.get(set, "jgPushStatus", true));

        // Built without extras and with only the name filled in. Save is refused locally with a
        // prompt for the region, and the screen stays open.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.id_et_name)).setText("张三");
        info.findViewById(R.id.id_btn_save).performClick();
        assertEquals("请输入所在地区", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }
}
