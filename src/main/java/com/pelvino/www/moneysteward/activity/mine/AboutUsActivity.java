/*
 * Shows the activity_about_us layout and closes when the toolbar's navigation icon is tapped.
 * initViews stores the toolbar in a field and initListeners attaches a plain View.OnClickListener
 * to it; here the toolbar is neither set as the action bar nor given a title.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_about_us);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // This relies on initViews having run first, since it assigns toolbar; otherwise this call
        // throws NullPointerException.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
    }
}
