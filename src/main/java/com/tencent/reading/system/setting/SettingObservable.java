/*
 * Keeps the current settings value and a list of weakly referenced observers, so listeners are not
 * kept alive just by being registered. updateData replaces the value only when realEquals says it
 * differs. notifyObservers then posts one pass over the list to the main thread, handing each
 * observer to the subclass's onDataChanged. Collected observers are pruned only during
 * unregisterObserver.
 */
package com.tencent.reading.system.setting;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.BaseSettingData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SettingObservable<T extends BaseSettingData, O> {
    protected T currentData;
    protected List<WeakReference<O>> observers = new ArrayList();

    protected abstract void onDataChanged(O o, T t);

    /**
     * Compares with equals against the live referents; a collected entry yields null and never
     * matches.
     */
    private boolean containsObserver(O observer) {
        int len = this.observers.size();
        for (int i = 0; i < len; i++) {
            WeakReference<O> weakRef = this.observers.get(i);
            if (observer.equals(weakRef.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks by index and steps back after each removal so the next entry is not skipped; collected
     * entries are dropped along the way.
     */
    private boolean removeFromList(O observer) {
        boolean removed = false;
        if (observer != null) {
            for (int i = 0; i < this.observers.size(); i++) {
                WeakReference<O> weakRef = this.observers.get(i);
                O listenerClass = weakRef.get();
                if (listenerClass != null) {
                    if (observer.equals(listenerClass)) {
                        this.observers.remove(i);
                        i--;
                        removed = true;
                    }
                } else {
                    this.observers.remove(i);
                    i--;
                }
            }
        }
        return removed;
    }

    public void notifyObservers() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Entries may yield null here, so onDataChanged must accept a null observer.
                for (WeakReference<O> weakRef : SettingObservable.this.observers) {
                    O ob = weakRef.get();
                    SettingObservable.this.onDataChanged(ob, SettingObservable.this.currentData);
                }
            }
        });
    }

    /**
     * A null value is ignored, and the first non-null value always notifies.
     */
    public synchronized void updateData(T data) {
        boolean changed = true;
        if (data != null) {
            if (this.currentData != null) {
                if (this.currentData.realEquals(data)) {
                    changed = false;
                } else {
                    this.currentData = data;
                }
            } else {
                this.currentData = data;
            }
            if (changed) {
                notifyObservers();
            }
        }
    }

    public void addObserver(O listener) {
        if (listener != null && !containsObserver(listener)) {
            this.observers.add(new WeakReference<>(listener));
        }
    }

    public void unregisterObserver(O observer) {
        removeFromList(observer);
    }
}
