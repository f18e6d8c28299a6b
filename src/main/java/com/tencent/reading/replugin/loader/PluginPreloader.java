/*
 * Chains plugin loading to preloading and delivers each result on the main thread. Calling start
 * asks the batch loader to load the plugin with this object as its listener. On success the
 * wrapped load listener is told first, then RePlugin.preload runs on the thread pool. Its outcome
 * is posted to the main looper as onPreloaded or onPreloadFailed. Load errors reach only the
 * wrapped load listener, never the preload listener.
 */
package com.tencent.reading.replugin.loader;

import android.os.Handler;
import android.os.Looper;

import com.qihoo360.replugin.RePlugin;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

/**
 * 插件预加载
 */
public class PluginPreloader implements PluginLoader.LoadListener {

    /**
     * Receives the preload outcome, always invoked on the main thread.
     */
    public interface PreloadListener {
        void onPreloaded(String pluginId);
        void onPreloadFailed(String pluginId, Throwable e);
    }

    private String pluginId;

    /**
     * Optional load listener that sees the raw load events before any preloading begins; may be
     * null.
     */
    private PluginLoader.LoadListener delegate;

    public PreloadListener listener;

    public Handler mainHandler;

    public PluginPreloader(String pluginId, PluginLoader.LoadListener loadListener, PreloadListener preloadListener) {
        this.pluginId = pluginId;
        this.delegate = loadListener;
        this.listener = preloadListener;
        // Bound to the main looper, so the preloader can be constructed on any thread and
        // callbacks still land on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Preload runs on the pool and the result is posted back to the main thread. If preload
     * throws, the exception is logged and reported to the listener as a failure.
     */
    private void preload(final String pluginId) {
        ThreadPoolHelper.execute(new NamedTask("preloadPlugin") {
            @Override
            public void run() {
                try {
                    if (RePlugin.preload(pluginId)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onPreloaded(pluginId);
                                }
                            }
                        });
                    } else {
                        LogUploader.logError("Replugin.PluginPreloader", "preloadPlugin fail :" + pluginId);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // A false return carries no exception of its own, so a generic
                                    // "preload fail" throwable is made for the listener.
                                    listener.onPreloadFailed(pluginId, new Throwable("preload fail"));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUploader.logError("Replugin.PluginPreloader", "id:" + pluginId + e.getMessage(), e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPreloadFailed(pluginId, e);
                            }
                        }
                    });
                }
            }
        }, 1);
    }

    @Override
    public void onLoadSuccess(String pluginId) {
        if (delegate != null) {
            delegate.onLoadSuccess(pluginId);
        }
        // The delegate is notified before the preload is queued, so it learns of the load without
        // waiting for preloading.
        preload(pluginId);
    }

    @Override
    public void onLoadError(String pluginId, Throwable e) {
        if (delegate != null) {
            delegate.onLoadError(pluginId, e);
        }
    }

    /**
     * Must be called to begin; constructing the object alone starts nothing.
     */
    public void start() {
        PluginBatchLoader.getInstance().load(pluginId, this);
    }
}
