/*
 * Forwards each onProgressUpdate to every LoadListener in listeners by posting one Runnable per
 * update to the executor given at construction. addListeners ignores null or empty input,
 * removeListeners drops the given listeners, and ProgressDispatcherRegistry uses isEmpty to decide
 * when to discard a dispatcher. The add and remove methods lock on this object, while the Runnable
 * reads the list without that lock.
 */
package com.tencent.thinker.imagelib.glide;

import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.LoadListener;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Fans progress from one load out to every registered LoadListener, running on the given
 * executor.
 */
public class ProgressDispatcher extends ImageLoadListener {

    private Executor executor;
    public ArrayList<LoadListener> listeners = new ArrayList<>();

    public ProgressDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void onProgressUpdate(final float progress, final int bytesRead, final int expectedLength) {
        // With a null executor, progress updates are dropped.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The list is read when the Runnable runs, not when the update arrives, so
                    // listeners added in between still receive that update.
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadListener listener : listeners) {
                            listener.onProgressUpdate(progress, bytesRead, expectedLength);
                        }
                    }
                }
            });
        }
    }

    public synchronized void addListeners(ArrayList<? extends LoadListener> newListeners) {
        if (newListeners == null || newListeners.size() <= 0) {
            return;
        }
        for (LoadListener listener : newListeners) {
            if (!listeners.contains(listener)) { // 去除重复监听器
                listeners.add(listener);
            }
        }
    }

    public boolean isEmpty() {
        return listeners == null || listeners.size() <= 0;
    }

    public synchronized void removeListeners(ArrayList<? extends LoadListener> removeListeners) {
        if (removeListeners == null || removeListeners.size() <= 0) {
            return;
        }
        for (LoadListener listener : removeListeners) {
            // ArrayList.remove(Object) removes only the first equal element. Because addListeners
            // never stores duplicates, one call removes a listener completely.
            listeners.remove(listener);
        }
    }
}
