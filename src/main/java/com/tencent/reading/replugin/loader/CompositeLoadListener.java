/*
 * Fans out one plugin load's success or error callback to several registered listeners. Listeners
 * are kept in a copy-on-write list, and each callback is handed to the executor given at
 * construction. The executor decides the thread: the main-thread executor posts the loop, and the
 * sync executor runs it at once. With a null executor, no callback is forwarded.
 */
package com.tencent.reading.replugin.loader;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * 同时监听一个下载的多个监听
 */
public class CompositeLoadListener implements PluginLoader.LoadListener {
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot; adding or removing a listener
     * meanwhile cannot break the loop.
     */
    private CopyOnWriteArrayList<PluginLoader.LoadListener> listeners;
    private Executor executor;

    public CompositeLoadListener(Executor executor) {
        this.executor = executor;
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Synchronized so the duplicate check and the add are one step; a listener already present (by
     * equals) is not added twice.
     */
    public synchronized void addListener(PluginLoader.LoadListener listener) {
        if (!hasListener(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PluginLoader.LoadListener listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        // The list is created in the constructor, so in practice only the size check decides.
        return listeners == null || listeners.size() <= 0;
    }

    private boolean hasListener(PluginLoader.LoadListener listener) {
        if (listeners.contains(listener)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadSuccess(final String pluginId) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the list when the runnable runs, so listeners added after the event
                    // but before execution also receive it.
                    for (PluginLoader.LoadListener listener : listeners) {
                        listener.onLoadSuccess(pluginId);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadError(final String pluginId, final Throwable error) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (PluginLoader.LoadListener listener : listeners) {
                        listener.onLoadError(pluginId, error);
                    }
                }
            });
        }
    }
}
