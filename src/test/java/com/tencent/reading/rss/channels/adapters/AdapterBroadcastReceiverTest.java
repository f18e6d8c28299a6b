/*
 * Checks that an AdapterBroadcastReceiver hands only the text-size action on to its
 * TextSizeListener through the local broadcast manager, refuses a second register while it is
 * registered, and forwards nothing after unregister, after which it can register again. Every send
 * is synchronous, so the count can be asserted at once.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdapterBroadcastReceiverTest {

    /**
     * Counts listener calls; it is a field because the lambda cannot change a local variable.
     */
    private int changes;

    // Registered as the search screens register it, with themselves as the listener.
    @Test
    public void aTextSizeBroadcastReachesTheListenerUntilTheReceiverIsUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        TextSizeListener listener = () -> changes++;
        AdapterBroadcastReceiver receiver = new AdapterBroadcastReceiver();
        assertTrue(receiver.register(context, listener));
        // A second register with the same receiver while it is still registered must return false.
        assertFalse(receiver.register(context, listener));

        // sendBroadcastSync delivers before it returns; of the two actions only the text-size one
        // reaches the listener, so the count is 1, not 2.
        broadcasts.sendBroadcastSync(new Intent("com.tencent.reading.textsizechange"));
        broadcasts.sendBroadcastSync(new Intent("com.tencent.reading.nousermodel"));
        assertEquals(1, changes);

        assertTrue(receiver.unregister());
        broadcasts.sendBroadcastSync(new Intent("com.tencent.reading.textsizechange"));
        assertEquals(1, changes);
        // After unregister, register succeeds again, so the receiver can be reused.
        assertTrue(receiver.register(context, listener));
    }
}
