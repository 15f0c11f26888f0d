/*
 * Robolectric tests that edit a supply/demand post on SupplyDemandModificationActivity and delete
 * pictures in PlusImageActivity, against the backend stub. Before each test the user with phone
 * 13800000002 is signed in and image reading is granted. After each test, Ui.later runs the main
 * looper for two seconds and resets the click guards. The tests drive the screen through Ui
 * helpers, then read the post back from the server with supply/getDetail, so the checks do not
 * depend on what the screen claims. The test that empties post 12's pictures puts them back in a
 * finally block.
 */
package com.callevo.starch.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.R;
import com.callevo.starch.bus.SupplyDemandRefreshBus;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.entity.supply.SupplyDemandDetailsBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.MySupplyDemandListActivity;
import com.callevo.starch.ui.activity.other.PlusImageActivity;
import com.callevo.starch.ui.activity.supply.SupplyDemandModificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Modifying a post (SupplyDemandModificationActivity), PlusImageActivity. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandModificationTest {

    @BeforeClass
    public static void backend() {
        // Backend.ensure starts the stub only once per JVM, so calling it from every test class's
        // @BeforeClass is harmless.
        Backend.ensure();
    }

    @After
    public void settle() {
        // Lets delayed work such as toasts and finishing settle, and clears the debounce guards,
        // so that the next test's first click is not dropped.
        Ui.later();
    }

    @Before
    public void signIn() {
        // login copies the token, userId, name, phone and district into preferences, so each test
        // starts with the district that the server holds.
        Backend.login("13800000002");
        // Granted up front so that picking pictures goes straight to the picker intent rather than
        // a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Clicks an item of the latest AlertDialog through its shadow; unlike Ui.pickInDialog, it
     * neither waits nor presses 确定.
     */
    private static void pickInAlert(int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(position);
    }

    @Test
    public void editFromMyPostsSendsTheChangedFieldsPictureAndVideo() {
        MySupplyDemandListActivity posts = Robolectric.buildActivity(MySupplyDemandListActivity.class).setup().get();
        RecyclerView list = posts.findViewById(R.id.id_recycler_view_supply_demand);
        // MySupplyDemandListTest.row gives the position of post 12 and a negative number while
        // that post is not listed, so this waits for the list to load.
        Backend.waitFor(() -> MySupplyDemandListTest.row(list, "12") >= 0);
        Ui.tapRow(list, MySupplyDemandListTest.row(list, "12"));
        // Tapping the row opens a dialog of actions; 修改 starts the edit screen.
        Ui.tapDialog("修改");
        // The one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] edit = new Intent[1];
        Backend.waitFor(() -> (edit[0] = shadowOf(posts).getNextStartedActivity()) != null);
        // Builds the edit screen from the intent that the list sent, so it sees exactly the extras
        // the list passes.
        SupplyDemandModificationActivity activity = Robolectric.buildActivity(SupplyDemandModificationActivity.class, edit[0]).setup().get();

        assertEquals("修改供求", Ui.text(activity, R.id.title_middle_textview));
        assertEquals("求购变性淀粉", Ui.text(activity, R.id.id_et_title));
        // Tab 1 is the demand tab here, which matches the 求购量： label checked next.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.id_tab_supply_demand)).getSelectedTabPosition());
        assertEquals("求购量：", Ui.text(activity, R.id.id_tv_number));
        assertEquals("变性淀粉", Ui.text(activity, R.id.id_tv_classification));
        assertEquals("藁城区", Ui.text(activity, R.id.id_tv_district));
        assertEquals("30", Ui.text(activity, R.id.id_et_number));
        // units opens the unit dialog and counts its rows; this waits until all three units have
        // loaded from the server.
        Backend.waitFor(() -> units(activity) == 3);

        ((EditText) activity.findViewById(R.id.id_et_title)).setText("求购变性淀粉50吨");
        ((EditText) activity.findViewById(R.id.id_et_number)).setText("50");
        Ui.click(activity, R.id.id_tv_release_number_unit);
        // Item 1 of the unit dialog is 公斤; pickInAlert needs no confirmation.
        pickInAlert(1);
        assertEquals("公斤", Ui.text(activity, R.id.id_tv_release_number_unit));
        Ui.click(activity, R.id.id_tv_classification);
        // The first category in the dialog is 玉米淀粉, and the server stores it as category 41 below.
        Ui.pickInDialog(0);
        assertEquals("玉米淀粉", Ui.text(activity, R.id.id_tv_classification));

        RecyclerView pictures = activity.findViewById(R.id.recyclerView);
        // The adapter holds the one saved picture plus a trailing cell that opens the picker; row
        // 1 is that cell.
        assertEquals(2, pictures.getAdapter().getItemCount());
        Ui.tapRow(pictures, 1);
        Ui.pick(activity, Ui.picture("new.png"));
        // Two items become three: the saved picture, new.png and the add cell.
        assertEquals(3, pictures.getAdapter().getItemCount());
        Ui.click(activity, R.id.id_iv_video_url);
        // new.mp4 is the same 8x8 PNG under another name; only the fact that it uploads is
        // checked, not its content.
        Ui.pick(activity, Ui.picture("new.mp4"));

        // The probe subscribes to the default bus before release. The finally block removes it so
        // that it cannot count events from other tests.
        Ui.Posted probe = new Ui.Posted(SupplyDemandRefreshBus.class);
        EventBus.getDefault().register(probe);
        try {
            Ui.click(activity, R.id.id_btn_release);
            // The screen finishes only after the server has accepted the change.
            Backend.waitFor(activity::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // Exactly one refresh event must be posted for one save.
            assertEquals(1, probe.count);
        } finally {
            EventBus.getDefault().unregister(probe);
        }

        // Reads the saved post straight from the server instead of from the screen.
        JSONObject post = Backend.data("supply/getDetail", "supplyId", "12");
        assertEquals("求购变性淀粉50吨", post.getString("title"));
        // supplyType stays 4 because the selected tab was not changed.
        assertEquals("4", post.getString("supplyType"));
        assertEquals("41", post.getString("category"));
        assertEquals("50", post.getString("count"));
        assertEquals("公斤", post.getString("unit"));
        // pic is a comma-separated list. The saved picture keeps its place first, and the upload
        // comes back as a server path containing /files/.
        String[] pics = post.getString("pic").split(",");
        assertEquals(2, pics.length);
        assertTrue(pics[0].endsWith("/pages/img/supply-5.png"));
        assertTrue(pics[1].contains("/files/"));
        assertTrue(post.getString("videoUrl").contains("/files/"));
        // The posts list is still alive; the refresh event makes it reload, so row 12 finally
        // shows the new title. Ui.item reads the adapter's list field.
        Backend.waitFor(() -> "求购变性淀粉50吨".equals(Ui.<SupplyDemandBean>item(list,
                MySupplyDemandListTest.row(list, "12")).getTitle()));
    }

    /**
     * Opens the unit dialog and dismisses it at once so that it does not stay on screen; its list
     * view still reports how many units it holds.
     */
    private static int units(SupplyDemandModificationActivity activity) {
        Ui.click(activity, R.id.id_tv_release_number_unit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return dialog.getListView().getCount();
    }

    @Test
    public void savingKeepsThePostsUnitAndTakesItsPicturesAsLeft() {
        // The intent carries the server's current detail, parsed by fastjson into the same
        // DataBean type the list passes.
        JSONObject saved = Backend.data("supply/getDetail", "supplyId", "12");
        Intent intent = new Intent().putExtra("supplyDetailsBeanData",
                JSON.parseObject(saved.toJSONString(), SupplyDemandDetailsBean.DataBean.class));
        SupplyDemandModificationActivity activity = Robolectric.buildActivity(SupplyDemandModificationActivity.class, intent).setup().get();
        Backend.waitFor(() -> units(activity) == 3);
        // After the units load, the shown unit must still be the saved one and not the first of
        // the list.
        assertEquals(saved.getString("unit"), Ui.text(activity, R.id.id_tv_release_number_unit));

        RecyclerView pictures = activity.findViewById(R.id.recyclerView);
        Ui.tapRow(pictures, 0);
        // Tapping a picture starts the preview for a result; its intent is handed to
        // PlusImageActivity as if launched for real.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, preview).setup().get();
        // Presses delete once for each saved picture, so every picture is removed.
        for (String ignored : saved.getString("pic").split(",")) {
            plus.findViewById(R.id.title_right_textview).performClick();
        }
        // Result code 11 is the one PlusImageActivity returns; the edit screen takes the remaining
        // list from it.
        shadowOf(activity).receiveResult(preview, 11, shadowOf(plus).getResultIntent());
        // Only the add cell is left.
        assertEquals(1, pictures.getAdapter().getItemCount());
        try {
            Ui.click(activity, R.id.id_btn_release);
            Backend.waitFor(activity::isFinishing);
            JSONObject post = Backend.data("supply/getDetail", "supplyId", "12");
            assertEquals(saved.getString("unit"), post.getString("unit"));
            // Saving with no pictures stores pic as an empty string.
            assertEquals("", post.getString("pic"));
        } finally {
            // Puts post 12's pictures back whether or not the assertions passed.
            Backend.call("supply/update", "supplyId", "12", "pic", saved.getString("pic"));
        }
    }

    @Test
    public void releaseChecksTitleCategoryAndRegionInTurn() {
        // Empties the district that login stored, before the screen opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "district", "");
        // A minimal bean: no title, an empty category, and type 2, which labels the count 供应量：.
        SupplyDemandDetailsBean.DataBean bean = new SupplyDemandDetailsBean.DataBean();
        bean.setId("12");
        bean.setSupplyType("2");
        bean.setCategory("");
        Intent intent = new Intent().putExtra("supplyDetailsBeanData", bean);
        SupplyDemandModificationActivity activity = Robolectric.buildActivity(SupplyDemandModificationActivity.class, intent).setup().get();
        assertEquals("供应量：", Ui.text(activity, R.id.id_tv_number));

        // Each release stops at the first missing field, in the order title, category, region; the
        // same toast text is never shown twice in a row, so each check sees a new message.
        Ui.click(activity, R.id.id_btn_release);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.id_et_title)).setText("供应玉米淀粉");
        Ui.click(activity, R.id.id_btn_release);
        assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
        Ui.click(activity, R.id.id_tv_classification);
        Ui.pickInDialog(1);
        Ui.click(activity, R.id.id_btn_release);
        assertEquals("请选择所在地区！", ShadowToast.getTextOfLatestToast());

        Ui.click(activity, R.id.id_tv_city);
        // City and district refuse to open until the level above them is chosen.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        Ui.click(activity, R.id.id_tv_district);
        assertEquals("请先选择市区", ShadowToast.getTextOfLatestToast());
        Ui.click(activity, R.id.id_tv_province);
        pickInAlert(0);
        Ui.click(activity, R.id.id_tv_city);
        pickInAlert(0);
        Ui.click(activity, R.id.id_tv_district);
        pickInAlert(0);
        assertTrue(Ui.text(activity, R.id.id_tv_district).length() > 0);
        // Choosing another province clears both the city and the district below it.
        Ui.click(activity, R.id.id_tv_province);
        pickInAlert(1);
        assertEquals("", Ui.text(activity, R.id.id_tv_city));
        assertEquals("", Ui.text(activity, R.id.id_tv_district));
    }

    @Test
    public void picturesStopAtSixAndThePreviewDeletes() {
        SupplyDemandDetailsBean.DataBean bean = new SupplyDemandDetailsBean.DataBean();
        bean.setId("12");
        bean.setSupplyType("4");
        // Builds one saved picture URL from starch.api by replacing its /app/ part with the image
        // path.
        bean.setPic(System.getProperty("starch.api").replace("/app/", "/pages/img/supply-5.png"));
        Intent intent = new Intent().putExtra("supplyDetailsBeanData", bean);
        SupplyDemandModificationActivity activity = Robolectric.buildActivity(SupplyDemandModificationActivity.class, intent).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.recyclerView);
        // Row 1 is the add cell that follows the single saved picture.
        Ui.tapRow(pictures, 1);
        File[] six = new File[6];
        for (int i = 0; i < six.length; i++) {
            six[i] = Ui.picture("p" + i + ".png");
        }
        Ui.pick(activity, six);
        // One saved picture plus six picked would make seven, but the adapter holds six, so the
        // last picked file (p5) is left out.
        assertEquals(6, pictures.getAdapter().getItemCount());

        Ui.tapRow(pictures, 0);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlusImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens on the tapped picture, position 0.
        assertEquals(0, preview.getIntExtra("position", -1));
        // Gives PlusImageActivity a separate ArrayList with the same paths as the preview intent.
        Intent delivered = new Intent(preview).putStringArrayListExtra("img_list",
                new ArrayList<>(preview.getStringArrayListExtra("img_list")));
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, delivered).setup().get();
        // The title reads current/total: the first of six.
        assertEquals("1/6", Ui.text(plus, R.id.title_middle_textview));
        plus.findViewById(R.id.title_right_textview).performClick();
        // Deleting the shown picture leaves five, and the first of those is shown.
        assertEquals("1/5", Ui.text(plus, R.id.title_middle_textview));
        plus.onBackPressed();
        assertTrue(plus.isFinishing());
        // Going back finishes with result code 11 and the remaining list.
        assertEquals(11, shadowOf(plus).getResultCode());
        ArrayList<String> left = shadowOf(plus).getResultIntent().getStringArrayListExtra("img_list");
        assertEquals(5, left.size());
        // Deleting position 0 removes the saved picture, so the five that remain are p0 to p4,
        // with p0 first.
        assertTrue(left.get(0).endsWith("p0.png"));

        shadowOf(activity).receiveResult(preview, 11, shadowOf(plus).getResultIntent());
        // Five pictures plus the add cell makes six again.
        assertEquals(6, pictures.getAdapter().getItemCount());
    }
}
