/*
 * Fans each download result out to every registered listener and delivers it on the executor given
 * at construction. Registration skips a listener already present by equals. The copy-on-write list
 * lets listeners be added while a delivery loop runs without disturbing that loop.
 */
package com.tencent.reading.pts.loader;

import com.tencent.reading.pts.loader.ResourceDownloader.ResourceListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Description:将结果回调到外部设置的线程中
 */
public class ListenerDispatcher implements ResourceListener {
    private CopyOnWriteArrayList<ResourceListener> listeners;
    private Executor      executor;

    public ListenerDispatcher(Executor executor) {
        this.executor = executor;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Synchronized so that the contains check and the add happen together, which keeps the list
     * free of duplicates.
     */
    public synchronized void addListener(ResourceListener listener) {
        if (!hasListener(listener)) {
            listeners.add(listener);
        }
    }

    private boolean hasListener(ResourceListener listener) {
        if (listeners.contains(listener)) {
            return true;
        }
        return false;
    }


    @Override
    public void onSuccess(final String resId) {
        // With a null executor, the event reaches no listener.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The iterator walks a snapshot taken here, so a listener added during the
                    // loop is first called on the next event.
                    for (Iterator<ResourceListener> iterator = listeners.iterator(); iterator.hasNext();) {
                        ResourceListener listener = iterator.next();
                        listener.onSuccess(resId);
                    }
                }
            });

        }
    }

    @Override
    public void onFailure(final String resId, final Throwable e) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<ResourceListener> iterator = listeners.iterator(); iterator.hasNext();) {
                        ResourceListener listener = iterator.next();
                        listener.onFailure(resId, e);
                    }
                }
            });

        }
    }
}
