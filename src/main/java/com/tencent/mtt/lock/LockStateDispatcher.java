/*
 * Fans one lock-state value out to each LockStateListener in its list, in list order, on the
 * caller's thread. AppLockManager calls it both directly and from its background task; a nested
 * holder class lazily creates the single instance.
 */
package com.tencent.mtt.lock;

import java.util.ArrayList;
import java.util.List;

public class LockStateDispatcher {

    private final List<LockStateListener> listeners = new ArrayList<>();

    private LockStateDispatcher() {
    }

    public static LockStateDispatcher getInstance() {
        return LockStateDispatcherHolder.instance;
    }

    public void notifyLockChanged(boolean locked) {
        for (LockStateListener listener : listeners) {
            listener.onStateChanged(locked);
        }
    }

    public static final class LockStateDispatcherHolder {
        private static final LockStateDispatcher instance = new LockStateDispatcher();
    }
}
