/*
 * Robolectric test of the points screen: it shows the count passed in the intent and lists the
 * logged-in user's point records from the server. One sign-in through SignInAPI creates exactly
 * one record before the screen is built.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.mine.IntegrationActivity;
import com.pelvino.www.moneysteward.api.SignInAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegrationActivityTest extends AppTestCase {

    // the passed count and the user's point records (one sign-in a day: one row)
    @Test
    public void showsCountAndPointRecords() throws Exception {
        // toBlocking().first() waits for the sign-in reply, so the single point record exists
        // before the screen asks for the list.
        SignInAPI.getSignInURL(context(), logIn(newCell(), "pwd123")).toBlocking().first();
        Intent intent = new Intent(context(), IntegrationActivity.class).putExtra("integration_count", "10");
        IntegrationActivity activity = Robolectric.buildActivity(IntegrationActivity.class, intent).setup().get();
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_integration)).getText().toString());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_integration);
        await(() -> list.getAdapter().getItemCount() == 1);
        // measure and layout make the RecyclerView create its row views; without them
        // getChildAt(0) has no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView memo = list.getChildAt(0).findViewById(R.id.tv_item_integration_memo);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_item_integration_amount);
        assertEquals("签到", memo.getText().toString());
        assertEquals("+10", amount.getText().toString());
        TextView date = list.getChildAt(0).findViewById(R.id.tv_item_integration_date);
        // The date must be shown as yyyy-MM-dd HH:mm:ss, for example 2020-01-31 08:05:09.
        assertTrue(date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
