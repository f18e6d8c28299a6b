/*
 * Mutable per-entry settings with defaults: enabled, not verbose, and no Info. The host strategy
 * is built with cache, storage and remote, and the fallback strategy with direct access only.
 */
package com.tencent.gathererga.collect;

import com.tencent.gathererga.core.ProviderStrategy;
import com.tencent.gathererga.core.internal.provider.ProviderStrategies;

public class DefaultSettings {

  public boolean enabled = true;
  public ProviderStrategy hostProvider = ProviderStrategies.newBuilder()
      .useCache()
      .useStorage().useRemote()
      .build();
  public ProviderStrategy fallbackProvider = ProviderStrategies.newBuilder()
      .useDirect()
      .build();
  public Info info = null;
  public boolean verbose = false;

  public static class Info {
    public String label;
    public boolean active;
  }
}
