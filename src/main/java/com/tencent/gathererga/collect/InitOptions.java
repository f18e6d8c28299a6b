/*
 * Bundle of startup options for a Provider2, built through InitOptionsBuilder and then copied
 * field by field into public, mutable fields.
 */
package com.tencent.gathererga.collect;

import com.tencent.gathererga.api.FragmentHost;
import com.tencent.gathererga.core.Callback;
import com.tencent.gathererga.core.Monitor;
import com.tencent.gathererga.core.internal.cache.KeyComposer;

import java.util.concurrent.ConcurrentHashMap;

public class InitOptions {
  public String appName;
  public String appKey;
  public ConcurrentHashMap<Integer, DefaultSettings> configs;
  public boolean debug;
  public Callback callback;

  public String logTag;
  public Monitor monitor;
  public KeyComposer store;
  public FragmentHost settings;
  public boolean enabled;

  /**
   * Copies every builder field by reference, so the configs map stays shared with whoever passed
   * it in.
   */
  private InitOptions(final InitOptionsBuilder builder) {
    appName = builder.appName;
    appKey = builder.appKey;
    configs = builder.configs;
    callback = builder.callback;
    logTag = builder.logTag;

    debug = builder.debug;
    monitor = builder.monitor;
    store = builder.store;
    settings = builder.settings;
    enabled = builder.enabled;
  }

  /**
   * Builder defaults are: logTag "Gatherer", debug true, enabled false, and all other fields null.
   */
  public static final class InitOptionsBuilder {
    private String appName;
    private String appKey;
    private ConcurrentHashMap<Integer, DefaultSettings> configs;
    private Callback callback;
    private Monitor monitor;
    /**
     * No setter exists for logTag or store, so a built InitOptions always carries the "Gatherer"
     * tag and a null store, unless its public fields are changed afterwards.
     */
    private String logTag = "Gatherer";
    private boolean debug = true;

    private KeyComposer store;
    private FragmentHost settings;
    private boolean enabled;

    public final InitOptionsBuilder setSettings(
        FragmentHost factory) {
      settings = factory;
      return this;
    }

    public final InitOptionsBuilder setCallback(
        final Callback callback) {
      this.callback = callback;
      return this;
    }

    public final InitOptionsBuilder setMonitor(final Monitor monitor) {
      this.monitor = monitor;
      return this;
    }

    public final InitOptionsBuilder setAppName(final String appName) {
      this.appName = appName;
      return this;
    }

    /**
     * Keys map to the DefaultSettings for each entry; the map is kept by reference, not copied.
     */
    public final InitOptionsBuilder setConfigs(
        final ConcurrentHashMap<Integer, DefaultSettings> configs) {
      this.configs = configs;
      return this;
    }

    public final InitOptionsBuilder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    /**
     * Each call makes a new InitOptions from the builder's current values.
     */
    public final InitOptions build() {
      return new InitOptions(this);
    }

    public final InitOptionsBuilder setAppKey(final String appKey) {
      this.appKey = appKey;
      return this;
    }

    public final InitOptionsBuilder setEnabled(final boolean enabled) {
      this.enabled = enabled;
      return this;
    }
  }
}
