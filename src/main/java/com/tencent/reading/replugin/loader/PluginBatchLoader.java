package com.tencent.reading.replugin.loader;

import com.tencent.reading.log.LogUploader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Plugin loader, make sure that only one plugin is downloading or installing for special plugin
 * id.
 */
public class PluginBatchLoader implements PluginLoader.LoadListener {

    private static volatile PluginBatchLoader instance;
    // plugin id -> pending load
    private ConcurrentHashMap<String, PendingLoad> pendingLoads;

    /**
     * Constructor for PluginBatchLoader.
     */
    private PluginBatchLoader() {
        pendingLoads = new ConcurrentHashMap<>();
    }

    private ListenerDispatcher getDispatcher(String id) {
        PendingLoad pending = pendingLoads.get(id);
        if (pending != null) {
            return pending.dispatcher;
        }
        return null;
    }

    private PluginLoader getPluginLoader(String id) {
        PendingLoad pending = pendingLoads.get(id);
        if (pending != null) {
            return pending.loader;
        }
        return null;
    }

    private PendingLoad removePending(String id) {
        return pendingLoads.remove(id);
    }

    /**
     * Gets a singleton of {@link PluginBatchLoader}.
     *
     * @return The single instance of PluginBatchLoader.
     */
    public static PluginBatchLoader getInstance() {
        if (instance == null) {
            synchronized (PluginBatchLoader.class) {
                if (instance == null) {
                    instance = new PluginBatchLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLoadError(String pluginId, Throwable error) {
        PendingLoad pending = removePending(pluginId);
        if (pending != null && pending.dispatcher != null) {
            pending.dispatcher.onLoadError(pluginId, error);
        }
    }

    @Override
    public void onLoadSuccess(String pluginId) {
        PendingLoad pending = removePending(pluginId);
        if (pending != null && pending.dispatcher != null) {
            pending.dispatcher.onLoadSuccess(pluginId);
        }
    }

    /**
     * Loads a specified plugin.
     *
     * @param pluginId The plugin id which will be loaded
     * @param listener The callback allows upper layer to handle error or success
     */
    public synchronized void load(String pluginId, PluginLoader.LoadListener listener) {
        load(pluginId, listener, null);
    }

    /**
     * Loads a specified plugin.
     *
     * @param pluginId    The plugin id which will be loaded
     * @param listener    The callback allows upper layer to handle error or success
     * @param pluginFName 本地插件名称
     */
    public synchronized void load(String pluginId, PluginLoader.LoadListener listener, String pluginFName) {
        try {
            if (getPluginLoader(pluginId) != null) {
                // 下载中
                ListenerDispatcher dispatcher = getDispatcher(pluginId);
                if (dispatcher != null) {
                    dispatcher.addListener(listener);
                }
                LogUploader.logError("Replugin.PluginBatchLoader", "id:" + pluginId + " " +
                        "already downloading");
                return;
            }
            PluginLoader loader = new PluginLoader(pluginId, this);
            loader.fileName = pluginFName;
            ListenerDispatcher dispatcher = new ListenerDispatcher(ThreadExecutors.getMainThreadExecutor());
            dispatcher.addListener(listener);
            PendingLoad pending = new PendingLoad(loader, dispatcher);
            pendingLoads.put(pluginId, pending);
            loader.load();
        } catch (Throwable error) {
            LogUploader.logError("Replugin.PluginBatchLoader", error.getMessage(), error);
        }
    }

    /**
     * Takes the listener off the plugin's pending load; the load itself is cancelled once no
     * listener waits on it.
     */
    public synchronized void cancelLoad(String pluginId, PluginLoader.LoadListener listener) {
        PendingLoad pending = pendingLoads.get(pluginId);
        if (pending == null) {
            return;
        }
        pending.dispatcher.listeners.remove(listener);
        if (pending.dispatcher.listeners.isEmpty()) {
            pending.loader.cancelled = true;
            removePending(pluginId);
        }
    }

    private class PendingLoad {
        PluginLoader loader;
        ListenerDispatcher dispatcher;

        public PendingLoad(PluginLoader loader, ListenerDispatcher dispatcher) {
            this.loader = loader;
            this.dispatcher = dispatcher;
        }
    }
}
