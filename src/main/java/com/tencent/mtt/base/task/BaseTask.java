/*
 * Abstract Runnable that carries a free-form tag and a listener list created on first
 * registration. Subclasses call notifyListeners to pass themselves to each registered listener,
 * and registration and notification share one private lock.
 */
package com.tencent.mtt.base.task;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTask implements Runnable {
    public Object tag;
    protected List<TaskListener> listeners;
    private Object lock = new Object();

    public BaseTask() {
    }

    public void notifyListeners() {
        synchronized (this.lock) {
            if (this.listeners != null) {
                // Callbacks run on the notifying thread while the lock is held, so an addListener
                // call from another thread waits until every callback returns.
                for (TaskListener listener : this.listeners) {
                    if (listener != null) {
                        listener.onTaskStateChanged(this);
                    }
                }
            }
        }
    }

    public void addListener(TaskListener listener) {
        if (listener != null) {
            synchronized (this.lock) {
                if (this.listeners == null) {
                    this.listeners = new ArrayList<>(3);
                }
                // Duplicates by equals are skipped, so each listener is notified once per call.
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }
}
