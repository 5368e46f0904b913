/*
 * Robolectric tests of the login screen: what enables its button, a failed and a successful login,
 * and the hand-off to the register screen for an unknown phone. Fields are filled through type(),
 * whose setText runs the screen's text watchers as typing would. The phone is checked with the
 * server, so button state and toasts are awaited rather than read at once; users are created with
 * the inherited register, newCell and clickOffline helpers.
 */
package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.activity.account.RegisterActivity;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    /**
     * setText fires the field's text watchers, which is what drives the login button's enabled
     * state.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    // a wrong password shows the server's message; the right one stores userId and cell and closes
    @Test
    public void logInStoresUserAndCloses() throws Exception {
        String cell = newCell();
        String userId = register(cell, "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = activity.findViewById(R.id.view_login_login);
        type(activity, R.id.et_login_tel, cell);
        type(activity, R.id.et_login_pwd, "wrong1");
        // The button turns on only after the phone is known, which is found out asynchronously, so
        // the test waits for it.
        await(button::isEnabled);
        button.performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login stores nothing: the stored user id stays empty.
        assertEquals("", PreferenceUtil.getUserId(activity));
        type(activity, R.id.et_login_pwd, "abc123");
        // A 600 ms real-time pause before a repeated click; the other screens' tests pause the
        // same way before clicking again.
        Thread.sleep(600);
        await(button::isEnabled);
        button.performClick();
        await(activity::isFinishing);
        assertEquals(userId, PreferenceUtil.getUserId(activity));
        assertEquals(cell, PreferenceUtil.getPhone(activity));
    }

    // an unknown phone keeps login off, says so and 2 s later opens register with the phone
    @Test
    public void unknownPhoneOpensRegister() throws Exception {
        String cell = newCell();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_login_pwd, "abc123");
        // The phone is typed last, after the password, so the unknown-phone check runs with both
        // fields filled and still must keep login off.
        type(activity, R.id.et_login_tel, cell);
        await(() -> "您尚未注册,即将跳转注册界面".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.view_login_login).isEnabled());
        // Nothing is started when the toast appears; the register screen only opens after the
        // delay below.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper by 2000 ms runs the delayed start of the register screen,
        // which carries the phone as "cell" and finishes login.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cell, intent.getStringExtra("cell"));
        assertTrue(activity.isFinishing());
    }

    // rule: login is enabled only by a known 11-digit phone with a password, and off again when the phone is emptied;
    // a login that fails on the network says so and frees the button
    @Test
    public void loginButtonFollowsFields() throws Exception {
        String cell = newCell();
        register(cell, "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = activity.findViewById(R.id.view_login_login);
        type(activity, R.id.et_login_tel, cell);
        // Waits 500 ms of real time and drains the main looper so the phone check has answered;
        // the button must still be off because the password is empty.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertFalse(button.isEnabled());
        type(activity, R.id.et_login_pwd, "abc123");
        await(button::isEnabled);
        // Emptying the phone turns the button off at once, with no wait.
        type(activity, R.id.et_login_tel, "");
        assertFalse(button.isEnabled());
        type(activity, R.id.et_login_tel, cell);
        await(button::isEnabled);
        // After a login that fails on the network, the button must be enabled again so the user
        // can retry.
        clickOffline(button);
        assertTrue(button.isEnabled());
    }
}
