package com.tencent.viola.core;

import com.tencent.viola.adapter.IHttpAdapter;
import com.tencent.viola.adapter.ILogAdapter;
import com.tencent.viola.adapter.VComponentAdapter;
import com.tencent.viola.adapter.VWebSocketAdapter;
import com.tencent.viola.commons.IReportDelegate;

/**
 * Stand-in for the viola SDK's start-up settings (the viola SDK is not served): the business id and
 * the adapters the host hands the engine. No framework script runs and no debug socket opens, so
 * the script's path and the web-socket adapter are not kept.
 */
public class InitConfig {
    private int businessId;
    private VComponentAdapter componentAdapter;
    private IReportDelegate reportDelegate;
    private IHttpAdapter httpAdapter;
    private ILogAdapter logAdapter;

    public int getBusinessId() {
        return businessId;
    }

    public VComponentAdapter getComponentAdapter() {
        return componentAdapter;
    }

    public IReportDelegate getReportDelegate() {
        return reportDelegate;
    }

    public IHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public ILogAdapter getLogAdapter() {
        return logAdapter;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setFrameworkLoaclPath(String path) {
            return this;
        }

        public Builder setBusinessId(int businessId) {
            config.businessId = businessId;
            return this;
        }

        public Builder setComponentAdapter(VComponentAdapter adapter) {
            config.componentAdapter = adapter;
            return this;
        }

        public Builder setReportDelegate(IReportDelegate delegate) {
            config.reportDelegate = delegate;
            return this;
        }

        public Builder setHttpAdapter(IHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setWebsocketAdapter(VWebSocketAdapter adapter) {
            return this;
        }

        public Builder setLogAdapter(ILogAdapter adapter) {
            config.logAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
