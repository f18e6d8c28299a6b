package com.tencent.turingfd.sdk.base;

import android.content.Context;

/**
 * Stand-in for the Turing device-id SDK (TAID): the SDK's configuration, built with
 * {@link #ʻ(Context, ap)} and installed with {@link #ʻ()}.
 */
public final class bj {
    static volatile bj current;

    final Context context;
    final ap permission;
    String guid;
    String appId;
    String channel;
    String qua;
    String ua;
    int productId;
    int timeoutMs;
    int appType;
    am deviceIds;
    ao hooks;

    private bj(Builder builder) {
        this.context = builder.context;
        this.permission = builder.permission;
        this.guid = builder.guid;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.qua = builder.qua;
        this.ua = builder.ua;
        this.productId = builder.productId;
        this.timeoutMs = builder.timeoutMs;
        this.appType = builder.appType;
        this.deviceIds = builder.deviceIds;
        this.hooks = builder.hooks;
    }

    public static Builder ʻ(Context context, ap permission) {
        return new Builder(context, permission);
    }

    /** Installs this configuration; later fetches use it. */
    public void ʻ() {
        current = this;
    }

    public static final class Builder {
        private final Context context;
        private final ap permission;
        private String guid;
        private String appId;
        private String channel;
        private String qua;
        private String ua;
        private int productId;
        private int timeoutMs;
        private int appType;
        private am deviceIds;
        private ao hooks;

        Builder(Context context, ap permission) {
            this.context = context;
            this.permission = permission;
        }

        /** GUID. */
        public Builder ʻ(String guid) {
            this.guid = guid;
            return this;
        }

        /** App id. */
        public Builder ʿ(String appId) {
            this.appId = appId;
            return this;
        }

        /** Channel. */
        public Builder ʼ(String channel) {
            this.channel = channel;
            return this;
        }

        /** QUA. */
        public Builder ʽ(String qua) {
            this.qua = qua;
            return this;
        }

        /** UA. */
        public Builder ʾ(String ua) {
            this.ua = ua;
            return this;
        }

        /** Product id. */
        public Builder ʽ(int productId) {
            this.productId = productId;
            return this;
        }

        /** Fetch timeout, ms. */
        public Builder ʻ(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        /** App type. */
        public Builder ʼ(int appType) {
            this.appType = appType;
            return this;
        }

        public Builder ʻ(am deviceIds) {
            this.deviceIds = deviceIds;
            return this;
        }

        public Builder ʻ(ao hooks) {
            this.hooks = hooks;
            return this;
        }

        public bj ʻ() {
            return new bj(this);
        }
    }
}
