/*
 * Tests the launcher's delayed routing by moving Robolectric's paused main looper forward by hand,
 * so the 3 s delay is checked on both sides of its edge. The first launch and the second launch
 * run one after the other in one test, because the second launch depends on the guide having been
 * opened.
 */
package com.pelvino.www.moneysteward;

import com.pelvino.www.moneysteward.activity.HomeActivity;
import com.pelvino.www.moneysteward.activity.common.GuideActivity;
import com.pelvino.www.moneysteward.activity.common.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** the launcher waits 3 s, then opens the guide on first use and home once the guide ran. */
public class SplashActivityTest extends AppTestCase {

    @Test
    public void opensGuideFirstThenHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // At 2.9 s nothing may have started yet. The next 100 ms crosses the 3 s mark, and only
        // then does the guide start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Opening the guide screen is what counts as the guide having run, so the splash built
        // next goes to home.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
