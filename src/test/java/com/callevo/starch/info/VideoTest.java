/*
 * Covers the video list and the collected-videos list, with collecting, uncollecting, sharing and
 * dialling, each checked against backend state. The collect icon's drawable resource shows the
 * state of a row, and a toast confirms each change. A guest tap is expected to stop at a dialog,
 * before any collect request. The collected list keeps an uncollected row on screen, so that video
 * can be collected again from the same row.
 */
package com.callevo.starch.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.callevo.starch.R;
import com.callevo.starch.adapter.video.VideoAdapter;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.video.activity.VideoCollectionActivity;
import com.callevo.starch.video.activity.VideoInformationActivity;
import com.callevo.starch.wxapi.WXCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Test
    public void videosCollectCancelShareAndCall() {
        // Collecting needs a logged-in user; collectingAsksAGuestToLogIn covers the guest case.
        Backend.login("13800000005");
        VideoInformationActivity activity = Robolectric.buildActivity(VideoInformationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        assertEquals("1", adapter.getItem(0).getId());
        View row = Ui.row(list, 0);
        ImageView collect = row.findViewById(R.id.iv_collect);
        // The icon's source resource stands for the state: ic_video_collect when not collected,
        // and ic_video_collect_true once collected.
        assertEquals(R.mipmap.ic_video_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // Each tap flips the item's isCollect flag once the backend answers. The toast text tells
        // the two directions apart, so the test first waits for "收藏成功" and then for "取消收藏".
        collect.performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(adapter.getItem(0).isCollect());
        assertEquals(R.mipmap.ic_video_collect_true, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(adapter.getItem(0).isCollect());

        row.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("玉米淀粉生产工艺流程", share.getStringExtra("shareTitle"));
        // The shareUrl is fetched and must contain "ftyp", the MP4 file-type box. So the share
        // points at the video file itself and not at a page.
        assertTrue(Backend.get(share.getStringExtra("shareUrl")).contains("ftyp"));
        assertEquals("1", WXCallBack.detailsId);
        // Videos record module type "15", while the news share in NewsTest records "1".
        assertEquals("15", WXCallBack.moduleType);

        // The phone button opens the dialler through ACTION_DIAL with the number from the video's
        // data; it does not place a call.
        row.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void collectingAsksAGuestToLogIn() {
        VideoInformationActivity activity = Robolectric.buildActivity(VideoInformationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The null toast and the unchanged isCollect flag show that the guest tap never produced a
        // collect result.
        Ui.row(list, 0).findViewById(R.id.iv_collect).performClick();
        assertNotNull(Ui.dialog());
        Backend.waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(((VideoAdapter) list.getAdapter()).getItem(0).isCollect());
    }

    @Test
    public void collectedVideosListMineAndUncollectThere() {
        Backend.login("13800000002");
        VideoCollectionActivity activity = Robolectric.buildActivity(VideoCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        // This user has exactly one collected video. Its row shows the description, a player whose
        // URL ends in /files/video.mp4, and the collected icon.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = Ui.row(list, 0);
        assertEquals("从玉米浸泡到淀粉干燥，带你看懂玉米淀粉生产全过程。",
                Ui.text(row, R.id.tv_title));
        assertTrue(((JzvdStd) row.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString().endsWith("/files/video.mp4"));
        assertEquals(R.mipmap.ic_collect_collect_true,
                shadowOf(((ImageView) row.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());

        // After uncollecting, the backend list is empty, but the row stays in place with the
        // icon_collection_false icon. That is why the same row can be tapped again to collect,
        // which brings the backend count back to 1.
        row.findViewById(R.id.iv_collect).performClick();
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Backend.data("video/collect/mine").getJSONArray("content").size());
        ImageView icon = Ui.row(list, 0).findViewById(R.id.iv_collect);
        assertEquals(R.mipmap.icon_collection_false, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.data("video/collect/mine").getJSONArray("content").size());
    }
}
