/*
 * Exercises a circle post's detail screen and the report screen against Backend. Screen contents
 * are compared with what Backend.data returns for the same endpoints. Before each test, the user
 * is logged out and logged in again as 13800000002, with Ui.later() called between. The tests also
 * call Ui.later() before taps that follow earlier ones. details() opens a post and waits until its
 * title shows, so later checks start from loaded content.
 */
package com.callevo.starch.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.circle.CircleDetailsActivity;
import com.callevo.starch.ui.activity.circle.CircleReportActivity;
import com.callevo.starch.ui.activity.circle.CircleUserDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post with its comments, and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailsTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    /**
     * Logging out first means each test starts as the same user, whatever login the previous test
     * left behind.
     */
    @Before
    public void login() {
        Backend.logout();
        Ui.later();
        Backend.login("13800000002");
    }

    /**
     * The expected title comes from circle/getDetail for the same id; waiting until the content
     * view shows it proves the detail request completed.
     */
    private static Activity details(String circleId) {
        Intent intent = new Intent().putExtra("circleId", circleId);
        Activity activity = Robolectric.buildActivity(CircleDetailsActivity.class, intent).setup().get();
        String title = Backend.data("circle/getDetail", "circleId", circleId).getString("title");
        Backend.waitFor(() -> title.equals(Ui.text(activity, R.id.id_tv_content)));
        return activity;
    }

    @Test
    public void commentIsAddedUnlessEmptyAndMyOwnIsDeleted() {
        Activity activity = details("3");
        RecyclerView comments = activity.findViewById(R.id.id_recycler_view_comment);
        // Counts post 3's comments in Backend and waits for the list to match before changing
        // anything.
        int before = Backend.data("circle/comment/getList", "circleId", "3").getJSONArray("content").size();
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == before);

        // Sending with an empty input must only toast and add no row.
        activity.findViewById(R.id.id_tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        Ui.later();
        EditText input = activity.findViewById(R.id.id_et_comment);
        input.setText("白度确实不错");
        activity.findViewById(R.id.id_tv_send).performClick();
        // A sent comment adds one row at the top and clears the input. The counter then reads
        // 评论(n) with n one higher, e.g. 评论(4) after 3.
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == before + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        View mine = Ui.row(comments, 0);
        assertEquals("白度确实不错", Ui.text(mine, R.id.id_tv_content));
        Backend.waitFor(() -> ("评论(" + (before + 1) + ")").equals(Ui.text(activity, R.id.id_tv_comment_num)));

        // Delete asks for confirmation; pressing sure removes the row, so the count returns to its
        // starting value.
        mine.findViewById(R.id.id_tv_delete).performClick();
        Ui.press("sure");
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == before);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorAndReportOpenTheirScreensOthersCommentsStayAndACardNeedsAMembership() {
        Activity activity = details("1");
        RecyclerView comments = activity.findViewById(R.id.id_recycler_view_comment);
        // Waits for more than one comment so the loop covers rows from several authors.
        Backend.waitFor(() -> comments.getAdapter().getItemCount() > 1);
        for (int i = 0; i < comments.getAdapter().getItemCount(); i++) {
            View row = Ui.row(comments, i);
            // The delete button must be VISIBLE only on rows whose author name matches the one
            // checked here, and GONE on all others.
            boolean mine = "李明".equals(Ui.text(row, R.id.id_tv_name));
            assertEquals(mine ? View.VISIBLE : View.GONE, row.findViewById(R.id.id_tv_delete).getVisibility());
        }

        activity.findViewById(R.id.id_iv_head_portrait).performClick();
        // The author tap starts the profile screen asynchronously, so the test waits on peek
        // before taking the intent, which carries the author's id and card.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleUserDetailsActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("userId"));
        assertEquals("王建国", ((CardDetailBean) author.getSerializableExtra("cardDetailBean")).getData().getName());

        Ui.later();
        activity.findViewById(R.id.title_right_textview).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("circleId"));

        // After logging in as 13800000004, the same portrait tap shows a dialog with the
        // membership prompt instead of opening the profile.
        Backend.login("13800000004");
        Ui.later();
        activity.findViewById(R.id.id_iv_head_portrait).performClick();
        Backend.waitFor(() -> Ui.dialog() != null);
        assertEquals("开通名片会员后即可查看名片详情，也可单条购买本张名片", Ui.part("content"));
    }

    @Test
    public void reportNeedsAReasonThenIsSent() {
        Intent intent = new Intent().putExtra("circleId", "1");
        Activity activity = Robolectric.buildActivity(CircleReportActivity.class, intent).setup().get();
        activity.findViewById(R.id.id_btn_confirm_submission).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        ListView reasons = activity.findViewById(R.id.id_list_view_report);
        // Position 1 with id 1 selects the second reason; before any reason is chosen, submit only
        // toasts.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        ((EditText) activity.findViewById(R.id.circle_release_content_et)).setText("消息不实");
        Ui.later();
        activity.findViewById(R.id.id_btn_confirm_submission).performClick();
        // A successful report finishes the activity and toasts success.
        Backend.waitFor(activity::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
