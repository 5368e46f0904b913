/*
 * Forwards a click to the subclass's onDebouncedClick only when the clicked view's id differs from
 * the last forwarded one, or when more than 500 ms have passed since the last forwarded click on
 * the same id. lastClickId and lastClickTime are shared across all views this one listener is
 * attached to.
 */
package com.pelvino.www.moneysteward.click;

import android.view.View;

/**
 * 防抖动处理点击事件
 */

public abstract class DebounceClickListener implements View.OnClickListener {

    /**
     * 上次触发的控件id
     */
    private int lastClickId;

    private long lastClickTime;

    private int minIntervalMillis = 500;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        if(v.getId() == lastClickId){
            // A repeat inside the interval is dropped without resetting the timer. For example,
            // clicks at 0, 300 and 600 ms forward the first and the third, because 600 - 0 > 500.
            if(System.currentTimeMillis() - lastClickTime > minIntervalMillis){
                onDebouncedClick(v);
                lastClickTime = System.currentTimeMillis();
                lastClickId = v.getId();
            }
        }else{
            // A new id is always forwarded, and its time and id are recorded before the callback
            // runs.
            lastClickTime = System.currentTimeMillis();
            lastClickId = v.getId();
            onDebouncedClick(v);
        }
    }
}
