/*
 * Fades and shrinks the page moving off to the left as a ViewPager scrolls, and resets every other
 * page to full opacity and full size.
 */
package com.pelvino.www.moneysteward.view.viewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页切换动画, 离开的页面淡出并缩小
 */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position > -1 && position < 0) {
            // The page leaving to the left: fully visible at 0, gone at -1.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
            page.setAlpha(1 + position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
