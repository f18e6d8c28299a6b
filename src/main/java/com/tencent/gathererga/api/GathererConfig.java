/*
 * Immutable-by-convention snapshot of gathering settings, produced only through
 * GathererConfigBuilder. create captures the application context and a scene, setters fill the
 * rest, and build copies every builder field into the inherited CacheConfig fields.
 */
package com.tencent.gathererga.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.gathererga.core.Callback;
import com.tencent.gathererga.core.Monitor;
import com.tencent.gathererga.core.internal.CacheConfig;
import com.tencent.gathererga.core.internal.cache.KeyComposer;
import com.tencent.gathererga.core.internal.data.cache.ResultCache;

import java.util.concurrent.ConcurrentHashMap;

public class GathererConfig extends CacheConfig {

  /**
   * Copies references, not contents: the flags and extras maps stay shared with the builder, so
   * later changes to those maps are seen by the built config.
   */
  private GathererConfig(GathererConfigBuilder builder) {
    context = builder.context;
    prefix = builder.prefix;
    flags = builder.flags;
    extras = builder.extras;
    appId = builder.appId;
    logTag = builder.logTag;
    store = builder.store;
    debug = builder.debug;

    callback = builder.callback;
    cache = builder.cache;
    monitor = builder.monitor;

    scene = builder.scene;
  }

  /**
   * The context must be non-null, because the builder calls getApplicationContext on it
   * immediately.
   */
  public static GathererConfigBuilder create(Context context, int scene) {
    return new GathererConfigBuilder(context, scene);
  }

  public static final class GathererConfigBuilder {
    private volatile Context context;
    /**
     * Fields are volatile so that values set on one thread are visible to a thread that later
     * calls build.
     */
    private volatile int scene;

    /**
     * appId, store, callback, cache and monitor have no default and stay null unless set; extras
     * has no setter and so stays an empty map.
     */
    private volatile String appId;
    private volatile String prefix = "";
    private volatile String logTag = "Gatherer";
    private volatile KeyComposer store;
    private volatile ConcurrentHashMap<Integer, Object> extras = new ConcurrentHashMap<>();
    private volatile ConcurrentHashMap<Integer, Boolean> flags = new ConcurrentHashMap<>();
    private volatile boolean debug;
    private volatile Callback callback;
    private volatile ResultCache cache;
    private volatile Monitor monitor;

    private GathererConfigBuilder(Context context, int scene) {
      // Storing the application context rather than the given one keeps a shorter-lived context
      // from being held by the config.
      this.context = context.getApplicationContext();
      this.scene = scene;
    }

    public final GathererConfigBuilder setCallback(Callback callback) {
      this.callback = callback;
      return this;
    }

    public final GathererConfigBuilder setMonitor(Monitor monitor) {
      this.monitor = monitor;
      return this;
    }

    public final GathererConfigBuilder setCache(ResultCache cache) {
      this.cache = cache;
      return this;
    }

    public final GathererConfigBuilder setStore(KeyComposer store) {
      this.store = store;
      return this;
    }

    public final GathererConfigBuilder setPrefix(String prefix) {
      this.prefix = prefix;
      return this;
    }

    /**
     * Stores the given map as-is, so passing null replaces the default empty map with null.
     */
    public final GathererConfigBuilder setFlags(
        ConcurrentHashMap<Integer, Boolean> flags) {
      this.flags = flags;
      return this;
    }

    public final GathererConfigBuilder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    /**
     * Each call makes a new config from the builder's current values, so one builder can produce
     * several configs.
     */
    public final GathererConfig build() {
      return new GathererConfig(this);
    }

    public final GathererConfigBuilder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public final GathererConfigBuilder setLogTag(String logTag) {
      // A null or empty tag is ignored, leaving the previous tag, which starts as "Gatherer".
      if (!TextUtils.isEmpty(logTag)) {
        this.logTag = logTag;
      }
      return this;
    }
  }
}
