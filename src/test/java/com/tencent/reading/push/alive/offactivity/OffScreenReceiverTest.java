/*
 * Sends OffScreenReceiver two broadcasts in turn while a HollowActivity is alive. It checks that
 * only the user-present broadcast finishes the activity.
 */
package com.tencent.reading.push.alive.offactivity;

import android.content.Intent;

import com.tencent.reading.push.alive.KeepAliveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OffScreenReceiverTest {

    // The user unlocking the phone closes the transparent screen-off activity; a call ringing does not.
    @Test
    public void theUserPresentBroadcastClosesTheHollowActivity() {
        // HollowActivityTest leaves screenOffEnabled false, and these statics outlive a test, so
        // both are set on before anything is built.
        KeepAliveManager.screenOffEnabled = true;
        KeepAliveManager.enabled = true;
        HollowActivity hollow = Robolectric.buildActivity(HollowActivity.class).create().get();
        OffScreenReceiver receiver = new OffScreenReceiver();

        // The ringing phone-state broadcast comes first. The activity must survive it, so the
        // finish checked later can be caused only by the unlock.
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent("android.intent.action.PHONE_STATE").putExtra("state", "RINGING"));
        assertFalse(hollow.isFinishing());

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(hollow.isFinishing());
    }
}
