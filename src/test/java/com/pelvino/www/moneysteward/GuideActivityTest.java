/*
 * Tests GuideActivity. Creating it stores the first-use flag. Its ViewPager holds four pages and
 * transforms the page being left during a drag. The indicator hides on the last page, and tapping
 * that page's visible title starts HomeActivity and finishes the guide.
 */
package com.pelvino.www.moneysteward;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.common.GuideActivity;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GuideActivityTest extends AppTestCase {

    // four pages, indicator hidden on the last one, its title opens home; the guide stores the flag splash reads
    @Test
    public void lastPageHidesIndicatorAndOpensHome() {
        // The flag starts empty, so a non-empty value afterwards proves the guide set it.
        assertEquals("", PreferenceUtil.getFirstUseFlag(context()));
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(PreferenceUtil.getFirstUseFlag(context()).length() > 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        View indicator = activity.findViewById(R.id.view_guide_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // An exact 1000×1600 measure and layout give the pages real positions, so the fake drag
        // can move them.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1600);
        pager.beginFakeDrag();
        // Dragging left by 500 moves the pages half a page width.
        pager.fakeDragBy(-500);
        int leavingPages = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page being left sits 500 px left of the scroll position; halfway out it must
            // have alpha 0.5 and scale 0.925, while other pages stay at 1.
            boolean leaving = page.getLeft() - pager.getScrollX() == -500;
            leavingPages += leaving ? 1 : 0;
            assertEquals(leaving ? 0.5f : 1f, page.getAlpha(), 0.01f);
            assertEquals(leaving ? 0.925f : 1f, page.getScaleX(), 0.01f);
        }
        // Exactly one child is the page being left.
        assertEquals(1, leavingPages);
        pager.endFakeDrag();
        // The indicator hides on the last page and comes back when going back a page.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, indicator.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        pager.setCurrentItem(3);
        // The pager keeps neighbouring pages as children and each has a title view; the loop
        // asserts that only one title is visible and keeps it.
        View title = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View t = pager.getChildAt(i).findViewById(R.id.tv_guide_item_title);
            if (t.getVisibility() == View.VISIBLE) {
                assertEquals(null, title);
                title = t;
            }
        }
        title.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening home also finishes the guide.
        assertTrue(activity.isFinishing());
    }
}
