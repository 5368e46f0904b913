/*
 * Drives the registration screen under Robolectric against the backend field inherited from
 * AppTestCase. One test registers a new number from start to finish. The other checks the refusals
 * for an empty number, a wrong code and a network failure. Both tests find the fields with
 * findViewById, type into them and click. They then poll with await for the outcome, because the
 * result of a request is not there right after the click.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.account.RegisterActivity;
import com.pelvino.www.moneysteward.api.LoginAPI;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestCase {

    // the phone from login is filled in, the code counts down, registering stores the user and opens home
    @Test
    public void registersAndOpensHome() throws Exception {
        String cell = newCell();
        // The number is passed as the "cell" extra, and that is what fills the phone field checked
        // below.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(context(), RegisterActivity.class).putExtra("cell", cell)).setup().get();
        TextView tel = (TextView) activity.findViewById(R.id.et_register_tel);
        TextView send = (TextView) activity.findViewById(R.id.tv_register_get_auth_code);
        assertEquals(cell, tel.getText().toString());
        send.performClick();
        // Moving the main looper on by one second lets the first countdown tick run, so the label
        // already shows one second less and the button is still disabled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        // The code is read from the backend so that the register request passes its code check.
        // The await is needed because the send request may not have reached the backend yet.
        await(() -> backend.smsCode(cell) != null);
        ((TextView) activity.findViewById(R.id.et_register_auth_code)).setText(backend.smsCode(cell));
        ((TextView) activity.findViewById(R.id.et_register_pwd)).setText("abc123");
        activity.findViewById(R.id.view_register_register).performClick();
        // The activity finishing marks a successful registration, and the preference and
        // next-activity checks below only hold after it.
        await(activity::isFinishing);
        // The expected id comes from logging in with the same number and the encrypted password.
        // This keeps the test right whatever id the backend gives, and it proves the stored
        // password works for login.
        assertEquals(LoginAPI.requestLogin(context(), cell, SignUtils.encrypt("abc123")).toBlocking().first().userId,
                PreferenceUtil.getUserId(activity));
        assertEquals(cell, PreferenceUtil.getPhone(activity));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // an empty phone is refused before sending; a wrong code shows the server's message, a network
    // failure the app's, and each frees the button
    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        // The activity is built with no intent, so the phone field starts empty and the send click
        // is refused.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.tv_register_get_auth_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_register_tel)).setText(newCell());
        ((TextView) activity.findViewById(R.id.et_register_auth_code)).setText("123456");
        ((TextView) activity.findViewById(R.id.et_register_pwd)).setText("abc123");
        View submit = activity.findViewById(R.id.view_register_register);
        submit.performClick();
        // No code was requested for this number, so the typed 123456 cannot match and the server's
        // message is the one expected.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertFalse(activity.isFinishing());
        // An empty user id shows that the refused attempt stored nothing.
        assertEquals("", PreferenceUtil.getUserId(activity));
        Thread.sleep(600);
        // The second attempt goes through clickOffline, the network-failure case, and the button
        // must be enabled again after it too.
        clickOffline(submit);
        assertTrue(submit.isEnabled());
    }
}
