/*
 * Process-wide singleton that passes application state changes on to registered listeners.
 * Registration and dispatch share one lock, so adding a listener waits until any broadcast in
 * progress has finished.
 */
package com.tencent.supplier.application;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStateNotifier {

    private final List<OnApplicationStateListener> listeners = new ArrayList<>();
    private final Object lock = new Object();

    private ApplicationStateNotifier() {
    }

    public void addListener(OnApplicationStateListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners run on the caller's thread while the lock is held. Null entries, which addListener
     * accepts, are skipped, and a listener added twice gets the state twice.
     */
    public void notifyState(OnApplicationStateListener.State state) {
        synchronized (lock) {
            for (OnApplicationStateListener listener : listeners) {
                if (listener != null) listener.onApplicationState(state);
            }
        }
    }

    public static ApplicationStateNotifier getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This holder class is loaded on the first getInstance call, so the instance is created
     * lazily, and JVM class initialisation creates it only once.
     */
    private static class InstanceHolder {
        private static ApplicationStateNotifier instance = new ApplicationStateNotifier();
    }
}
