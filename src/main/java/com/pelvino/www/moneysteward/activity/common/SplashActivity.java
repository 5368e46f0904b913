/*
 * Shows the splash layout for three seconds. It then opens HomeActivity when a first-use flag is
 * stored, or GuideActivity when the flag is empty, and finishes in both cases so the splash is not
 * kept in the back stack. onDestroy cancels the pending jump if the screen is left before it
 * fires.
 */
package com.pelvino.www.moneysteward.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.base.BaseActivity;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.StringUtils;

/**
 * app启动的初始页
 */
public class SplashActivity extends BaseActivity {

    private Handler guideHandler;

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //3秒跳出去
        guideHandler = new Handler();
        // A Handler made without a looper argument binds to the thread running onCreate, which is
        // the main thread, so the jump runs there after 3000 ms.
        guideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty or missing flag counts as first use and leads to the guide.
                String firstUseFlag = PreferenceUtil.getFirstUseFlag(getApplicationContext());
                if (StringUtils.isNotEmpty(firstUseFlag)) {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }

    /**
     * Passing null removes every pending callback and message of this handler, so the delayed jump
     * cannot start an activity after the splash is gone.
     */
    @Override
    protected void onDestroy() {
        //离开时取消还没执行的跳转
        guideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
