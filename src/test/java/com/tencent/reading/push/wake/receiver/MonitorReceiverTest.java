/*
 * Installs a WakeRecorder listener that appends the tag of every onWake and onTooFrequent call to
 * one list. It then sends broadcasts to MonitorReceiver and to the app's BootBroadcastReceiver and
 * MonitorServiceReceiver, and compares the tags in arrival order. Each test runs on a new
 * instance, so each starts with an empty list.
 */
package com.tencent.reading.push.wake.receiver;

import android.content.Intent;

import com.tencent.reading.push.bridge.BridgeInitializer;
import com.tencent.reading.push.wake.WakeListener;
import com.tencent.reading.push.wake.WakeRecorder;
import com.tencent.reading.system.BootBroadcastReceiver;
import com.tencent.reading.system.MonitorServiceReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MonitorReceiverTest {

    /**
     * Filled only by onWake and onTooFrequent, in call order.
     */
    private final List<String> wakes = new ArrayList<>();
    /**
     * The other callbacks are deliberately empty, so events, misses, thresholds and registrations
     * leave no trace in the list.
     */
    private final WakeRecorder.Listener recorder = new WakeRecorder.Listener() {
        @Override
        public void onEvent(String tag, String description, boolean isNewSession) {
        }

        @Override
        public void onMiss(String tag, long interval, long missed, long total) {
        }

        @Override
        public void onReached(String tag, String description, long value) {
        }

        @Override
        public void onRegister(WakeListener listener) {
        }

        @Override
        public void onTooFrequent(String tag) {
            // A too-frequent wake is recorded the same way as a normal one, so the assertions hold
            // whichever of the two the recorder reports.
            wakes.add(tag);
        }

        @Override
        public void onTooFrequentEvent(String tag, String description, boolean isNewSession) {
        }

        @Override
        public void onWake(String tag) {
            wakes.add(tag);
        }
    };

    // The push process's system broadcasts wake the push under the label of what happened.
    @Test
    public void systemBroadcastsWakeThePushUnderTheirLabel() {
        BridgeInitializer.registerProviders();
        // WakeRecorder holds its listener only weakly, and the recorder field keeps it reachable
        // for the whole test.
        WakeRecorder.listener = new WeakReference<>(recorder);
        MonitorReceiver receiver = new MonitorReceiver();

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_USER_PRESENT));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.intent.action.ACTION_POWER_CONNECTED"));
        // An action the receiver has no label for still wakes the push, under RcvUnknown.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.example.OTHER"));

        assertEquals(Arrays.asList("RcvUnlock", "RcvPwr-On", "RcvUnknown"), wakes);
    }

    // The app's own boot and monitor-service receivers wake the push too, when push is on.
    @Test
    public void theBootAndMonitorServiceBroadcastsWakeThePush() {
        BridgeInitializer.registerProviders();
        WakeRecorder.listener = new WeakReference<>(recorder);

        // The boot receiver is sent a screen-on action, and the expected tag, RcvScr-On, follows
        // the action rather than the receiver.
        new BootBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));
        new MonitorServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));

        assertEquals(Arrays.asList("RcvScr-On", "RcvScrOff"), wakes);
    }
}
