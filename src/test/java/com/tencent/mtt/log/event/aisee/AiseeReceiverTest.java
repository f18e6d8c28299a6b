/*
 * Sends three Aisee command intents to AiseeReceiver while a listener is registered on
 * AiseeBridge. Only the intent with the aisee output action and the pangolin-logsdk receiver
 * should become an AiseeMessage, carrying its debugId and responseType.
 */
package com.tencent.mtt.log.event.aisee;

import android.content.Intent;

import com.tencent.mtt.log.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AiseeReceiverTest {

    /**
     * Builds an intent with the given action: aisee_cmd holds responseType 2 and responseResult 0
     * as JSON, and aisee_cmd_data holds the debugId and the receiver.
     */
    private static Intent command(String action, String receiver, String debugId) {
        return new Intent(action)
                .putExtra("aisee_cmd", "{\"responseType\":2,\"responseResult\":0}")
                .putExtra("aisee_cmd_data", "{\"debugId\":\"" + debugId + "\",\"receiver\":\"" + receiver + "\"}");
    }

    // Aisee's command broadcast reaches the log SDK's listeners only when it is addressed to the log SDK.
    @Test
    public void onlyCommandsForTheLogSdkReachItsListeners() {
        final List<AiseeMessage> messages = new ArrayList<>();
        EventBus.EventListener listener = event -> messages.add((AiseeMessage) event);
        AiseeBridge.getInstance().register(listener);
        AiseeReceiver receiver = new AiseeReceiver();

        // Right action, wrong receiver: dropped.
        receiver.onReceive(RuntimeEnvironment.getApplication(), command("com.tencent.aisee.cmd.out", "other-sdk", "d-1"));
        // Right receiver, wrong action: dropped.
        receiver.onReceive(RuntimeEnvironment.getApplication(), command("com.example.other", "pangolin-logsdk", "d-2"));
        // Both match, so d-3 is the only message delivered.
        receiver.onReceive(RuntimeEnvironment.getApplication(), command("com.tencent.aisee.cmd.out", "pangolin-logsdk", "d-3"));
        // Unregistered, so the listener stops collecting before later tests run.
        AiseeBridge.getInstance().unregister(listener);

        assertEquals(1, messages.size());
        assertEquals("d-3", messages.get(0).debugId);
        assertEquals(2, messages.get(0).responseType);
    }
}
