// Stand-in for outside code: the device-info gatherer SDK's strategy builder, written from its callers.
// The default strategy reads a value directly and keeps it in the memory cache.
package com.tencent.gathererga.core.internal.provider;

import com.tencent.gathererga.core.ProviderStrategy;

public class ProviderStrategies {

    public static ProviderStrategy defaultStrategy() {
        return newBuilder().useCache().useDirect().build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean cache;
        private boolean storage;
        private boolean remote;
        private boolean direct;

        public Builder useCache() {
            cache = true;
            return this;
        }

        public Builder useStorage() {
            storage = true;
            return this;
        }

        public Builder useRemote() {
            remote = true;
            return this;
        }

        public Builder useDirect() {
            direct = true;
            return this;
        }

        public ProviderStrategy build() {
            return new ProviderStrategy(cache, storage, remote, direct);
        }
    }
}
