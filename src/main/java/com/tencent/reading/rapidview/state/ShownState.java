/*
 * Process-wide flag, created lazily through a holder class, that records whether something is
 * shown and announces the false-to-true transition on the event bus as the pair (1, 1).
 */
package com.tencent.reading.rapidview.state;

import com.tencent.reading.rapidview.model.IntPair;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShownState {
    private final AtomicBoolean shown = new AtomicBoolean(false);
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private static final class InstanceHolder {
        private static final ShownState INSTANCE = new ShownState();
    }

    public static ShownState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Switches the state; posts an event only when it actually changes to shown.
    public boolean setShown(boolean value) {
        // The swap succeeds only when the flag holds the opposite value, so setting the same value
        // twice returns false and posts nothing.
        boolean result = this.shown.compareAndSet(!value, value);
        if (value && result) {
            EventBus.getInstance().post(new IntPair(1, 1));
        }
        return result;
    }
}
