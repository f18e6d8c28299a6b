/*
 * Creates HollowActivity and dispatches one synthetic touch to it. It then checks that the touch
 * finished the activity, cleared KeepAliveManager's static screen-off switch and added one to the
 * touch count stored in KeepAlivePrefs.
 */
package com.tencent.reading.push.alive.offactivity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.reading.push.alive.KeepAliveManager;
import com.tencent.reading.push.alive.KeepAlivePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HollowActivityTest {

    // The screen-off activity closes on the user's first touch and turns the screen-off keep alive off.
    @Test
    public void aTouchClosesTheHollowActivityAndDisablesScreenOffKeepAlive() {
        // The static switch is shared by every test in the process, so it is set on here to make
        // the false assertion below meaningful.
        KeepAliveManager.screenOffEnabled = true;
        HollowActivity activity = Robolectric.buildActivity(HollowActivity.class).create().get();
        // Read before the touch because the stored count may already be above zero. The check is
        // relative: 3 before means 4 after.
        int touches = KeepAlivePrefs.getTouchCount(activity);
        long now = SystemClock.uptimeMillis();

        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));

        assertTrue(activity.isFinishing());
        assertFalse(KeepAliveManager.screenOffEnabled);
        assertEquals(touches + 1, KeepAlivePrefs.getTouchCount(activity));
    }
}
