// Stand-in for outside code: the device-info gatherer SDK's strategy for one value: which sources it may
// be taken from (the memory cache, the stored copy, the remote config, or read directly).
package com.tencent.gathererga.core;

public class ProviderStrategy {
    public final boolean cache;
    public final boolean storage;
    public final boolean remote;
    public final boolean direct;

    public ProviderStrategy(boolean cache, boolean storage, boolean remote, boolean direct) {
        this.cache = cache;
        this.storage = storage;
        this.remote = remote;
        this.direct = direct;
    }
}
