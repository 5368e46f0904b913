/*
 * Checks the article detail screen. On opening, it must set cookies on the page's URL for the
 * logged-in user, for request signing and for the article code, then load that URL in its WebView.
 * It must keep the title from the intent rather than the page's title. A second test recreates the
 * screen and checks that the URL is loaded again.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.common.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailActivityTest extends AppTestCase {

    /** cookies of the logged-in user and the article on the url, the page loaded, the title from the extra. */
    @Test
    public void setsCookiesLoadsPageAndShowsTitle() throws Exception {
        String userId = logIn(newCell(), "abc123");
        String url = context().getString(R.string.base_url) + "page/article.html";
        Activity activity = Robolectric.buildActivity(ArticleDetailActivity.class, ArticleDetailActivity.newIntent(
                context(), ArticleDetailActivity.class, url, "资讯详情", "N02")).setup().get();
        String cookies = CookieManager.getInstance().getCookie(url);
        // The token cookie equals the userId because both are stored under one key, and version is
        // the app's versionName.
        for (String cookie : new String[]{"userId=" + userId, "token=" + userId, "version=1.0", "articleCode=N02"}) {
            assertTrue(cookies, cookies.contains(cookie));
        }
        // stime and sign differ on every run, so only their shapes are checked: digits for stime
        // and word characters for sign.
        assertTrue(cookies, cookies.matches(".*stime=\\d+.*") && cookies.matches(".*sign=\\w+.*"));
        WebView webView = (WebView) activity.findViewById(R.id.wv_article_detail);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // Passing a page title through the chrome client checks that it does not replace the title
        // taken from the extra.
        web.getWebChromeClient().onReceivedTitle(webView, "文章");
        assertEquals("资讯详情", ((TextView) activity.findViewById(R.id.tv_article_title)).getText().toString());
    }

    /** the article recreated (e.g. on rotation) loads its url again. */
    @Test
    public void recreatedArticleLoadsItsUrlAgain() {
        String url = context().getString(R.string.base_url) + "page/article.html";
        assertEquals(url, reloadedUrl(ArticleDetailActivity.class, ArticleDetailActivity.newIntent(
                context(), ArticleDetailActivity.class, url, "资讯详情", "N02"), R.id.wv_article_detail));
    }
}
