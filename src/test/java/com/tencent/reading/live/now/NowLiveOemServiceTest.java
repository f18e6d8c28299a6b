/*
 * Turns on OemConfig's notifyEnabled flag and calls NowLiveOemService.start twice, then stop
 * twice. It reads the shadow application's queues of started and stopped service intents to check
 * that exactly one of each was issued. The flag lives on a singleton, so it is reset in finally.
 */
package com.tencent.reading.live.now;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.oem.OemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NowLiveOemServiceTest {

    // An OEM build that shows tips starts the live service once, however often it is asked, and stops it once.
    @Test
    public void oemBuildStartsTheLiveServiceOnceAndStopsItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        OemConfig.getInstance().notifyEnabled = true;
        try {
            NowLiveOemService.start();
            NowLiveOemService.start();
            // getNextStartedService removes the intent from the queue, so the null that follows
            // means the second start issued nothing.
            Intent started = shadow.getNextStartedService();
            assertEquals(NowLiveOemService.class.getName(), started.getComponent().getClassName());
            assertNull(shadow.getNextStartedService());

            NowLiveOemService.stop();
            NowLiveOemService.stop();
            // Same pattern for stops: one stop intent is queued, and the following null shows that
            // the repeated stop added none.
            assertEquals(NowLiveOemService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
            assertNull(shadow.getNextStoppedService());
        } finally {
            OemConfig.getInstance().notifyEnabled = false;
        }
    }
}
