/*
 * Holds the services handed to HybridManager.configure: a Builder collects them through chained
 * setters, build copies each builder field into a new HybridConfig, and configure reads them back
 * through the getters. A field left null is stored as null. For network info, cookie manager,
 * logger, executor, download manager, host bridge and view provider, HybridManager then creates a
 * default on first use; scheduler and storage stay null.
 */
package com.tencent.hybrid;

import com.tencent.hybrid.core.Storage;
import com.tencent.hybrid.jsapi.JsApiProvider;
import com.tencent.hybrid.plugin.PluginProvider;
import com.tencent.hybrid.view.CookieManager2;
import com.tencent.hybrid.view.DownloadManager2;
import com.tencent.hybrid.view.EventReporter;
import com.tencent.hybrid.view.RunnableScheduler;
import com.tencent.hybrid.view.WebMarker;
import com.tencent.hybrid.view.WebViewInfo;

public class HybridConfig {
    private WebViewInfo networkInfo;
    private CookieManager2 cookieManager;
    private EventReporter logger;
    private WebMarker scheduler;
    private RunnableScheduler executor;
    private DownloadManager2 downloadManager;
    private JsApiProvider hostBridge;
    private PluginProvider viewProvider;
    private Storage storage;


    /**
     * Every setter returns the builder so calls chain. Only network info, logger, executor and
     * view provider can be set here, so the other five fields reach build as null.
     */
    public static class Builder{
        WebViewInfo networkInfo;
        CookieManager2 cookieManager;
        EventReporter logger;
        WebMarker scheduler;
        RunnableScheduler executor;
        DownloadManager2 downloadManager;
        JsApiProvider hostBridge;
        PluginProvider viewProvider;
        Storage storage;

        public Builder setNetworkInfo(WebViewInfo networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }
        public Builder setLogger(EventReporter logger) {
            this.logger = logger;
            return this;
        }

        public Builder setExecutor(RunnableScheduler executor) {
            this.executor = executor;
            return this;
        }

        public Builder setViewProvider(PluginProvider viewProvider) {
            this.viewProvider = viewProvider;
            return this;
        }

        /**
         * Creates a new config on each call and copies references, so one builder can yield
         * several configs that share the same service objects.
         */
        public HybridConfig build() {
            HybridConfig hybridConfig = new HybridConfig();
            hybridConfig.networkInfo = this.networkInfo;
            hybridConfig.cookieManager = this.cookieManager;
            hybridConfig.logger = this.logger;
            hybridConfig.executor = this.executor;
            hybridConfig.scheduler = this.scheduler;
            hybridConfig.downloadManager = this.downloadManager;
            hybridConfig.hostBridge = this.hostBridge;
            hybridConfig.viewProvider = this.viewProvider;
            hybridConfig.storage = this.storage;
            return hybridConfig;
        }
    }

    public WebViewInfo getNetworkInfo() {
        return networkInfo;
    }

    public CookieManager2 getCookieManager() {
        return cookieManager;
    }

    public EventReporter getLogger() {
        return logger;
    }

    public WebMarker getScheduler() {
        return scheduler;
    }

    public RunnableScheduler getExecutor() {
        return executor;
    }

    public DownloadManager2 getDownloadManager() {
        return downloadManager;
    }

    public JsApiProvider getHostBridge() {
        return hostBridge;
    }

    public PluginProvider getViewProvider() {
        return viewProvider;
    }

    public Storage getStorage() {
        return storage;
    }
}
