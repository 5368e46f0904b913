/*
 * Checks that FeedbackActivity's submit button follows whether the text field is empty, and that
 * sending shows the server's reply as a toast.
 */
package com.pelvino.www.moneysteward;

import android.widget.Button;
import android.widget.EditText;

import com.pelvino.www.moneysteward.activity.mine.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestCase {

    // empty text keeps submit disabled; sending shows the server's message
    @Test
    public void emptyDisablesSubmitAndSendShowsReply() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.edit_feedback);
        Button submit = (Button) activity.findViewById(R.id.btn_feedback_submit);
        // Before any typing the button starts disabled.
        assertFalse(submit.isEnabled());
        edit.setText("x");
        assertTrue(submit.isEnabled());
        // Clearing back to empty disables it again, so the check runs on every change and not only
        // on the first input.
        edit.setText("");
        assertFalse(submit.isEnabled());

        edit.setText("很好用");
        submit.performClick();
        // The reply arrives asynchronously, so the test polls until the latest toast carries the
        // server's message.
        await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }
}
