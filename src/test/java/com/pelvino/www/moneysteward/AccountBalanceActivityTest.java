/*
 * Checks that the account balance screen shows the balance passed in its intent, shows 0.00 when
 * no balance is passed, and opens the withdrawal record screen from its link.
 */
package com.pelvino.www.moneysteward;

import android.content.Intent;
import android.widget.TextView;

import com.pelvino.www.moneysteward.activity.mine.AccountBalanceActivity;
import com.pelvino.www.moneysteward.activity.mine.WithdrawalRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AccountBalanceActivityTest extends AppTestCase {

    // the passed balance or "0.00", and the record link opens the withdrawal records
    @Test
    public void showsBalanceAndOpensRecords() {
        Intent intent = new Intent(context(), AccountBalanceActivity.class).putExtra("account_balance", "12.34");
        AccountBalanceActivity shown = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        assertEquals("12.34", ((TextView) shown.findViewById(R.id.tv_account_number)).getText().toString());

        // Built with no intent extras, this second instance covers both the default text and the
        // link click.
        AccountBalanceActivity absent = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        assertEquals("0.00", ((TextView) absent.findViewById(R.id.tv_account_number)).getText().toString());
        absent.findViewById(R.id.tv_withdrawal_record).performClick();
        // nextStarted fails the test if no activity was started.
        assertEquals(WithdrawalRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
