/*
 * Opens four screens whose only tested behaviour is closing from the toolbar. Each activity class
 * is paired with its toolbar id by array index, so the two arrays must keep the same length and
 * order.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.pelvino.www.moneysteward.activity.mine.AboutActivity;
import com.pelvino.www.moneysteward.activity.mine.AboutUsActivity;
import com.pelvino.www.moneysteward.activity.mine.AdActivity;
import com.pelvino.www.moneysteward.activity.mine.WithdrawalRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StaticScreensTest extends AppTestCase {

    // each static screen opens and its toolbar's navigation button closes it
    @Test
    public void openAndCloseWithToolbar() {
        Class<?>[] screens = {AboutActivity.class, AboutUsActivity.class, AdActivity.class, WithdrawalRecordActivity.class};
        int[] toolbars = {R.id.toolbar_about, R.id.toolbar_about_us, R.id.toolbar_ad, R.id.toolbar_withdrawal_record};
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast is needed because buildActivity takes a Class of an Activity
            // type, while the array holds Class<?>.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            Toolbar toolbar = (Toolbar) activity.findViewById(toolbars[i]);
            assertFalse(activity.isFinishing());
            // The toolbar's navigation button has no id of its own, so every ImageButton child of
            // the toolbar is clicked. A screen whose toolbar has no such child fails the check
            // below.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                View child = toolbar.getChildAt(c);
                if (child instanceof ImageButton) {
                    child.performClick();
                }
            }
            // The class name is the failure message, so a failure names the screen that did not
            // close.
            assertTrue(screens[i].getSimpleName(), activity.isFinishing());
        }
    }
}
