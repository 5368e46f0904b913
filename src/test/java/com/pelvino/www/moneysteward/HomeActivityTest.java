/*
 * Tests HomeActivity's tab bar. TEXTS and FRAGMENTS are parallel arrays in tab order: borrow,
 * earn, find, mine. assertTab idles the main looper, checks that only the selected tab's text uses
 * the selected colour, and checks that exactly one shown fragment exists and that it has the
 * selected tab's class. The tests cover switching tabs, mine needing login, the "borrow" tag
 * intent, and recreation.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.earn.EarnListFragment;
import com.pelvino.www.moneysteward.find.FindFragment;
import com.pelvino.www.moneysteward.fragment.borrow.BorrowFragment;
import com.pelvino.www.moneysteward.fragment.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    /**
     * Both arrays share one index per tab, so selected picks a text view and a fragment class
     * together.
     */
    private static final int[] TEXTS = {R.id.tv_tab_bar_borrow, R.id.tv_tab_bar_earn, R.id.tv_tab_bar_find, R.id.tv_tab_bar_mine};
    private static final Class<?>[] FRAGMENTS = {BorrowFragment.class, EarnListFragment.class, FindFragment.class, MineFragment.class};

    private static void assertTab(HomeActivity activity, int selected) {
        // Lets pending fragment transactions commit before hidden states are read.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < TEXTS.length; i++) {
            int color = ContextCompat.getColor(activity, i == selected ? R.color.app_home_tab_bar_text_selected_color
                    : R.color.app_home_tab_bar_text_normal_color);
            assertEquals(color, ((TextView) activity.findViewById(TEXTS[i])).getCurrentTextColor());
        }
        int shown = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Null slots in the fragment list are skipped.
            if (f != null && !f.isHidden()) {
                assertEquals(FRAGMENTS[selected], f.getClass());
                shown++;
            }
        }
        // Exactly one fragment may be visible at a time.
        assertEquals(1, shown);
    }

    // borrow first, each tab hides the others and recolours the bar; mine while logged out opens login
    @Test
    public void tabsSwitchAndMineNeedsLogin() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTab(activity, 0);
        activity.findViewById(R.id.ll_tab_bar_earn).performClick();
        assertTab(activity, 1);
        activity.findViewById(R.id.ll_tab_bar_find).performClick();
        assertTab(activity, 2);
        activity.findViewById(R.id.ll_tab_bar_borrow).performClick();
        assertTab(activity, 0);
        activity.findViewById(R.id.ll_tab_bar_mine).performClick();
        // While logged out, tapping mine starts LoginActivity and the selection stays on borrow.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTab(activity, 0);
    }

    // a logged-in user on the mine tab is brought back to borrow by a new intent with tag "borrow"
    @Test
    public void borrowTagBringsBackBorrowTab() throws Exception {
        // Logging in before the activity is built means the mine tap opens the tab instead of
        // login.
        logIn(newCell(), "abc123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drops intents started during setup, so the null check concerns only the mine tap.
        shadowOf(controller.get()).clearNextStartedActivities();
        controller.get().findViewById(R.id.ll_tab_bar_mine).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTab(controller.get(), 3);
        // Stops the activity and then delivers a new intent to it before resuming, as when an
        // existing home screen is brought back.
        controller.pause().saveInstanceState(new Bundle()).stop().restart()
                .newIntent(new Intent(context(), HomeActivity.class).putExtra("tag", "borrow")).resume();
        assertTab(controller.get(), 0);
    }

    // a recreated home screen (rotation) takes back its restored tabs instead of adding new ones over them
    @Test
    public void recreationKeepsOneFragmentPerTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.ll_tab_bar_earn).performClick();
        // Recreating with earn selected still comes back on borrow.
        controller.recreate();
        assertTab(controller.get(), 0);
        // Only borrow and earn were ever added, so two fragments means the restored ones were
        // reused; new tabs added over them would raise the count.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
