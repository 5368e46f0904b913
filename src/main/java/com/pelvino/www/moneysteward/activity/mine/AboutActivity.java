/*
 * Shows a static screen built from the activity_about layout, with its toolbar installed as the
 * support action bar. All setup happens in initViews, including the navigation handler that
 * finishes the activity; initData and initListeners do nothing.
 */
package com.pelvino.www.moneysteward.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.click.DebounceClickListener;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_about);
        toolbar.setTitle("");
        //设为ActionBar
        setSupportActionBar(toolbar);
        // Taps on the navigation icon arrive through DebounceClickListener, so onDebouncedClick,
        // not onClick, is the hook that closes the screen.
        toolbar.setNavigationOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }
}
