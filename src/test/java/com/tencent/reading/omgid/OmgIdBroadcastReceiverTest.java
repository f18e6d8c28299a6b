/*
 * Checks that a broadcast of the omgid action, sent with the app's permission, reaches the
 * receiver and leaves both ids in the OmgIdManager singleton.
 */
package com.tencent.reading.omgid;

import android.content.Intent;
import android.os.Looper;

import com.tencent.reading.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OmgIdBroadcastReceiverTest {

    // Ids broadcast by another process of the app, as broadcastIds sends them, are cached here.
    @Test
    public void broadcastIdsReachTheManifestReceiver() {
        Intent intent = new Intent("com.tencent.reading.action.omgid")
                .putExtra("omgid", "omg-1").putExtra("omgbizid", "biz-1");
        // The permission is the one a receiver must hold to get this intent.
        RuntimeEnvironment.getApplication().sendBroadcast(intent, Constants.permissionAction);
        // Idling the main looper delivers the broadcast before the ids are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("omg-1", OmgIdManager.getInstance().getOmgId());
        assertEquals("biz-1", OmgIdManager.getInstance().getOmgBizId());
    }
}
