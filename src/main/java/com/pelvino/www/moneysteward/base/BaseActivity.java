/*
 * Base for screens: newIntent builds an explicit intent to a given activity class, and onCreate
 * records the activity as context before calling the four init hooks.
 */
package com.pelvino.www.moneysteward.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类: onCreate 依次设置布局、查找控件、初始化数据、设置监听
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    /**
     * 打开页面
     *
     * @param context     Context
     * @param destination 要打开的页面
     */
    public static Intent newIntent(Context context, Class<?> destination) {
        Intent intent = new Intent();
        intent.setClass(context, destination);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so each of them can already use context.
        context = this;
        // Layout first, since the views found next must already exist.
        initLayout();
        initViews();
        initData();
        initListeners();
    }

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();
}
