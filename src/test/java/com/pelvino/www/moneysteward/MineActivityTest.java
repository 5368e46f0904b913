/*
 * Robolectric test of the mine screen: the stored phone is shown masked, and logging out goes
 * through a confirm dialog whose cancel button keeps the login and whose confirm button clears it
 * and opens home.
 */
package com.pelvino.www.moneysteward;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineActivityTest extends AppTestCase {

    // the masked phone is shown; cancel keeps the login, confirm clears it and opens home
    @Test
    public void masksPhoneAndLogsOut() throws Exception {
        String cell = newCell();
        logIn(cell, "abc123");
        // A fixed phone replaces the stored one so the mask is predictable: 13812340000 keeps its
        // first 3 and last 4 digits, giving 138****0000.
        PreferenceUtil.saveCell(context(), "13812340000");
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.tv_mine_detail_tel)).getText().toString());
        activity.findViewById(R.id.view_mine_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Draining the main looper lets the dialog's dismissal run before it is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtil.getUserId(activity).length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A 600 ms real-time pause before the second logout click, as before every repeated click
        // in these tests.
        Thread.sleep(600);
        activity.findViewById(R.id.view_mine_logout).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", PreferenceUtil.getUserId(activity));
        // Logout clears both the user id and the token.
        assertEquals("", PreferenceUtil.getToken(activity));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
