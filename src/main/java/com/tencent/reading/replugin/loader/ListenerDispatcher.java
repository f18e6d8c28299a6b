/*
 * Fans a single plugin's load result out to every registered listener, re-posting each event onto
 * the given executor so that listeners run there rather than on the reporting thread. The list is
 * copy-on-write and public, so listeners can be added or removed while a dispatch is iterating;
 * each dispatch walks the snapshot taken when its loop started.
 */
package com.tencent.reading.replugin.loader;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Callback dispatcher of PluginLoader, for multiple listeners registered with same plugin id.
 */
public class ListenerDispatcher implements PluginLoader.LoadListener {

    private Executor executor;

    public CopyOnWriteArrayList<PluginLoader.LoadListener> listeners;

    public ListenerDispatcher(Executor executor) {
        this.executor = executor;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    private boolean containsListener(PluginLoader.LoadListener listener) {
        if (listeners.contains(listener)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadError(final String pluginId, final Throwable error) {
        // With a null executor the event goes nowhere and no listener is notified.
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

    @Override
    public void onLoadSuccess(final String pluginId) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (PluginLoader.LoadListener listener : listeners) {
                        listener.onLoadSuccess(pluginId);
                    }
                }
            });
        }
    }

    /**
     * Synchronized so that the contains-then-add check cannot admit the same listener twice under
     * concurrent calls; sameness is decided by equals.
     */
    public synchronized void addListener(PluginLoader.LoadListener listener) {
        if (!containsListener(listener)) {
            listeners.add(listener);
        }
    }
}
