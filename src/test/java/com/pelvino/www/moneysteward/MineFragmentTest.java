/*
 * Robolectric test of the mine tab on the home screen: it shows balance and points from the
 * server, stores the points, opens a screen from each row, and reloads when a RefreshEvent is
 * posted. The tab is opened by clicking the tab bar and draining the main looper; each row click
 * is checked against a parallel array of screens and the saved intents are checked for extras
 * afterwards.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.home.HomeTopH5Activity;
import com.pelvino.www.moneysteward.activity.mine.AboutActivity;
import com.pelvino.www.moneysteward.activity.mine.AboutUsActivity;
import com.pelvino.www.moneysteward.activity.mine.AccountBalanceActivity;
import com.pelvino.www.moneysteward.activity.mine.FeedbackActivity;
import com.pelvino.www.moneysteward.activity.mine.IntegrationActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;
import com.pelvino.www.moneysteward.api.SignInAPI;
import com.pelvino.www.moneysteward.event.RefreshEvent;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestCase {

    // balance and points from mine.do, points stored, every row opens its screen, reload on RefreshEvent
    @Test
    public void showsAccountOpensRowsAndReloads() throws Exception {
        String userId = logIn(newCell(), "pwd123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.ll_tab_bar_mine).performClick();
        // Draining the main looper lets the tab switch and the fragment's views appear before they
        // are looked up.
        shadowOf(getMainLooper()).idle();
        TextView balance = (TextView) home.findViewById(R.id.tv_mine_balance);
        TextView points = (TextView) home.findViewById(R.id.tv_mine_points);
        // A new user has 0 points and a balance of "0.00", and the points count is also stored in
        // preferences.
        await(() -> "0".equals(points.getText().toString()));
        assertEquals("0.00", balance.getText().toString());
        assertEquals("0", PreferenceUtil.getIntegrationCount(home));

        // rows and screens are parallel: index 3, 4 and 5 all open the web page screen, with page
        // types 6, 7 and 8.
        int[] rows = {R.id.view_mine_detail, R.id.view_mine_balance, R.id.view_mine_integration, R.id.view_mine_sign_in,
                R.id.view_mine_invite, R.id.view_mine_draw, R.id.view_mine_feedback, R.id.view_mine_about, R.id.view_mine_about_us};
        Class<?>[] screens = {MineActivity.class, AccountBalanceActivity.class, IntegrationActivity.class, HomeTopH5Activity.class,
                HomeTopH5Activity.class, HomeTopH5Activity.class, FeedbackActivity.class, AboutActivity.class, AboutUsActivity.class};
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            started[i] = nextStarted();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // Balance and points are passed on as strings, the same text the tab shows.
        assertEquals("0.00", started[1].getStringExtra("account_balance"));
        assertEquals("0", started[2].getStringExtra("integration_count"));
        assertEquals(6, started[3].getIntExtra("page_type", 0));
        assertEquals(7, started[4].getIntExtra("page_type", 0));
        assertEquals(8, started[5].getIntExtra("page_type", 0));

        // One sign-in adds 10 points on the server; the posted RefreshEvent makes the tab load
        // again, so both the view and the stored count become "10".
        SignInAPI.getSignInURL(context(), userId).toBlocking().first();
        EventBus.getDefault().post(new RefreshEvent());
        await(() -> "10".equals(points.getText().toString()));
        assertEquals("10", PreferenceUtil.getIntegrationCount(home));
        controller.destroy();
    }
}
