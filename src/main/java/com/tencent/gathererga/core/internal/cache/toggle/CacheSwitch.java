/*
 * Declares per-provider enable switches that can be set as an id-to-flag map, applied from
 * configuration and queried per id.
 */
package com.tencent.gathererga.core.internal.cache.toggle;

import com.tencent.gathererga.core.internal.CacheConfig;

import java.util.concurrent.ConcurrentHashMap;

public interface CacheSwitch {

    public void apply(CacheConfig config, boolean notifyAction);

    public void setSwitches(ConcurrentHashMap<Integer, Boolean> set);

    public boolean isEnabled(int providerId);
}
