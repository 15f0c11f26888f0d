/*
 * Drives the business-card detail screen and the enterprise edit screen under Robolectric, with
 * data from the Backend helper. It checks what a card shows with no login, then a full
 * edit-and-save round trip, then the edit form's validation. Every screen is built from an Intent
 * carrying a CardDetailBean made by card(). In the round trip, the edit screen is built from the
 * Intent that the detail screen launched for a result. After saving, RESULT_OK is fed back to the
 * detail screen, and the test waits for the detail screen to show the saved values.
 */
package com.callevo.starch.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.GoodsAdapter;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.starch.ui.activity.businesscard.EditEnterpriseInformationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** A card's detail, and editing one's own enterprise information. */
@RunWith(RobolectricTestRunner.class)
public class CardEditTest {

    /**
     * Runs once before any test in this class, so every test below can rely on Backend for login,
     * data and waiting.
     */
    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    /**
     * Runs before every test, so each test starts after a fresh Ui.resetClicks call.
     */
    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    @Test
    public void someoneElsesCardShowsPicturesAndCallsWithoutEdit() {
        // No Backend.login happens in this test, and for this card the title's right action is
        // expected to stay GONE while the call button still works.
        CardDetailBean bean = card("刘洪涛", "13800000005");
        // Two comma-separated picture URLs must become exactly two rows in the goods list, which
        // the item count check below expects.
        bean.getData().setProductPic("http://127.0.0.1/a.png,http://127.0.0.1/b.png");
        BusinessCardDetailsActivity activity = Robolectric.buildActivity(BusinessCardDetailsActivity.class,
                new Intent().putExtra("userId", "5").putExtra("cardDetailBean", bean)).setup().get();
        assertEquals("刘洪涛", Ui.text(activity, R.id.id_tv_name));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.id_recycler_view_goods)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.title_right_textview).getVisibility());
        // The call tap must start an ACTION_DIAL intent whose data is "tel:" plus the card's
        // phone, here tel:13800000005; Robolectric only records the intent.
        activity.findViewById(R.id.id_tv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());
    }

    @Test
    public void editMyCardUploadsThePictureAndSaves() {
        // Logged in as 13800000009 and opening userId 9, the title's right action is expected to
        // read the edit label.
        Backend.login("13800000009");
        BusinessCardDetailsActivity details = Robolectric.buildActivity(BusinessCardDetailsActivity.class,
                new Intent().putExtra("userId", "9").putExtra("cardDetailBean", card("", ""))).setup().get();
        TextView edit = details.findViewById(R.id.title_right_textview);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // The edit tap uses startActivityForResult; the recorded intent is reused to build the
        // edit screen and later to deliver its result back.
        Intent editIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        EditEnterpriseInformationActivity activity = Robolectric.buildActivity(EditEnterpriseInformationActivity.class, editIntent).setup().get();

        ((EditText) activity.findViewById(R.id.id_et_member_name)).setText("吴刚");
        ((EditText) activity.findViewById(R.id.id_et_corporate_name)).setText("河南豫丰淀粉食品有限公司");
        // The identity choices appear in a popup window shown asynchronously, so the test waits
        // for the latest popup to exist and be showing before reading its ListView.
        activity.findViewById(R.id.id_ll_identity).performClick();
        Backend.waitFor(() -> popup() != null && popup().isShowing());
        ListView identities = (ListView) popup().getContentView();
        // getView(2, ...) builds the third row and clicks it directly; the identity text must then
        // show that choice.
        identities.getAdapter().getView(2, null, identities).performClick();
        assertEquals("终端用户", Ui.text(activity, R.id.id_tv_identity));
        // Areas go province, then city, then district, since the city picker refuses to open
        // before a province is set (see requiredFieldsAndAreaOrderAreEnforced).
        chooseArea(activity, R.id.id_tv_province, "河南省");
        chooseArea(activity, R.id.id_tv_city, "郑州市");
        chooseArea(activity, R.id.id_tv_district, "金水区");

        // READ_MEDIA_IMAGES is granted before tapping the first product row, so the pick below
        // runs with that permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView products = activity.findViewById(R.id.recyclerView_company_product_diagram);
        Ui.row(products, 0).performClick();
        Ui.pick(activity, Ui.picture("product.png"));
        // One picked picture must leave the product list with two rows.
        assertEquals(2, products.getAdapter().getItemCount());

        // Counts LoginInBus events posted during the save; unregistering in finally removes the
        // subscriber from the default EventBus even if the wait fails.
        Ui.Posted userChanged = new Ui.Posted(LoginInBus.class);
        EventBus.getDefault().register(userChanged);
        try {
            Ui.click(activity, R.id.id_btn_preservation);
            Backend.waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(userChanged);
        }
        // A save must toast success, post exactly one LoginInBus event and set RESULT_OK before
        // the screen finishes.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, userChanged.count);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Hands RESULT_OK to the detail screen as if the edit screen returned; waiting for the new
        // name avoids asserting before the reload lands.
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> "吴刚".equals(Ui.text(details, R.id.id_tv_name)));
        // The address joins the three chosen areas with slashes, in province, city, district
        // order.
        assertEquals("河南省/郑州市/金水区", Ui.text(details, R.id.id_tv_address));
        assertEquals("终端用户", Ui.text(details, R.id.id_tv_user_type));
        GoodsAdapter goods = (GoodsAdapter) ((RecyclerView) details.findViewById(R.id.id_recycler_view_goods)).getAdapter();
        assertEquals(1, goods.getItemCount());
        assertTrue(goods.getItem(0).matches("http://.*/files/\\w+\\.png"));
    }

    @Test
    public void requiredFieldsAndAreaOrderAreEnforced() {
        Backend.login("13800000009");
        // The edit screen is opened directly with an empty card; no detail screen is needed for
        // validation.
        EditEnterpriseInformationActivity activity = Robolectric.buildActivity(EditEnterpriseInformationActivity.class,
                new Intent().putExtra("cardDetailBean", card("", ""))).setup().get();
        // Tapping city with no province chosen must only show the choose-province-first toast.
        activity.findViewById(R.id.id_tv_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        // Validation stops at the first missing field: with everything empty the name toast shows,
        // and once a name is set the identity toast shows next.
        Ui.click(activity, R.id.id_btn_preservation);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.id_et_member_name)).setText("吴刚");
        Ui.click(activity, R.id.id_btn_preservation);
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles the main looper first so work queued by the previous choice finishes before the next
     * picker opens. It then clicks the entry in the latest AlertDialog's list that equals name and
     * checks the field shows it. If no entry matches, for example a city outside the chosen
     * province, it throws AssertionError.
     */
    private static void chooseArea(EditEnterpriseInformationActivity activity, int id, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                assertEquals(name, Ui.text(activity, id));
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    /**
     * Reads the latest popup recorded by the application shadow, or null if none was shown; it is
     * called inside the wait, so each check reads it fresh.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Makes a minimal bean with code "000" and a DataBean holding only name and phone; every other
     * field keeps its default.
     */
    private static CardDetailBean card(String name, String phone) {
        CardDetailBean.DataBean data = new CardDetailBean.DataBean();
        data.setName(name);
        data.setPhone(phone);
        CardDetailBean bean = new CardDetailBean();
        bean.setCode("000");
        bean.setData(data);
        return bean;
    }
}
