/*
 * Registers each channel receiver on the application and records which Message.what codes reach a
 * main-looper Handler for a run of broadcasts. send() posts the broadcasts and then idles the main
 * looper, so both the receivers and the messages they post have run before any assertion. The
 * whats list keeps codes in arrival order, which lets a test check both which actions were mapped
 * and the order of delivery.
 */
package com.tencent.reading.rss.channels.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelReceiversTest {

    /**
     * Codes in the order the handler got them; JUnit gives each test a new instance, so the list
     * starts empty.
     */
    private final List<Integer> whats = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
        }
    };

    private void send(Context context, String... actions) {
        for (String action : actions) {
            context.sendBroadcast(new Intent(action));
        }
        // Broadcasts under Robolectric are queued on the main looper; idling runs the receivers
        // and then the messages they sent to the handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Registered as HomeRssContentView registers it, for its three actions.
    @Test
    public void cityChangeReceiverTurnsEachRegisteredActionIntoItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.house.action.CITY_CHANGE");
        filter.addAction("com.tencent.reading.house.action.CITY_NEW_LOCATED");
        filter.addAction("news_channel_new_load");
        context.registerReceiver(new CityChangeBroadcastReceiver(handler), filter);

        // Traced: news_channel_new_load gives 3, CITY_CHANGE gives 1, the unregistered other
        // action is never delivered, CITY_NEW_LOCATED gives 2, hence 3, 1, 2.
        send(context, "news_channel_new_load", "com.tencent.reading.house.action.CITY_CHANGE",
                "com.tencent.reading.other", "com.tencent.reading.house.action.CITY_NEW_LOCATED");
        assertEquals(Arrays.asList(3, 1, 2), whats);
    }

    // Set up as HomeMainController sets it up: the actions and their codes first, then its own filter.
    @Test
    public void messageFilterReceiverSendsTheCodeRegisteredForTheAction() {
        Context context = RuntimeEnvironment.getApplication();
        MessageFilterBroadcastReceiver receiver = new MessageFilterBroadcastReceiver(handler);
        receiver.registerAction("com.tencent.reading.house.action.CITY_CHANGE", 1);
        receiver.registerAction("com.tencent.reading.enter.background", 5);
        // The same action is registered twice, first with 5 and then with 4; the later code is the
        // one sent.
        receiver.registerAction("com.tencent.reading.enter.background", 4);
        context.registerReceiver(receiver, receiver.intentFilter);

        // news_channel_new_load was never registered with this receiver, so it adds no code.
        send(context, "com.tencent.reading.enter.background", "com.tencent.reading.house.action.CITY_CHANGE",
                "news_channel_new_load");
        assertEquals(Arrays.asList(4, 1), whats);
        // Two distinct actions are in the filter: the repeated registration did not add the action
        // a second time.
        assertEquals(2, receiver.intentFilter.countActions());
    }
}
