/*
 * Forwards notification events (click, dismiss, refresh and count change) to one process-wide
 * listener that is held only weakly, so the holder never keeps it alive. Each notify method does
 * nothing when no listener was set or when it has been garbage collected.
 */
package com.tencent.reading.push.notify;

import java.lang.ref.WeakReference;

public class NotifyCallbackHolder {
    /**
     * There is one slot, so each setCallback replaces the previous listener.
     */
    public static WeakReference<NotifyCallback> callbackRef;

    /**
     * Returns null both when no listener was ever set and when the listener was collected.
     */
    private static NotifyCallback getCallback() {
        WeakReference<NotifyCallback> weakReference = callbackRef;
        if (weakReference == null) {
            return null;
        }
        NotifyCallback notifyCallback = weakReference.get();
        if (notifyCallback == null) {
            return null;
        }
        return notifyCallback;
    }

    public static void notifyRefresh() {
        NotifyCallback callback = getCallback();
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public static void notifyCountChanged(int i) {
        NotifyCallback callback = getCallback();
        if (callback != null) {
            callback.onCountChanged(i);
        }
    }

    public static void setCallback(NotifyCallback notifyCallback) {
        // Null is ignored, so this method cannot clear the listener.
        if (notifyCallback != null) {
            callbackRef = new WeakReference<>(notifyCallback);
        }
    }

    public static void notifyDismiss() {
        NotifyCallback callback = getCallback();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public static void notifyClick() {
        NotifyCallback callback = getCallback();
        if (callback != null) {
            callback.onClick();
        }
    }

    public interface NotifyCallback {
        void onClick();

        void onCountChanged(int i);

        void onDismiss();

        void onRefresh();
    }
}
