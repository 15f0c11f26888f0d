/*
 * Covers the circle lists: the tab inside MainActivity, CircleListActivity and
 * MyCircleListActivity. Expected rows come from Backend.data, and rows are found by post id,
 * because positions follow data order. One test opens the tab list and CircleListActivity side by
 * side. A collect tap in one must change only that list's CircleBean and start activities from
 * that screen alone. Row taps are recorded as Intents or dialog parts through Ui.
 */
package com.callevo.starch.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.starch.MainActivity;
import com.callevo.starch.R;
import com.callevo.starch.entity.circle.CircleBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.circle.CircleDetailsActivity;
import com.callevo.starch.ui.activity.circle.CircleListActivity;
import com.callevo.starch.ui.activity.mine.MyCircleListActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The circle lists (tab 圈子, CircleListActivity, MyCircleListActivity) and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class CircleListTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    /**
     * Every test starts logged out; tests that need a user log in themselves.
     */
    @Before
    public void signOut() {
        Backend.logout();
        Ui.later();
    }

    @Test
    public void tabListsPostsByPagesAndShowsPictures() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_circle).performClick();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_circle);
        // Fetches up to 100 posts in one request as the full expected list; the screen itself
        // first shows 10 rows.
        JSONObject shown = Backend.data("circle/getList", "page", "0", "size", "100");
        JSONArray posts = shown.getJSONArray("content");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(posts.getJSONObject(0).getString("title"), Ui.text(Ui.row(list, 0), R.id.id_tv_content));
        SmartRefreshLayout smart = activity.findViewById(R.id.id_smart_refresh_layout_circle);
        // The first autoLoadMore call is expected to return true and load the rest until the count
        // equals posts.size; a second call must then return false.
        assertTrue(smart.autoLoadMore());
        Backend.waitFor(() -> list.getAdapter().getItemCount() == posts.size());
        assertFalse(smart.autoLoadMore());

        // Keeps the last post with a non-empty videoUrl and a null pic. Its picture list must hold
        // one entry, and the preview gets that videoUrl as a one-item imageList.
        int video = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (!posts.getJSONObject(i).getString("videoUrl").isEmpty() && posts.getJSONObject(i).getString("pic") == null) {
                video = i;
            }
        }
        RecyclerView pictures = Ui.row(list, video).findViewById(R.id.id_recycler_view_picture);
        assertEquals(1, pictures.getAdapter().getItemCount());
        Ui.row(pictures, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Collections.singletonList(posts.getJSONObject(video).getString("videoUrl")),
                preview.getStringArrayListExtra("imageList"));

        Ui.later();
        // Collecting while logged out only shows the login prompt and leaves the row's collect
        // flag false.
        Ui.row(list, 0).findViewById(R.id.id_ll_collect).performClick();
        assertEquals("您还未登录，是否去登录？", Ui.part("content"));
        assertFalse(Ui.<CircleBean>item(list, 0).isCollect());
    }

    @Test
    public void onlyTheListBeingLookedAtActsOnARowButton() {
        Backend.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        RecyclerView tabList = main.findViewById(R.id.id_recycler_view_circle);
        Activity activity = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_circle);
        Backend.waitFor(() -> tabList.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() > 0);
        // Post 4 must not be collected and hides delete for this user, while post 2's delete is
        // visible.
        int p = position(list, "4");
        CircleBean post = Ui.item(list, p);
        int collects = post.getCountCollect();
        assertFalse(post.isCollect());
        assertEquals(View.GONE, Ui.row(list, p).findViewById(R.id.id_ll_delete).getVisibility());
        assertEquals(View.VISIBLE, Ui.row(list, position(list, "2")).findViewById(R.id.id_ll_delete).getVisibility());

        // Collect updates the same CircleBean in place. The flag turns true and the count rises by
        // one, e.g. from 5 to 6 with label "(6)". Backend's detail agrees, while the tab list's
        // bean for post 4 keeps its old flag and count.
        Ui.row(list, p).findViewById(R.id.id_ll_collect).performClick();
        Backend.waitFor(post::isCollect);
        assertEquals(collects + 1, post.getCountCollect());
        assertEquals("(" + (collects + 1) + ")", Ui.text(Ui.row(list, p), R.id.id_tv_collect_num));
        assertTrue(Backend.data("circle/getDetail", "circleId", "4").getBooleanValue("collect"));
        CircleBean inTab = Ui.item(tabList, position(tabList, "4"));
        assertFalse(inTab.isCollect());
        assertEquals(collects, inTab.getCountCollect());

        Ui.later();
        // A second tap un-collects, restoring the original count and toasting the cancel message.
        Ui.row(list, p).findViewById(R.id.id_ll_collect).performClick();
        Backend.waitFor(() -> !post.isCollect());
        assertEquals(collects, post.getCountCollect());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        Ui.later();
        Ui.row(list, p).findViewById(R.id.id_ll_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(post.getTitle(), share.getStringExtra("shareTitle"));
        assertEquals(post.getShareUrl(), share.getStringExtra("shareUrl"));

        Ui.later();
        Ui.row(list, p).findViewById(R.id.id_ll_comment).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("circleId"));
        // Share and comment taps start activities from CircleListActivity only; the main activity
        // must have started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCirclesListMineAndDeleteOnConfirm() {
        Backend.login("13800000002");
        Activity activity = Robolectric.buildActivity(MyCircleListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_circle);
        // Deleting post 5 after confirming must shrink both the screen list and Backend's list by
        // one.
        int mine = Backend.data("mine/getCircleList").getJSONArray("content").size();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == mine);
        int p = position(list, "5");

        Ui.row(list, p).findViewById(R.id.id_ll_delete).performClick();
        assertEquals("您将要删除该条圈子，是否继续", Ui.part("content"));
        Ui.press("sure");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == mine - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mine - 1, Backend.data("mine/getCircleList").getJSONArray("content").size());
    }

    /**
     * Linear search by post id over the adapter's CircleBeans; throws AssertionError if the id is
     * absent.
     */
    private static int position(RecyclerView list, String id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (id.equals(Ui.<CircleBean>item(list, i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no post " + id);
    }
}
