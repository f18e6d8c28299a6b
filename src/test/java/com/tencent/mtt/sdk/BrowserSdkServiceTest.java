/*
 * Starts BrowserSdkService with a daemon push-activation intent and calls onStartCommand directly.
 * It checks the start mode that is returned and that the day's first-heartbeat flag in PrefsHelper
 * becomes set.
 */
package com.tencent.mtt.sdk;

import android.app.Service;
import android.content.Intent;

import com.tencent.mtt.params.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserSdkServiceTest {

    // A daemon's push-activation request uses up the day's first-heartbeat slot and is not kept alive by the system.
    @Test
    public void theDaemonsActivationMarksTodaysFirstHeartbeat() {
        // This precondition makes sure the flag is set by the call below and not by an earlier run
        // on the same day.
        assertFalse(PrefsHelper.getInstance().isSavedToday("key_push_day_first_heartbeat"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSdkService.class)
                .setAction("com.tencent.mtt.ACTION_DAEMON_ACTIVE_PUSH")
                .putExtra("packageName", "com.example.daemon");
        BrowserSdkService service = Robolectric.buildService(BrowserSdkService.class, intent).create().get();

        // The call is made by hand with flags 0 and start id 1, as the system would deliver a
        // first start.
        int mode = service.onStartCommand(intent, 0, 1);

        assertEquals(Service.START_NOT_STICKY, mode);
        assertTrue(PrefsHelper.getInstance().isSavedToday("key_push_day_first_heartbeat"));
    }
}
