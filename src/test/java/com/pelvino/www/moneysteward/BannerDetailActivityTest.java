/*
 * Drives BannerDetailActivity under Robolectric with intents from its newIntent helper and checks
 * the result through the WebView shadow. Each test builds its url from the base_url string
 * resource, so the expected value matches what the activity is given. The tests check the loaded
 * url and the back button, then that the WebViewClient lets a same-host request through and keeps
 * the page visible after an error, and then that the url loads again after recreation.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerDetailActivityTest extends AppTestCase {

    /** the banner's page loads; back closes the screen. */
    @Test
    public void loadsBannerPageAndBackCloses() {
        // The exact url is kept so it can be compared verbatim with what the WebView shadow
        // recorded.
        String url = context().getString(R.string.base_url) + "page/article.html?articleCode=A01";
        Activity activity = Robolectric.buildActivity(BannerDetailActivity.class,
                BannerDetailActivity.newIntent(context(), BannerDetailActivity.class, url)).setup().get();
        // getLastLoadedUrl reports the most recent loadUrl call, so equality shows the intent's
        // url reached the WebView unchanged.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_banner_detail)).getLastLoadedUrl());
        // Back must finish the activity itself; isFinishing turns true as soon as finish() is
        // called.
        activity.findViewById(R.id.iv_banner_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** what the banner page loads from its host is left to the WebView, and its failure keeps the page shown. */
    @Test
    public void leavesWhatThePageLoadsAlone() {
        String base = context().getString(R.string.base_url);
        Activity activity = Robolectric.buildActivity(BannerDetailActivity.class, BannerDetailActivity.newIntent(
                context(), BannerDetailActivity.class, base + "page/article.html?articleCode=A01")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_banner_detail);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A GET request for another path on the same base host, standing for something the page
        // itself fetches.
        WebResourceRequest data = webRequest(base + "getBanner.do", false, "GET");
        // A null from shouldInterceptRequest means the client supplies no response and the WebView
        // fetches the request itself.
        assertNull(client.shouldInterceptRequest(web, data));
        // The error is reported with a null WebResourceError; the client must cope with that and
        // leave the page shown.
        client.onReceivedError(web, data, null);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** the banner page recreated (e.g. on rotation) loads its url again. */
    @Test
    public void recreatedPageLoadsItsUrlAgain() {
        // Same article url as the first test, so a recreated screen must reuse its intent's url
        // rather than fall back to something else.
        String url = context().getString(R.string.base_url) + "page/article.html?articleCode=A01";
        assertEquals(url, reloadedUrl(BannerDetailActivity.class,
                BannerDetailActivity.newIntent(context(), BannerDetailActivity.class, url), R.id.wv_banner_detail));
    }
}
