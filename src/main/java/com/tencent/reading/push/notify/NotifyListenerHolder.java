/*
 * Holds at most one NotifyListener behind a static weak reference and forwards clear, pause,
 * cancel, resume and screen events to it. Each forwarding method does nothing when no listener was
 * set or when the listener has already been garbage-collected.
 */
package com.tencent.reading.push.notify;

import java.lang.ref.WeakReference;

/**
 * 用于监听各种通知事件
 */
public class NotifyListenerHolder {

    /**
     * Weak so that holding the listener here does not keep it alive, and each later setListener
     * call replaces the previous listener.
     */
    public static WeakReference<NotifyListener> sListener;

    /**
     * 设置通知事件开关监听
     */
    public static void setListener(NotifyListener listener) {
        // A null argument is ignored and the previous listener stays registered, so this method
        // cannot be used to unregister.
        if (listener != null) sListener = new WeakReference<>(listener);
    }

    /**
     * Returns null both when nothing was ever set and when the referent was collected, which is
     * why every caller null-checks the result.
     */
    private static NotifyListener getListener() {
        if (sListener == null) return null;
        NotifyListener listener = sListener.get();
        if (listener == null) return null;
        return listener;
    }

    public static void clearAll() {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onClearAll();
        }
    }

    public static void pauseNotify() {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onPause();
        }
    }

    public static void cancelNotify(int notificationId) {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onCancel(notificationId);
        }
    }

    public static void resumeNotify() {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onResume();
        }
    }

    public static void onScreenOn() {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public static void onScreenOff() {
        NotifyListener listener = getListener();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 通知事件监听
     */
    public interface NotifyListener {

        /**
         * 清除所有
         */
        void onClearAll();

        /**
         * 暂停接收
         */
        void onPause();

        /**
         * 取消本次通知
         */
        void onCancel(int notifyId);

        /**
         * 继续接收
         */
        void onResume();

        void onDestroy();

        void onRefresh();
    }

}
