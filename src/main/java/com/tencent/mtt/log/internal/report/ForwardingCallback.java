/*
 * Event callback bound to one controller that forwards every event, with its code and message, to
 * the flusher's dispatcher as message 102.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.event.EventCallback;
import com.tencent.mtt.log.internal.event.EventRecord;

class ForwardingCallback implements EventCallback {
    final EventFlusher flusher;
    final PlayerController controller;
    ForwardingCallback(EventFlusher flusher, PlayerController controller) {
        this.flusher = flusher;
        this.controller = controller;
    }

    @Override
    public void onEvent(EventRecord event, int code, String msg) {
        // Packs controller, event, code and msg into one array in that order.
        flusher.dispatcher.dispatch(102, new Object[]{controller, event, code, msg});
    }
}
