/*
 * Fans out host lifecycle events to registered listeners: each dispatch method calls the matching
 * callback on every listener in registration order. Listeners come in only through the
 * package-private addListener, and nothing removes them, so a listener added twice is called
 * twice.
 */
package com.tencent.mtt.weapp;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {

    private List<LifecycleListener> listeners = new ArrayList<>();

    public void dispatchPause() {
        for (LifecycleListener listener : listeners) {
            listener.onPause2();
        }
    }

    public void dispatchResume() {
        for (LifecycleListener listener : listeners) {
            listener.onResume2();
        }
    }

    public void dispatchDestroy() {
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public void dispatchStop() {
        for (LifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    LifecycleDispatcher() {
    }

    void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public interface LifecycleListener {
        void onStop();

        void onResume2();

        void onPause2();

        void onDestroy();
    }
}
