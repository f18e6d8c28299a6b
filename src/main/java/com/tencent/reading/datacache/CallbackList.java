/*
 * Keeps a duplicate-free list of success and failure listeners and sends each result or error to
 * them in registration order, on the caller's thread.
 */
package com.tencent.reading.datacache;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发
 */
public class CallbackList<T> {
    /**
     * The list is copy-on-write, so dispatch iterates a snapshot: a listener removed during
     * dispatch still gets the current event.
     */
    private CopyOnWriteArrayList<CallbackList.Callback> listeners = new CopyOnWriteArrayList();

    /**
     * The contains check and the add run under one lock, so a listener registered twice is kept
     * once.
     */
    public synchronized void add(CallbackList.Callback cb) {
        if (!CallbackList.this.contains(cb)) {
            this.listeners.add(cb);
        }
    }

    public synchronized void remove(CallbackList.Callback cb) {
        if (CallbackList.this.contains(cb)) {
            this.listeners.remove(cb);
        }
    }

    private boolean contains(CallbackList.Callback<T> cb) {
        if (this.listeners.contains(cb)) {
            return true;
        }
        return false;
    }

    /**
     * Listener exceptions are not caught, so one throwing listener stops delivery to the rest.
     */
    public synchronized void dispatchSuccess(T result) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            CallbackList.Callback<T> listener = (CallbackList.Callback<T>) iterator.next();
            listener.onSuccess(result);
        }
    }

    public synchronized void dispatchFailure(String error) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            CallbackList.Callback<T> listener = (CallbackList.Callback<T>) iterator.next();
            listener.onFail(error);
        }
    }

    public interface Callback<T> {
        public void onSuccess(T result);

        public void onFail(String error);
    }
}
