/*
 * Robolectric tests of the screen that shows a web page picked by the "page_type" extra, with the
 * tests' own checks on types 6, 7 and 8. Each test opens the screen through open(), reads views by
 * id, and uses the inherited helpers: logIn and newCell to get a user, await to poll until an
 * asynchronous load lands, and nextStarted to take the intent the screen launched. One test
 * registers a RefreshEvent counter on the default EventBus for its whole run, so every screen it
 * opens adds to the same count.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.home.DrawRecordActivity;
import com.pelvino.www.moneysteward.activity.home.HomeTopH5Activity;
import com.pelvino.www.moneysteward.activity.mine.IntegrationActivity;
import com.pelvino.www.moneysteward.event.RefreshEvent;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTopH5ActivityTest extends AppTestCase {

    /**
     * Counts RefreshEvent posts while it is registered on the default EventBus; the count is never
     * reset, so it adds up across every screen opened in one test.
     */
    public static class Events {
        int count;

        @Subscribe
        public void on(RefreshEvent event) {
            count++;
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first page
     * load exist when this returns.
     */
    private static HomeTopH5Activity open(int pageType) {
        Intent intent = new Intent(context(), HomeTopH5Activity.class).putExtra("page_type", pageType);
        return Robolectric.buildActivity(HomeTopH5Activity.class, intent).setup().get();
    }

    private static String text(HomeTopH5Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // title per type, page url with cookies, RefreshEvent, right title opens points (6) or draw records (8)
    @Test
    public void loadsPagesWithCookiesAndOpensRecords() throws Exception {
        String userId = logIn(newCell(), "pwd123");
        PreferenceUtil.saveIntegrationCount(context(), "10");
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The invite screen is opened while the counter is registered, and the loop still expects
        // a count of 1 after its first page, so opening type 7 must post no RefreshEvent.
        assertEquals("邀请好友", text(open(7), R.id.tv_home_top_h5_title));

        String[] titles = {"签到", "积分抽奖"};
        String[] pages = {"page/signin.html?userId=" + userId, "page/draw.html?userId=" + userId};
        Class<?>[] records = {IntegrationActivity.class, DrawRecordActivity.class};
        // Type is 6 + 2 * i: i = 0 gives 6 (sign-in page, points screen) and i = 1 gives 8 (draw
        // page, draw records), matching the parallel arrays above.
        for (int i = 0; i < 2; i++) {
            HomeTopH5Activity activity = open(6 + 2 * i);
            WebView webView = (WebView) activity.findViewById(R.id.wv_home_top_h5);
            // The page URL is loaded asynchronously, so the test polls until the WebView shadow
            // has a last loaded URL.
            await(() -> shadowOf(webView).getLastLoadedUrl() != null);
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith(pages[i]));
            // Cookies are read for the loaded URL. stime and sign are matched by name only because
            // their values change per load; token must equal the user id.
            String cookies = CookieManager.getInstance().getCookie(url);
            for (String cookie : new String[]{"userId=" + userId, "stime=", "sign=", "version=1.0", "token=" + userId}) {
                assertTrue(cookies, cookies.contains(cookie));
            }
            // Each sign-in or draw screen posts one RefreshEvent, so the shared count is 1 after
            // type 6 and 2 after type 8.
            assertEquals(i + 1, events.count);
            assertEquals(titles[i], text(activity, R.id.tv_home_top_h5_title));
            activity.findViewById(R.id.tv_home_top_h5_title_right).performClick();
            Intent started = nextStarted();
            assertEquals(records[i].getName(), started.getComponent().getClassName());
            // Only the points screen gets integration_count, which is the "10" saved before the
            // loop; the draw records intent has no such extra.
            assertEquals(i == 0 ? "10" : null, started.getStringExtra("integration_count"));
        }
        EventBus.getDefault().unregister(events);
    }

    // the invite page (7) has no page url to load: the spinner gives way to the failure view
    @Test
    public void inviteEndsLoading() {
        HomeTopH5Activity activity = open(7);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_home_top_h5_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_top_h5_error).getVisibility());
    }

    // a refused sign-in load (no user) shows the retry view and the app's message; retry loads the page
    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        // An empty stored user id is what makes the sign-in load fail here.
        PreferenceUtil.saveUserId(context(), "");
        HomeTopH5Activity activity = open(6);
        View error = activity.findViewById(R.id.ll_home_top_h5_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());

        String userId = logIn(newCell(), "pwd123");
        activity.findViewById(R.id.tv_home_top_h5_error_retry).performClick();
        // Retry hides the failure view at once, before the new load finishes, so no await is
        // needed.
        assertEquals(View.GONE, error.getVisibility());
        WebView webView = (WebView) activity.findViewById(R.id.wv_home_top_h5);
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("page/signin.html?userId=" + userId));
    }
}
