/*
 * Holds one current data value and a list of weakly referenced observers, and notifies those
 * observers asynchronously when the value changes. setData stores a non-null value only when there
 * is no value yet or the new one is not realEquals to the current one. It then schedules a task on
 * the TaskExecutor that walks the observer list and passes each referent to the subclass's
 * notifyObserver. Adding an observer skips one that is already equal to a live entry, and removing
 * one also prunes cleared references.
 */
package com.tencent.reading.system.observable;

import com.tencent.reading.model.BaseSettingData;
import com.tencent.reading.task.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseDataObservable<T extends BaseSettingData, O> {
    protected T data;
    /**
     * Copy-on-write, so the background notification loop iterates over a snapshot while observers
     * are added or removed on other threads.
     */
    protected List<WeakReference<O>> observers = new CopyOnWriteArrayList<>();

    public void addObserver(O observer) {
        if (observer != null && !hasObserver(observer)) {
            this.observers.add(new WeakReference(observer));
        }
    }

    private boolean hasObserver(O observer) {
        int count = this.observers.size();
        int i = 0;
        while (i < count) {
            // A cleared reference yields null, which never equals observer, so stale entries never
            // match.
            if (!observer.equals(this.observers.get(i).get())) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    public void removeObserver(O observer) {
        removeObserverRef(observer);
    }

    // Removes the given observer and any references that have been cleared
    private boolean removeObserverRef(O observer) {
        boolean existAndDeleted = false;
        if (observer != null) {
            int i = 0;
            // Each remove shifts later entries left, so i is decremented to check the same index
            // again after the increment at the end of the loop.
            while (i < this.observers.size()) {
                O o = this.observers.get(i).get();
                if (o == null) {
                    this.observers.remove(i);
                    i--;
                } else if (observer.equals(o)) {
                    this.observers.remove(i);
                    i--;
                    existAndDeleted = true;
                }
                i++;
            }
        }
        return existAndDeleted;
    }

    public void notifyObservers() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<O> ref : BaseDataObservable.this.observers) {
                    O o = ref.get();
                    // o is null when the observer has been garbage collected, and data is read
                    // when the task runs, so the observer may see a value set after this
                    // notification was scheduled.
                    BaseDataObservable.this.notifyObserver(o, BaseDataObservable.this.data);
                }
            }
        });
    }

    public synchronized void setData(T newData) {
        if (newData != null) {
            if (this.data == null) {
                this.data = newData;
                notifyObservers();
            } else if (!this.data.realEquals(newData)) {
                this.data = newData;
                notifyObservers();
            }
        }
    }

    protected abstract void notifyObserver(O o, T t);
}
