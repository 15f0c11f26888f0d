/*
 * Each test opens the business card list through Robolectric and waits until the first cards
 * arrive. It then drives the identity and area pickers, or taps a card, and checks counts, labels,
 * dialogs and started activities. pick is the shared step: it waits for the picker popup, clicks
 * the row with the given text and checks that the popup has closed.
 */
package com.callevo.starch.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.starch.ui.activity.businesscard.BusinessCardListActivity;
import com.callevo.starch.ui.activity.member.OpenMemberSingleActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The business card list with its identity and area filters, and opening a card. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any test.
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    @Test
    public void filterByIdentityAndAreaThenOpenTheCard() {
        Backend.login("13800000002");
        BusinessCardListActivity activity = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_business_card);
        // Waiting for the first cards makes sure the unfiltered list is in before a filter is
        // picked.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.id_rl_select_identity).performClick();
        pick(activity, "生产厂家");
        // The identity filter narrows the list to 4 cards.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("生产厂家", Ui.text(activity, R.id.id_tv_select_identity));

        // Drains the main looper so the closed identity popup is finished before the area picker
        // opens; pick reads the latest popup, which must be the new one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_rl_select_area).performClick();
        pick(activity, "山东省");
        // Both filters together leave 1 card.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);

        Ui.row(list, 0).performClick();
        // The start is awaited rather than checked right after the click.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessCardDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("userId"));
        // The card's data travels as a serialized CardDetailBean extra.
        CardDetailBean bean = (CardDetailBean) card.getSerializableExtra("cardDetailBean");
        assertEquals("山东鲁润淀粉有限公司", bean.getData().getCompanyName());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAllShowsThemAgain() {
        BusinessCardListActivity activity = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_business_card);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View root = activity.findViewById(android.R.id.content);

        activity.findViewById(R.id.id_rl_select_identity).performClick();
        pick(activity, "物流服务");
        // 物流服务 alone leaves 1 card.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_rl_select_area).performClick();
        pick(activity, "山东省");
        // Adding 山东省 leaves no card, which shows the 暂无数据 view.
        Backend.waitFor(() -> Ui.find(root, "暂无数据") != null);

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_rl_select_area).performClick();
        pick(activity, "全部");
        // Picking 全部 for the area removes the empty view; the count is 1 again because the 物流服务
        // identity filter is still applied.
        Backend.waitFor(() -> Ui.find(root, "暂无数据") == null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("全部", Ui.text(activity, R.id.id_tv_select_area));
    }

    @Test
    public void aCardWithoutMembershipOffersToBuyIt() {
        Backend.login("13800000008");
        BusinessCardListActivity activity = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_business_card);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Ui.row(list, 0).performClick();
        // A membership dialog appears instead of the details screen.
        Backend.waitFor(() -> Ui.dialog() != null);
        assertEquals("开通名片会员后即可查看名片详情，也可单条购买本张名片", Ui.part("content"));
        // Pressing the part named cure starts the single-card purchase screen, which must receive
        // member type code 328 and this card's id 1.
        Ui.press("cure");
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberSingleActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("328", single.getStringExtra("memberTypeCode"));
        assertEquals("1", single.getStringExtra("foreignId"));
    }

    @Test
    public void aCardAsksForLoginFirst() {
        BusinessCardListActivity activity = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_business_card);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Ui.row(list, 0).performClick();
        // The login prompt is checked straight after the click, with no wait.
        assertNotNull(Ui.dialog());
        assertEquals("您还未登录，是否去登录？", Ui.part("content"));
        Backend.waitFor(() -> true);
        // Even after waiting, nothing has been started: the prompt alone is shown until it is
        // answered.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void pick(BusinessCardListActivity activity, String text) {
        // Polls until a popup exists and is showing.
        Backend.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView listView = (ListView) popup.getContentView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Rows are matched by adapter item, so the item must be the string itself.
            if (text.equals(listView.getAdapter().getItem(i))) {
                // The row view comes fresh from getView, so the click fires the listener the
                // adapter set on that row, and that listener must also close the popup.
                listView.getAdapter().getView(i, null, listView).performClick();
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
