/*
 * Robolectric tests of the main screen: the product list and its paging and refresh, the banner
 * slider, the rotating notice strip, the stored newer app version, and where the "mine" menu
 * leads. Tests wait until rows, a slide and a notice are present, then read rows through the Lists
 * helper, which lays the list out and scrolls to a row. Notice timing is driven by advancing the
 * main looper with idleFor, and the timer test counts live threads before and after the screen is
 * destroyed.
 */
package com.pelvino.www.moneysteward;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.activity.MainActivity;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.activity.common.BannerDetailActivity;
import com.pelvino.www.moneysteward.activity.home.ProductDetailActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real ViewAnimator code is run so the TextSwitcher in the notice strip swaps its children as
 * on a device.
 */
@Config(shadows = MainActivityTest.RealViewAnimator.class)
public class MainActivityTest extends AppTestCase {

    /** Robolectric's own ViewAnimator shadow leaves TextSwitcher writing one child: run the real code. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /**
     * The notice strip is the first child of the message container; its current view holds the
     * notice on screen now.
     */
    private static String notice(MainActivity main) {
        TextSwitcher strip = (TextSwitcher) ((android.view.ViewGroup) main.findViewById(R.id.view_main_message)).getChildAt(0);
        return ((TextView) strip.getCurrentView()).getText().toString();
    }

    /**
     * Moves the main looper's clock forward, running every delayed task that falls due, such as
     * the notice switches.
     */
    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** products, banners, the notice strip and the stored newer app version; a row and a slide open their screens. */
    @Test
    public void showsProductsBannersNoticesAndStoresVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_main);
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider_main);
        // The list holds 11 rows after the first load and 14 after one more page, as the paging
        // test also expects.
        await(() -> list.getAdapter().getItemCount() == 11 && slider.getCurrentSlider() != null
                && !notice(main).isEmpty());
        assertEquals("成功借款3000元", notice(main));
        // The newer version "1.1" is written to the "user_info" preferences under "new_version".
        assertEquals("1.1", main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("new_version", null));
        assertEquals("小额速借", Lists.text(list, 2, R.id.tv_item_product_name));
        Lists.row(list, 2).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L03", detail.getStringExtra("product_id"));
        // The detail URL is base_url plus "page/product.html?productId=" and the product id, here
        // L03.
        assertEquals(context().getString(R.string.base_url) + "page/product.html?productId=L03", detail.getStringExtra("url"));

        // Slide 1 is the banner whose article code is A05, so its page URL ends in
        // articleCode=A05.
        slider.setCurrentPosition(1);
        slider.getCurrentSlider().getView().performClick();
        Intent banner = nextStarted();
        assertEquals(BannerDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(context().getString(R.string.base_url) + "page/article.html?articleCode=A05", banner.getStringExtra("url"));
    }

    /** menu "mine" opens login while logged out, my details once logged in. */
    @Test
    public void mineMenuOpensLoginThenMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_main_mine);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logging in between the two clicks is what switches the menu from login to the mine
        // screen.
        logIn(newCell(), "abc123");
        shadowOf(main).clickMenuItem(R.id.menu_main_mine);
        assertEquals(MineActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Paging rule: the next page is appended at the end; refresh goes back to page one and paging restarts there. */
    @Test
    public void refreshGoesBackToPageOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_main);
        await(() -> list.getAdapter().getItemCount() == 11);
        // pageOn scrolls to the last row and waits out the 1000 ms paging delay, which appends the
        // next page: 11 rows become 14.
        Lists.pageOn(list);
        await(() -> list.getAdapter().getItemCount() == 14);
        // The refresh listener is taken from the layout's private mListener field and called
        // directly, as a swipe gesture would.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipe_main);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("闪电贷", Lists.text(list, 0, R.id.tv_item_product_name));
        Lists.pageOn(list);
        await(() -> list.getAdapter().getItemCount() == 14);
        // Row 10 is the first appended row, so the second page after a refresh starts where the
        // first paging did.
        assertEquals("社保贷", Lists.text(list, 10, R.id.tv_item_product_name));
    }

    /** Notice strip rule: each notice in turn every 5000 ms, wrapping; starting again keeps one cycle. */
    @Test
    public void noticeStripTakesTurnsInOneCycle() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> !notice(main).isEmpty());
        // The first notice has been shown for 1000 ms when the screen is paused and resumed.
        idleFor(1000);
        controller.pause().resume();
        // Counting from the resume, the notice is unchanged at 4990 ms and switches at 5000 ms, so
        // the 1000 ms before the pause is not carried over; a second timer left running would
        // switch earlier.
        idleFor(4990);
        assertEquals("成功借款3000元", notice(main));
        idleFor(10);
        assertEquals("成功借款5000元", notice(main));
        idleFor(5000);
        assertEquals("成功借款1000元", notice(main));
        // Twenty seconds after the resume the strip is back on the first notice, which shows it
        // wraps.
        idleFor(10000);
        assertEquals("成功借款3000元", notice(main));
    }

    /** Notice reload rule: the 20-hour timer ends with the screen; no timer thread outlives it. */
    @Test
    public void destroyEndsTheNoticeTimer() throws Exception {
        // Threads named "Timer-" are those java.util.Timer creates by default; the count is taken
        // first because other tests may leave such threads alive.
        int before = timerThreads();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // A cancelled Timer's thread ends on its own shortly after, so the count is polled until
        // it drops back.
        await(() -> timerThreads() <= before);
    }

    private static int timerThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
