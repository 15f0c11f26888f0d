/*
 * Checks the futures list: six rows load, each row shows name and price, and a rise or fall sets
 * the sign, text colour and tag icon. It also checks that a tap on the empty view, forced by
 * reflection, brings back the same six rows.
 */
package com.callevo.starch.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.FutureActivity;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class FutureTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Test
    public void futuresShowRisesAndFalls() {
        FutureActivity activity = Robolectric.buildActivity(FutureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 6);

        View up = Ui.row(list, 0);
        assertEquals("玉米淀粉主力", Ui.text(up, R.id.tv_name));
        assertEquals("2916", Ui.text(up, R.id.tv_price));
        // A rise shows "+12" in the red colour with the red tag; the third row is a fall, "-21",
        // in green with the green tag.
        assertUpDown(up, "+12", R.color.red_BD1534, R.mipmap.ic_red);
        assertUpDown(Ui.row(list, 2), "-21", R.color.green_46B433, R.mipmap.ic_green);
    }

    @Test
    public void aTapOnTheEmptyViewReloadsTheFirstPage() {
        FutureActivity activity = Robolectric.buildActivity(FutureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        View smart = activity.findViewById(R.id.smart);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        ReflectionHelpers.<StatusLayoutManager>getField(activity, "statusLayoutManager").showEmptyLayout();
        Ui.find(activity.findViewById(android.R.id.content), "暂无数据").performClick();
        // The tap on the empty text is done once the refresh layout has a parent again; the list
        // must then hold six rows.
        Backend.waitFor(() -> smart.getParent() != null);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /**
     * Compares the up/down text, its resolved text colour from the row's context, and the resource
     * id the tag drawable was created from.
     */
    private static void assertUpDown(View row, String text, int colorRes, int tagRes) {
        TextView upDown = row.findViewById(R.id.tv_up_down);
        assertEquals(text, upDown.getText().toString());
        assertEquals(row.getContext().getColor(colorRes), upDown.getCurrentTextColor());
        assertEquals(tagRes, shadowOf(((ImageView) row.findViewById(R.id.iv_tag)).getDrawable()).getCreatedFromResId());
    }
}
