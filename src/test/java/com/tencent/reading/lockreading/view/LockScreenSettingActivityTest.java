package com.tencent.reading.lockreading.view;

import android.content.Intent;

import com.tencent.reading.R;
import com.tencent.reading.lockreading.LockScreenBroadcastReceiver;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingActivityTest {

    // Turning the lock screen on in its settings turns its calendar cards on too and starts
    // listening for the screen to come on; turning it off again stops both.
    @Test
    public void theLockScreenSwitchListensForTheScreenAndTurnsTheCalendarOn() {
        ActivityController<LockScreenSettingActivity> controller = Robolectric.buildActivity(LockScreenSettingActivity.class).setup();
        LockScreenSettingActivity page = controller.get();
        assertFalse(LockScreenPrefs.isLockScreenEnabled(page));
        // The manifest's own entry for the receiver is counted too; the switch adds one at run time.
        int listeners = screenOnListeners();

        page.findViewById(R.id.lock_screen_setting_icon).performClick();
        assertTrue(LockScreenPrefs.isLockScreenEnabled(page));
        assertTrue(LockScreenPrefs.isChDateEnabled(page));
        assertEquals(listeners + 1, screenOnListeners());

        // The screen drops a tap that comes within half a second of the one before (by the wall clock).
        try {
            Thread.sleep(600);
        } catch (InterruptedException ignored) {
        }
        page.findViewById(R.id.lock_screen_setting_icon).performClick();
        assertFalse(LockScreenPrefs.isLockScreenEnabled(page));
        assertFalse(LockScreenPrefs.isChDateEnabled(page));
        assertEquals(listeners, screenOnListeners());
        controller.destroy();
    }

    private static int screenOnListeners() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof LockScreenBroadcastReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)) {
                count++;
            }
        }
        return count;
    }
}
