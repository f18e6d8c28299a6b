/*
 * Fans one download result out to every registered LoadListener, running the loop on the given
 * executor. ResourceLoader keeps one per resource id, so repeated requests share a single
 * download.
 */
package com.tencent.reading.pts.loader;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * 下载多监听者  <br>
 */
public class MultiListener implements ResourceDownloader.LoadListener {

    private Executor executor;
    /**
     * Copy-on-write, so a dispatch loop iterates a snapshot and listeners can be added while it
     * runs without a ConcurrentModificationException; such late additions miss that dispatch.
     */
    public CopyOnWriteArrayList<ResourceDownloader.LoadListener> listeners;

    public MultiListener(Executor executor) {
        this.executor = executor;
        listeners = new CopyOnWriteArrayList<ResourceDownloader.LoadListener>();
    }


    private boolean hasListener(ResourceDownloader.LoadListener loader) {
        if (listeners.contains(loader)) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized so the contains check and the add happen together, keeping each listener (by
     * equals) in the list at most once.
     */
    public synchronized void addListener(ResourceDownloader.LoadListener loader) {
        if (hasListener(loader)) {
            return;
        }

        listeners.add(loader);
    }


    @Override
    public void onSuccess(final String id) {
        // With a null executor the result is dropped and no listener is called.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (ResourceDownloader.LoadListener loader : listeners) {
                        loader.onSuccess(id);
                    }
                }
            });
        }
    }

    @Override
    public void onError(final String id, final Throwable t) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (ResourceDownloader.LoadListener loader : listeners) {
                        loader.onError(id, t);
                    }
                }
            });
        }
    }
}
