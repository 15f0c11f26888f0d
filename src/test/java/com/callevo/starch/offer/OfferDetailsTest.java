/*
 * Checks an offer's detail screen. The web view loads the URL from the intent; a tel: link found
 * in the served page leads to a dial intent; the ad banner shows one page per ad; and sharing
 * opens ShareActivity and sets the WXCallBack fields. Signed out, sharing only raises the sign-in
 * dialog. detail() builds the intent the way the offer tab does, using the URL that
 * price/getDetail returns.
 */
package com.callevo.starch.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.information.OfferDetailsActivity;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.wxapi.WXCallBack;
import com.radish.framelibrary.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An offer's detail page, its tel: links, the ad banner and sharing. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsTest {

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
    public void detailShowsThePageDialsAndSharesWithTheAds() {
        OfferKit.login("13800000001");
        OfferDetailsActivity activity = Robolectric.buildActivity(OfferDetailsActivity.class, detail("3")).setup().get();
        WebView web = activity.findViewById(R.id.id_web_view_offer_detail);
        String url = activity.getIntent().getStringExtra("url");
        // The web view must load exactly the "url" extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Takes the first tel: href from the page the backend serves and hands it to the web
        // view's client. The client answers by starting a dial intent with the same URI.
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(Backend.get(url));
        assertTrue(tel.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel.group(1));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel.group(1), dial.getDataString());

        BannerView banner = activity.findViewById(R.id.id_iv_advertisement);
        // Counts the ads at position 1, asking for up to 100 so a single page holds them all.
        int ads = Backend.data("ad/getList", "position", "1", "size", "100", "page", "0").getJSONArray("content").size();
        // The banner's pager only gets an adapter once the ads have loaded, so the test waits for
        // it before checking visibility and page count.
        Backend.waitFor(() -> pager(banner).getAdapter() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(ads, pager(banner).getAdapter().getCount());

        // With a user signed in, share starts ShareActivity with the title extra and shareType
        // "1". It also records this offer's detailsId and moduleType "1" in WXCallBack.
        activity.findViewById(R.id.title_right_textview).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("广西木薯淀粉今日报价", share.getStringExtra("shareTitle"));
        assertEquals("1", share.getStringExtra("shareType"));
        assertEquals("3", WXCallBack.detailsId);
        assertEquals("1", WXCallBack.moduleType);
    }

    @Test
    public void shareAsksForLoginFirst() {
        // about:blank keeps the web view from fetching anything. Signed out, share shows the
        // sign-in dialog and starts no activity.
        OfferDetailsActivity activity = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent().putExtra("url", "about:blank").putExtra("detailsId", "3")).setup().get();
        activity.findViewById(R.id.title_right_textview).performClick();
        assertEquals("您还未登录，是否去登录？", Ui.part("content"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds the intent around the detail URL that price/getDetail returns in "data", reused as
     * both "url" and "shareUrl".
     */
    private static Intent detail(String id) {
        String url = Backend.call("price/getDetail", "priceId", id).getString("data");
        return new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class)
                .putExtra("url", url).putExtra("detailsId", id).putExtra("category", "2")
                .putExtra("shareTitle", "广西木薯淀粉今日报价").putExtra("shareDesc", "广西木薯淀粉今日报价")
                .putExtra("shareUrl", url);
    }

    /**
     * The banner's first child is taken to be its ViewPager.
     */
    private static ViewPager pager(ViewGroup banner) {
        return (ViewPager) banner.getChildAt(0);
    }
}
