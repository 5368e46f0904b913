/*
 * Displays an account balance passed in by the caller and links to the withdrawal history screen.
 * initViews binds the toolbar, two text views and a button. initData fills the balance from the
 * intent's account_balance extra. initListeners makes the toolbar finish the activity and gives
 * the record link and the button one shared DebounceClickListener, which dispatches by view id.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;
import com.pelvino.www.moneysteward.util.StringUtils;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {

    private Toolbar toolbar;

    //提现记录
    private TextView withdrawalRecordView;

    //账户余额
    private TextView accountNumberView;

    //提现
    private Button withdrawalButton;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_balance);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_account_balance);
        withdrawalRecordView = (TextView) findViewById(R.id.tv_withdrawal_record);
        accountNumberView = (TextView) findViewById(R.id.tv_account_number);
        withdrawalButton = (Button) findViewById(R.id.btn_account_withdrawal);
    }

    @Override
    public void initData() {
        // The balance arrives as a preformatted string rather than a number, so it is shown as
        // given; a missing or empty extra, as judged by StringUtils.isNotEmpty, falls back to the
        // text 0.00.
        String account = getIntent().getStringExtra("account_balance");
        if (StringUtils.isNotEmpty(account)) {
            accountNumberView.setText(account);
        } else {
            accountNumberView.setText("0.00");
        }
    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountBalanceActivity.this.finish();
            }
        });

        withdrawalRecordView.setOnClickListener(clickListener);
        withdrawalButton.setOnClickListener(clickListener);
    }

    /**
     * This field initializer runs when the activity is constructed, before initListeners, so
     * clickListener is already non-null when it is assigned to the two views.
     */
    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.tv_withdrawal_record:
                    startActivity(new Intent(AccountBalanceActivity.this, WithdrawalRecordActivity.class));
                    break;
            }
        }
    };
}
