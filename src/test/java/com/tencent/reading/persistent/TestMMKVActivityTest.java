/*
 * Opens the MMKV debug screen through its start call, then checks that its mock-init-failure
 * button raises the init watchdog's failure count to 2 and disallows MMKV, and that its clear-all
 * button resets the count to 0 and allows MMKV again.
 */
package com.tencent.reading.persistent;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestMMKVActivityTest {

    // Started through TestMMKVActivity.start, the call the /debug/settings/mmkv route stands for:
    // a first start stops at the bootloader's init check, so no route is registered yet.
    @Test
    public void theMockInitFailButtonBlocksMmkvAndClearAllAllowsItAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only asks the host to launch the screen; the intent it sent is read back from the
        // host's shadow and used to build the screen.
        TestMMKVActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TestMMKVActivity activity = Robolectric.buildActivity(TestMMKVActivity.class, intent).setup().get();
        // The watchdog is fetched through getInstance, so the buttons' clicks and these checks
        // read the same counts.
        MmkvInitWatchdog watchdog = MmkvInitWatchdog.getInstance();

        activity.findViewById(R.id.mockInitFail).performClick();
        assertEquals(2, watchdog.getInitFailCount());
        assertFalse(watchdog.isMmkvAllowed());

        activity.findViewById(R.id.clearall).performClick();
        assertEquals(0, watchdog.getInitFailCount());
        assertTrue(watchdog.isMmkvAllowed());
    }
}
