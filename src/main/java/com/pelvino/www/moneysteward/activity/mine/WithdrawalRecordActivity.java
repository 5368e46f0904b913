/*
 * Shows the activity_withdrawal_record screen, which has a toolbar and a RecyclerView. initViews
 * binds both views and initListeners makes the toolbar's navigation icon finish the activity, so
 * initViews must run first; initData does nothing.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {

    private Toolbar toolbar;

    private RecyclerView recordList;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_withdrawal_record);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_withdrawal_record);
        recordList = (RecyclerView) findViewById(R.id.rv_withdrawal_record);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // This relies on initViews having already assigned toolbar. The navigation icon only closes
        // this screen.
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                WithdrawalRecordActivity.this.finish();
            }
        });
    }
}
