package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReBootBroadcastReceiverTest {

    // Registered as InitManager registers it: a patch notice that reaches the main process while the app is in
    // the background schedules the process's exit half a minute later, so the patch loads on the next start.
    @Test
    public void aPatchNoticeInTheBackgroundSchedulesTheExit() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        app.registerReceiver(new ReBootBroadcastReceiver(), new IntentFilter("com.tencent.sigma.patch.notify.main"));

        app.sendBroadcast(new Intent("com.tencent.sigma.patch.notify.main"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppExitHelper.exitPending);
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        assertEquals(30000, next.toMillis() - SystemClock.uptimeMillis());
        // The test ends before the exit is due: the exit is taken back, as returning to the app does.
        AppExitHelper.cancelExit();
        assertNotEquals(next, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
