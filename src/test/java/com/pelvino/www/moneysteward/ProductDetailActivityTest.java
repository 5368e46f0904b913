/*
 * Robolectric tests of the product page and the common web page screen. open() builds either
 * screen with ProductDetailActivity.createIntent and returns its WebView after checking that the
 * page URL was loaded during setup. The tests call the WebView client's callbacks directly:
 * shouldOverrideUrlLoading for links, which ask for login while logged out, and
 * shouldInterceptRequest, which fetches the app's own server page again for a logged-in user.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.activity.common.CommonH5Activity;
import com.pelvino.www.moneysteward.activity.home.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends AppTestCase {

    /**
     * Path relative to the base_url string resource; the full URL is base_url + PAGE.
     */
    private static final String PAGE = "page/product.html?productId=L01";

    /**
     * The same intent builder serves both screens, with the screen class passed in; the page URL
     * is loaded during setup, so no await is needed.
     */
    private static WebView open(Class<? extends Activity> screen, int webViewId) {
        String url = context().getString(R.string.base_url) + PAGE;
        Intent intent = ProductDetailActivity.createIntent(context(), screen, "L01", url);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = (WebView) activity.findViewById(webViewId);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /**
     * Calls the client as a tap on a link would; the return value tells whether the client took
     * over the load.
     */
    private static boolean clickLink(WebView web) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                context().getString(R.string.base_url) + PAGE + "&apply=1");
    }

    /** the product page loads; a link opens login while logged out and loads once logged in. */
    @Test
    public void loadsProductAndAsksForLoginOnLink() throws Exception {
        WebView web = open(ProductDetailActivity.class, R.id.wv_product_detail);
        assertTrue(clickLink(web));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn(newCell(), "abc123");
        // Once logged in the link loads in the same WebView, and no screen is started.
        clickLink(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(PAGE + "&apply=1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** for a logged-in user, a page of the app's own server is fetched again with the user's parameters. */
    @Test
    public void interceptsOwnServerPagesOnly() throws Exception {
        logIn(newCell(), "abc123");
        WebView web = open(ProductDetailActivity.class, R.id.wv_product_detail);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse page = client.shouldInterceptRequest(web, context().getString(R.string.base_url) + PAGE);
        // The \A delimiter makes Scanner return the whole response body as one token.
        Scanner html = new Scanner(page.getData(), page.getEncoding()).useDelimiter("\\A");
        assertTrue(html.next().contains("闪电贷"));
        // A page on any other host gets null, so the WebView loads it itself.
        assertNull(client.shouldInterceptRequest(web, "http://example.org/" + PAGE));
    }

    /** only the page itself is fetched again, not what it loads or posts; a fetch keeps the reply's type. */
    @Test
    public void interceptsThePageItselfOnly() throws Exception {
        String base = context().getString(R.string.base_url);
        WebView web = open(ProductDetailActivity.class, R.id.wv_product_detail);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The boolean passed to webRequest is true for the page and false for the banner call;
        // only the page fetched with GET is taken over, and a POST or a call the page makes itself
        // gets null.
        assertNotNull(client.shouldInterceptRequest(web, webRequest(base + PAGE, true, "GET")));
        assertNull(client.shouldInterceptRequest(web, webRequest(base + PAGE, true, "POST")));
        assertNull(client.shouldInterceptRequest(web, webRequest(base + "getBanner.do", false, "GET")));
        // The reply's MIME type is kept, so a JSON call comes back as application/json.
        assertEquals("application/json", client.shouldInterceptRequest(web, base + "getBanner.do").getMimeType());
    }

    /** a product or common page recreated (e.g. on rotation) loads its url again. */
    @Test
    public void recreatedPageLoadsItsUrlAgain() {
        // reloadedUrl checks the URL the screen loads again when it is rebuilt, for both the
        // product and the common screen.
        String url = context().getString(R.string.base_url) + PAGE;
        assertEquals(url, reloadedUrl(ProductDetailActivity.class, ProductDetailActivity.createIntent(
                context(), ProductDetailActivity.class, "L01", url), R.id.wv_product_detail));
        assertEquals(url, reloadedUrl(CommonH5Activity.class, ProductDetailActivity.createIntent(
                context(), CommonH5Activity.class, "L01", url), R.id.wv_common_h5_web));
    }

    /** CommonH5Activity loads the given page; a link while logged out opens login. */
    @Test
    public void commonPageAsksForLoginOnLink() throws Exception {
        WebView web = open(CommonH5Activity.class, R.id.wv_common_h5_web);
        assertTrue(clickLink(web));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
