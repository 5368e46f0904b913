/*
 * Robolectric tests of the change-password screen, reached from the mine screen's change-password
 * row. A successful change clears the stored user, opens home on the borrow tab and makes the new
 * password valid for login; the tests also cover when submit is enabled, a mismatch, a wrong old
 * password and a network failure. All three fields are filled at once through type().
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.account.ModifyLoginPwdActivity;
import com.pelvino.www.moneysteward.activity.mine.MineActivity;
import com.pelvino.www.moneysteward.api.LoginAPI;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModifyLoginPwdActivityTest extends AppTestCase {

    /**
     * Logs in with "old111", clicks the mine screen's change-password row and builds the screen
     * from the intent that click started, so it gets the same extras the mine screen passes.
     */
    private static ModifyLoginPwdActivity open(String cell) throws Exception {
        logIn(cell, "old111");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.rl_change_pwd).performClick();
        Intent intent = nextStarted();
        assertEquals(ModifyLoginPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyLoginPwdActivity.class, intent).setup().get();
    }

    private static void type(ModifyLoginPwdActivity activity, String old, String first, String second) {
        ((TextView) activity.findViewById(R.id.et_modify_login_pwd_old)).setText(old);
        ((TextView) activity.findViewById(R.id.et_modify_login_pwd_new_first)).setText(first);
        ((TextView) activity.findViewById(R.id.et_modify_login_pwd_new_second)).setText(second);
    }

    // from mine's change-password row, a change clears the stored user and opens home on borrow; the new password logs in
    @Test
    public void changeClearsUserAndOpensHome() throws Exception {
        String cell = newCell();
        ModifyLoginPwdActivity activity = open(cell);
        type(activity, "old111", "new222", "new222");
        activity.findViewById(R.id.view_modify_login_pwd_submit).performClick();
        // Finishing is awaited because the change goes to the server first.
        await(activity::isFinishing);
        assertEquals("", PreferenceUtil.getUserId(activity));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("borrow", home.getStringExtra("tag"));
        // The new password must now log in; it goes through SignUtils.encrypt before the request,
        // and bizSucc must be true.
        assertTrue(LoginAPI.requestLogin(context(), cell, SignUtils.encrypt("new222")).toBlocking().first().bizSucc);
    }

    // submit needs all three fields; a mismatch and a wrong old password are refused with their messages;
    // a network failure shows the app's message and frees the button
    @Test
    public void mismatchAndWrongOldPasswordAreRefused() throws Exception {
        ModifyLoginPwdActivity activity = open(newCell());
        View submit = activity.findViewById(R.id.view_modify_login_pwd_submit);
        // Submit stays off while any of the three fields is empty and turns on once all three are
        // filled, even if the two new ones differ.
        type(activity, "old111", "new222", "");
        assertFalse(submit.isEnabled());
        type(activity, "", "new222", "new333");
        assertFalse(submit.isEnabled());
        type(activity, "old111", "", "new333");
        assertFalse(submit.isEnabled());
        type(activity, "old111", "new222", "new333");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The mismatch is caught on the click, before any request, so its message is there with no
        // wait.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, "bad999", "new222", "new222");
        Thread.sleep(600);
        submit.performClick();
        // A wrong old password is only known from the server reply, so the message is awaited; the
        // screen stays open and the user stays logged in.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(PreferenceUtil.getUserId(activity).length() > 0);
        Thread.sleep(600);
        clickOffline(submit);
        // After a network failure the button must be enabled again so the user can submit once
        // more.
        assertTrue(submit.isEnabled());
    }
}
