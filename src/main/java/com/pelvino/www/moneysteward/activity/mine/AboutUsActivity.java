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
    public void setLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_about_us);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // This relies on initView having run first, since it assigns toolbar; otherwise this call
        // throws NullPointerException.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
    }
}
