/*
 * Tests FindLoginPwdActivity against a backend where backend.smsCode gives the last code sent to a
 * number. In the success path the screen is opened from LoginActivity's forget link, a reset code
 * is requested and used with a new password, and LoginAPI then confirms the new password logs in.
 * In the failure path a refused code and an offline click must each leave the submit button
 * enabled.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.account.FindLoginPwdActivity;
import com.pelvino.www.moneysteward.activity.account.LoginActivity;
import com.pelvino.www.moneysteward.api.LoginAPI;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FindLoginPwdActivityTest extends AppTestCase {

    // from login's forget link, a reset code and a new password close the screen; the new password logs in
    @Test
    public void resetsPasswordWithCode() throws Exception {
        String cell = newCell();
        register(cell, "old111");
        // The registration code is kept so the await can tell when a new code has been sent to the
        // same number.
        String registerCode = backend.smsCode(cell);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        Intent intent = nextStarted();
        assertEquals(FindLoginPwdActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent that login started, so the screen gets exactly what login passes.
        FindLoginPwdActivity activity = Robolectric.buildActivity(FindLoginPwdActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_register_tel)).setText(cell);
        activity.findViewById(R.id.tv_register_get_auth_code).performClick();
        // Polls until the backend shows a code different from the registration one.
        await(() -> !registerCode.equals(backend.smsCode(cell)));
        ((TextView) activity.findViewById(R.id.et_register_auth_code)).setText(backend.smsCode(cell));
        ((TextView) activity.findViewById(R.id.et_register_pwd)).setText("new222");
        activity.findViewById(R.id.view_register_register).performClick();
        // The screen finishing marks a successful reset.
        await(activity::isFinishing);
        // The password is encrypted the same way the app sends it; bizSucc true means the login
        // succeeded.
        assertTrue(LoginAPI.requestLogin(context(), cell, SignUtils.encrypt("new222")).toBlocking().first().bizSucc);
    }

    // a refused reset (wrong code) shows the server's message, a network failure the app's; each frees the button
    @Test
    public void failedResetFreesButton() throws Exception {
        String cell = newCell();
        register(cell, "old111");
        FindLoginPwdActivity activity = Robolectric.buildActivity(FindLoginPwdActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_register_tel)).setText(cell);
        ((TextView) activity.findViewById(R.id.et_register_auth_code)).setText("000000");
        ((TextView) activity.findViewById(R.id.et_register_pwd)).setText("new222");
        View submit = activity.findViewById(R.id.view_register_register);
        submit.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button is enabled again, so the user can retry.
        assertTrue(submit.isEnabled());
        // Puts the next click more than 500 ms after the first, beyond the window in which
        // DebounceClickListener drops a repeat on the same view.
        Thread.sleep(600);
        clickOffline(submit);
        // A network failure must also free the button.
        assertTrue(submit.isEnabled());
    }
}
