/*
 * Checks an other offer's detail screen and releasing a new one. The detail screen sets
 * FLAG_SECURE, loads its URL and shares with moduleType "13". A release with a picture ends in the
 * 发布成功 dialog and exactly one OfferRefreshBus post, and the backend then holds the offer at status
 * 0 with the picture saved under /files/. A release whose picture disappears before 发布 saves
 * nothing.
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.otherprice.OtherOfferDetailsActivity;
import com.callevo.starch.ui.activity.otherprice.ReleaseOtherOfferActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.view.RichEditor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** An other offer's detail and share (OtherOfferDetailsActivity), releasing one (ReleaseOtherOfferActivity). */
@RunWith(RobolectricTestRunner.class)
public class OtherOfferDetailsReleaseTest {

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
    public void detailIsSecureLoadsThePageAndShares() {
        OfferKit.login("13800000001");
        String url = Backend.call("Otherprice/getDetail", "priceId", "1002").getString("data");
        OtherOfferDetailsActivity activity = Robolectric.buildActivity(OtherOfferDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherOfferDetailsActivity.class)
                        .putExtra("url", url).putExtra("detailsId", "1002")
                        .putExtra("shareTitle", "云南木薯淀粉出厂价").putExtra("shareDesc", "云南木薯淀粉出厂价")
                        .putExtra("shareUrl", url)).setup().get();
        // FLAG_SECURE must be set on the window, which blocks screenshots of the detail.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        WebView web = activity.findViewById(R.id.id_web_view_offer_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.title_right_textview).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("云南木薯淀粉出厂价", share.getStringExtra("shareTitle"));
        assertEquals("1002", WXCallBack.detailsId);
        // Other offers report moduleType "13", while offers on the 报价 tab report "1".
        assertEquals("13", WXCallBack.moduleType);
    }

    @Test
    public void releaseOtherOfferWithPictureWaitsForReview() {
        OfferKit.login("13800000004");
        ReleaseOtherOfferActivity activity = Robolectric.buildActivity(ReleaseOtherOfferActivity.class).setup().get();
        activity.findViewById(R.id.id_tv_classification).performClick();
        // Index 3 of the category dialog is 葛根淀粉, which the server stores as category "24".
        Ui.pickInDialog(3);
        assertEquals("葛根淀粉", Ui.text(activity, R.id.id_tv_classification));
        ((EditText) activity.findViewById(R.id.id_et_title)).setText("湘西葛根淀粉试销价");
        RichEditor editor = activity.findViewById(R.id.re_main_editor);
        editor.setText("出厂价5200元/吨");
        editor.setSelection(editor.length());

        File picture = Ui.picture("other.png");
        Ui.later();
        activity.findViewById(R.id.id_iv_btn_image).performClick();
        Ui.pick(activity, picture);

        // The probe counts OfferRefreshBus posts. It is registered only around the publish and
        // unregistered in finally so it cannot count posts from later tests.
        Ui.Posted probe = new Ui.Posted(OfferRefreshBus.class);
        EventBus.getDefault().register(probe);
        try {
            activity.findViewById(R.id.title_right_textview).performClick();
            // The success dialog appears only after the server reply. Pressing its sure button
            // finishes the screen, and by then exactly one refresh event must have been posted.
            Backend.waitFor(() -> Ui.dialog() != null && "发布成功".equals(Ui.part("title")));
            Ui.press("sure");
            assertTrue(activity.isFinishing());
            assertEquals(1, probe.count);
        } finally {
            EventBus.getDefault().unregister(probe);
        }
        // Status "" together with userId 4 and the title finds the new offer even though it is not
        // shown yet. Status 0 means it waits for review.
        JSONObject mine = Backend.data("Otherprice/getList", "status", "", "userId", "4", "title", "湘西葛根淀粉试销价")
                .getJSONArray("content").getJSONObject(0);
        assertEquals(0, mine.getIntValue("status"));
        assertEquals("24", mine.getString("category"));
        // The offer's own page must contain the typed text and a /files/ link, which shows the
        // picture was uploaded and embedded.
        String page = Backend.get(mine.getString("shareUrl"));
        assertTrue(page.contains("出厂价5200元/吨"));
        assertTrue(page.contains("/files/"));
    }

    @Test
    public void failedPictureUploadPublishesNothing() {
        OfferKit.login("13800000001");
        // OfferKit.publishWithALostPicture deletes the picture before 发布 and waits for 图片上传失败. The
        // backend must then hold no offer with that title.
        OfferKit.publishWithALostPicture(Robolectric.buildActivity(ReleaseOtherOfferActivity.class).setup().get(), "图片未能上传的葛根淀粉价");
        assertEquals(0, Backend.data("Otherprice/getList", "title", "图片未能上传的葛根淀粉价").getJSONArray("content").size());
    }
}
