/*
 * Drives ReleaseOfferActivity end to end against the test backend and checks both what the screen
 * shows and what the server stores. Each test signs in through OfferKit, builds the activity with
 * Robolectric, fills it in through real views and the Ui helpers, presses the title-bar publish
 * view, and then polls the screen or queries the backend with Backend.waitFor and Backend.data.
 * The backend is started once per class. OfferKit.reset runs around every test, so no test depends
 * on another's sign-in or posts.
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.ReleaseOfferActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Publishing an offer (ReleaseOfferActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOfferTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, before any test, so every test can reach the backend.
        Backend.ensure();
    }

    @Before
    @After
    public void reset() {
        // Annotated both @Before and @After, so it runs ahead of each test and again after it.
        OfferKit.reset();
    }

    @Test
    public void releaseWithCategoryRichTextAndPictureWaitsForReview() {
        OfferKit.login("13800000004");
        // Grants the read-images permission up front, so it is already held when the image button
        // is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ReleaseOfferActivity activity = Robolectric.buildActivity(ReleaseOfferActivity.class).setup().get();
        activity.findViewById(R.id.id_tv_classification).performClick();
        // Picks the dialog entry at index 1. It shows as the label checked next and is stored as
        // category "2", as the query below asserts.
        Ui.pickInDialog(1);
        assertEquals("木薯淀粉", Ui.text(activity, R.id.id_tv_classification));
        ((EditText) activity.findViewById(R.id.id_et_title)).setText("广西木薯淀粉到厂价");

        RichEditor editor = activity.findViewById(R.id.re_main_editor);
        editor.setText("到厂价3150元/吨");
        // Selects the whole text, so the bold, underline and ordered-list toggles that follow all
        // apply to it.
        editor.setSelection(0, editor.length());
        Ui.click(activity, R.id.id_iv_btn_bold);
        Ui.click(activity, R.id.id_iv_btn_underline);
        Ui.click(activity, R.id.id_iv_btn_list_ol);

        File picture = Ui.picture("offer.png");
        // Collapses the selection to a caret at the end, so the picture goes after the formatted
        // text rather than replacing it.
        editor.setSelection(editor.length());
        Ui.click(activity, R.id.id_iv_btn_image);
        Ui.pick(activity, picture);
        // Before publishing, the editor HTML still refers to the picture by its local file path.
        assertTrue(editor.getHtml().contains(picture.getPath()));

        // Registered before the publish click, so a refresh event posted while publishing is
        // counted.
        Ui.Posted probe = new Ui.Posted(OfferRefreshBus.class);
        EventBus.getDefault().register(probe);
        try {
            activity.findViewById(R.id.title_right_textview).performClick();
            // Publishing is asynchronous. This polls until the result dialog exists and carries
            // the success title.
            Backend.waitFor(() -> Ui.dialog() != null && "发布成功".equals(Ui.part("title")));
            assertEquals("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！", Ui.part("content"));
            Ui.press("sure");
            assertTrue(activity.isFinishing());
            // Exactly one refresh event, not zero and not a repeat.
            assertEquals(1, probe.count);
        } finally {
            // Unregistered in finally, so the default EventBus does not keep the probe after a
            // failed assertion.
            EventBus.getDefault().unregister(probe);
        }

        // Looks the new post up by user and title and takes the first row of the returned content
        // array.
        JSONObject mine = Backend.data("price/getList", "status", "", "userId", "4", "title", "广西木薯淀粉到厂价")
                .getJSONArray("content").getJSONObject(0);
        // Status 0 is what this non-administrator post holds while it waits for review.
        assertEquals(0, mine.getIntValue("status"));
        assertEquals("2", mine.getString("category"));
        String page = Backend.get(mine.getString("shareUrl"));
        // The tag order ol, li, b, u shows that all three toolbar toggles reached the stored HTML.
        assertTrue(page.contains("<ol><li><b><u>到厂价3150元/吨"));
        assertTrue(page.contains("/files/"));
        // The stored page points to a server /files/ address instead of the local path, so the
        // picture was uploaded and its reference rewritten before publishing.
        assertFalse(page.contains(picture.getPath()));
    }

    @Test
    public void validationMessagesInOrderAndNinePicturesAtMost() {
        OfferKit.login("13800000004");
        ReleaseOfferActivity activity = Robolectric.buildActivity(ReleaseOfferActivity.class).setup().get();
        TextView publish = activity.findViewById(R.id.title_right_textview);
        publish.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.id_et_title)).setText("玉米淀粉报价");
        publish.performClick();
        assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.id_tv_classification).performClick();
        Ui.pickInDialog(0);
        publish.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        RichEditor editor = activity.findViewById(R.id.re_main_editor);
        // Inserts nine images straight into the editor, bypassing the picker, to reach the limit.
        for (int i = 0; i < 9; i++) {
            editor.insertImage("/sdcard/p" + i + ".png", "dachshund");
        }
        Ui.click(activity, R.id.id_iv_btn_image);
        assertEquals("最多添加9张照片~", ShadowToast.getTextOfLatestToast());
        // At the limit the image button only shows the toast and starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void administratorsOfferIsShownAtOnce() {
        OfferKit.login("13800000001");
        ReleaseOfferActivity activity = Robolectric.buildActivity(ReleaseOfferActivity.class).setup().get();
        activity.findViewById(R.id.id_tv_classification).performClick();
        Ui.pickInDialog(0);
        ((EditText) activity.findViewById(R.id.id_et_title)).setText("华北玉米淀粉午间报价");
        ((RichEditor) activity.findViewById(R.id.re_main_editor)).setText("午间报价2900元/吨");
        activity.findViewById(R.id.title_right_textview).performClick();
        // The activity finishes only after the backend has answered.
        Backend.waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Queried by title alone, so exactly one listed post proves it was stored and shown.
        assertEquals(1, Backend.data("price/getList", "title", "华北玉米淀粉午间报价").getJSONArray("content").size());
    }

    @Test
    public void failedPictureUploadPublishesNothing() {
        OfferKit.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        OfferKit.publishWithALostPicture(Robolectric.buildActivity(ReleaseOfferActivity.class).setup().get(), "图片未能上传的报价");
        // A publish whose picture upload fails stores no post with that title.
        assertEquals(0, Backend.data("price/getList", "title", "图片未能上传的报价").getJSONArray("content").size());
    }
}
