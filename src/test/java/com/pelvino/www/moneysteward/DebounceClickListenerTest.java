/*
 * Checks DebounceClickListener by attaching one anonymous subclass to two views with ids 1 and 2
 * and counting onDebouncedClick calls. The pauses use real Thread.sleep, because the listener's
 * window is measured in wall-clock time.
 */
package com.pelvino.www.moneysteward;

import android.view.View;

import com.pelvino.www.moneysteward.click.DebounceClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DebounceClickListenerTest {

    // rule: a repeat click on the same id within 500 ms is dropped; another id or a later click passes
    @Test
    public void dropsRepeatWithinWindow() throws Exception {
        // A one-element array so the anonymous class can change the count.
        final int[] clicks = new int[1];
        DebounceClickListener listener = new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        };
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setId(1);
        b.setId(2);
        a.setOnClickListener(listener);
        b.setOnClickListener(listener);
        a.performClick();
        // 300 ms is inside the 500 ms window, so the second click on a is dropped.
        Thread.sleep(300);
        a.performClick();
        assertEquals(1, clicks[0]);
        // A different id passes straight after a's click, so the window is kept per id.
        b.performClick();
        assertEquals(2, clicks[0]);
        b.performClick();
        assertEquals(2, clicks[0]);
        // 510 ms puts the next click past 500 ms from b's accepted click, so it passes.
        Thread.sleep(510);
        b.performClick();
        assertEquals(3, clicks[0]);
    }
}
