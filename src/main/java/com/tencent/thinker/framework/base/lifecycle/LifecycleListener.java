/*
 * Foreground and background callbacks, plus a nested Registry2 for adding and removing listeners.
 */
package com.tencent.thinker.framework.base.lifecycle;

public interface LifecycleListener {
    void onForeground();
    void onBackground();

    interface Registry2 {
        void register(LifecycleListener listener);
        void unregister(LifecycleListener listener);
    }
}
