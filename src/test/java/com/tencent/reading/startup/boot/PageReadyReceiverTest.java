/*
 * Checks that PageReadyReceiver, registered with LocalBroadcastManager for the start-up actions,
 * calls the matching listener method for each action, passes the delay extra through and ignores
 * an unrelated action. The listener records each call as a string, so the final list shows both
 * which steps ran and in what order.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PageReadyReceiverTest {

    // Registered as StartupScheduler registers it, on the local broadcasts of the start.
    @Test
    public void eachStartBroadcastReachesItsStepOfTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> steps = new ArrayList<>();
        // onShowTipsWhenAll would record "tips", but no broadcast here triggers it, so it must not
        // appear.
        PageReadyReceiver receiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {
            @Override
            public void onFirstSightReady() {
                steps.add("first sight");
            }

            @Override
            public void onPageListReady() {
                steps.add("page list");
            }

            @Override
            public void onRescheduleDelayTask(long delay) {
                steps.add("reschedule " + delay);
            }

            @Override
            public void onShowTipsWhenAll() {
                steps.add("tips");
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_sight_ready");
        filter.addAction("action_page_list_ready");
        filter.addAction("action_reschedule_delay_task");
        // action_other is in the filter so that it does reach the receiver, and the receiver
        // itself must ignore it.
        filter.addAction("action_other");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(receiver, filter);

        // sendBroadcastSync delivers on the calling thread before returning, so the list is
        // complete when asserted. The sends are out of listener-method order, showing that the
        // receiver follows the broadcasts rather than a fixed sequence.
        manager.sendBroadcastSync(new Intent("action_page_list_ready"));
        manager.sendBroadcastSync(new Intent("action_other"));
        // The delay goes as a long extra under "extra_delay_time", so 1500L arrives in
        // onRescheduleDelayTask and is recorded as "reschedule 1500".
        manager.sendBroadcastSync(new Intent("action_reschedule_delay_task").putExtra("extra_delay_time", 1500L));
        manager.sendBroadcastSync(new Intent("action_first_sight_ready"));

        // There are three entries because action_other added none and tips never fired.
        assertEquals(Arrays.asList("page list", "reschedule 1500", "first sight"), steps);
    }
}
