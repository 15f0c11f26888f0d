/*
 * Checks the recommended-company list, a company's detail screen and the picture/video preview
 * under Robolectric, with data from Backend. Screens load asynchronously, so each test first waits
 * for a loaded sign: list rows, a company name, or no running OkHttp calls. The tests then read
 * rows and the Intents that Robolectric records when rows or buttons are tapped. Two tests set
 * activity fields (statusLayoutManager, page) by reflection to force the empty view on a later
 * page. The preview test creates a cache file first, so the video page must play that local file.
 */
package com.callevo.starch.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.starch.R;
import com.callevo.starch.adapter.other.ImagePreAdapter;
import com.callevo.starch.adapter.businesscard.HomeCompanyAdapter;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.businesscard.RecommendCompanyActivity;
import com.callevo.starch.ui.activity.businesscard.RecommendCompanyDetailActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** Recommended companies, a company's detail and the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /**
     * Runs once before any test here, so all tests share the Backend setup.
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
    public void recommendedCompaniesListAndOpenTheDetail() {
        RecommendCompanyActivity activity = Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        // The first page arrives asynchronously; waiting for any row before reading the adapter
        // avoids racing the request.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        HomeCompanyAdapter adapter = (HomeCompanyAdapter) list.getAdapter();
        assertEquals(6, adapter.getItemCount());
        assertEquals("山东鲁润淀粉有限公司", adapter.getItem(0).getCompanyName());
        Ui.row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second row's tap opens the detail screen with that company's id as the userId extra,
        // here "4".
        assertEquals("4", next.getStringExtra("userId"));
    }

    @Test
    public void emptyViewRetryReloadsTheFirstPage() {
        RecommendCompanyActivity activity = Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Shows the empty layout and sets page to 2, so a retry that resets paging can be told
        // apart from one that loads the next page.
        ReflectionHelpers.<StatusLayoutManager>getField(activity, "statusLayoutManager").showEmptyLayout();
        ReflectionHelpers.setField(activity, "page", 2);
        View root = activity.findViewById(android.R.id.content);
        // Tapping the empty text reloads; the wait ends when that text is gone, then page must be
        // 0 and the list visible with the six first-page rows.
        Ui.find(root, "暂无数据").performClick();
        Backend.waitFor(() -> Ui.find(root, "暂无数据") == null);
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "page"));
        assertTrue(list.isShown());
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void companyDetailShowsBannerPicturesAndCallsAndShares() {
        RecommendCompanyDetailActivity activity = Robolectric.buildActivity(RecommendCompanyDetailActivity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        TextView company = activity.findViewById(R.id.tv_company_name);
        // A non-empty company name marks that the detail has loaded.
        Backend.waitFor(() -> company.getText().length() > 0);
        assertEquals("山东鲁润淀粉有限公司", company.getText().toString());
        assertEquals("13800000001", Ui.text(activity, R.id.tv_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_banner_view_enterprise_map).getVisibility());

        RecyclerView goods = activity.findViewById(R.id.rlv_goods);
        assertEquals(2, goods.getAdapter().getItemCount());
        View second = Ui.row(goods, 1);
        assertEquals("造纸用氧化淀粉", Ui.text(second, R.id.id_tv_text));
        second.performClick();
        // Tapping the second goods row opens the preview at index 1, with both pictures passed in
        // imageList.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());

        activity.findViewById(R.id.tv_call).performClick();
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
        // Drains queued main-thread work before the share tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share URL must end in /pages/card/ plus the userId and .html, e.g.
        // /pages/card/1.html for userId 1.
        assertTrue(share.getStringExtra("shareUrl").endsWith("/pages/card/1.html"));
    }

    @Test
    public void shareAndCallDoNothingWithoutTheCompany() {
        RecommendCompanyDetailActivity activity = Robolectric.buildActivity(RecommendCompanyDetailActivity.class,
                new Intent().putExtra("userId", "999")).setup().get();
        // Waits until OkHttpUtils' client has no running calls, so the load for userId 999 is
        // over; share and call must then start no activity.
        Backend.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Ui.click(activity, R.id.iv_share);
        Ui.click(activity, R.id.tv_call);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewPagesThroughPicturesWithAVideoAsPlayer() throws Exception {
        String video = "http://127.0.0.1/files/clip.mp4";
        // The cache file sits in video-cache and is named by the video URL's MD5 hex, and it is
        // created empty before the screen opens.
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache"), md5(video));
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // Three entries with the video in the middle; imagePosition 1 opens the pager on that
        // video page.
        Intent intent = new Intent()
                .putExtra("imagePosition", 1)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", video, "http://127.0.0.1/c.png")));
        ImagePreActivity activity = Robolectric.buildActivity(ImagePreActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.id_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        JCVideoPlayerStandard player = ((ImagePreAdapter) pager.getAdapter()).getJCVideoPlayerStandardView();
        assertNotNull(player);
        assertEquals("file://" + cached.getAbsolutePath(), player.url);
    }

    /**
     * BigInteger with signum 1 keeps the digest positive, and %032x pads to 32 hex digits, keeping
     * leading zeros that plain toString would drop.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
