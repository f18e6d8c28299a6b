/*
 * Holds the parameters of one network request, namely function name, server, protobuf body,
 * headers, and cache and retry flags, set through a Builder that create returns. create rejects a
 * null or empty function or server. The start time stays 0 until recordStartTime is called.
 */
package com.tencent.renews.network.http.request;

import android.os.SystemClock;

import com.google.protobuf.MessageLite;

import java.util.Map;

/**
 * 网络请求类
 */
public class NetRequest {

    private String fun;
    private String server;
    private MessageLite body;
    private boolean needCache;
    private Map<String, String> headers;
    private boolean needRetry;
    private long startTime = 0;

    private NetRequest(Builder builder) {
        this.fun = builder.fun;
        this.server = builder.server;
        this.body = builder.body;
        this.needCache = builder.needCache;
        // The map is kept as passed, so later changes made by the caller show through.
        this.headers = builder.headers;
        this.needRetry = builder.needRetry;
    }

    public String getServer() {
        return server;
    }

    public String getFun() {
        return fun;
    }

    public MessageLite getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void recordStartTime() {
        // Uses uptime since boot, so durations measured against it are not affected by wall-clock
        // changes.
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 辅助类，将创建对象的逻辑都放到Builder类里
     */
    public static class Builder {
        private String fun;
        private String server;
        private MessageLite body;
        /**
         * needCache and needRetry default to true.
         */
        private boolean needCache = true;
        private Map<String, String> headers;
        private boolean needRetry = true;

        public Builder setBody(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }

    public static NetRequest.Builder create(String fun, String server) {
        // Validation happens here rather than in build, so builders from create always carry both
        // values.
        if (fun == null || fun.isEmpty() || server == null || server.isEmpty()) {
            throw new RuntimeException("fun & server must not be null");
        }
        NetRequest.Builder builder = new NetRequest.Builder();
        builder.server = server;
        builder.fun = fun;
        return builder;
    }
}
