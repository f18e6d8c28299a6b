/*
 * Keeps one process-wide list of application state listeners and broadcasts each state change to
 * them in the order they were added. Adding and notifying share one lock, so an add from another
 * thread waits until a running broadcast ends.
 */
package com.tencent.supplier.application;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStateMonitor {

    private final List<OnApplicationStateListener> listeners = new ArrayList<>();
    private final Object lock = new Object();

    private ApplicationStateMonitor() {
    }

    public static ApplicationStateMonitor getInstance() {
        return MonitorHolder.instance;
    }

    public void notifyStateChanged(OnApplicationStateListener.State state) {
        // Listeners run while the lock is held. Null entries, which addStateListener accepts, are
        // skipped, and a listener added twice is called twice.
        synchronized (lock) {
            for (OnApplicationStateListener listener : listeners) {
                if (listener != null) {
                    listener.onApplicationState(state);
                }
            }
        }
    }

    public void addStateListener(OnApplicationStateListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    private static class MonitorHolder {
        public static ApplicationStateMonitor instance = new ApplicationStateMonitor();
    }
}
