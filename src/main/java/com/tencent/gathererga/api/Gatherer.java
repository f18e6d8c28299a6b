/*
 * Static entry point that wires the gathering core together. init rejects a null config and then
 * binds TuringProviderImpl in GathererCore, hands the config to the core, registers ResolverImpl
 * with ServiceLocator, and finally initializes the DataManager singleton. Two registries exist
 * side by side: getService reads GathererCore's bindings, getRegistered reads ServiceLocator's.
 * Each lookup therefore finds only what was bound in its own registry. setFlags forwards a flag
 * map to the same DataManager that init prepared.
 */
package com.tencent.gathererga.api;

import com.tencent.gathererga.core.GathererCore;
import com.tencent.gathererga.core.ProviderStrategy;
import com.tencent.gathererga.core.TuringProvider;
import com.tencent.gathererga.core.internal.data.manager.DataManager;
import com.tencent.gathererga.core.internal.provider.ProviderStrategies;
import com.tencent.gathererga.core.internal.provider.impl.TuringProviderImpl;
import com.tencent.gathererga.hash.Resolver;
import com.tencent.gathererga.hash.impl.ResolverImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Gatherer {

  private final static Map<Integer, Integer> appIdMap =
      new HashMap<Integer, Integer>();
  public final static ProviderStrategy provider = ProviderStrategies.defaultStrategy();

  static {
    appIdMap.put(3, 105498);
    appIdMap.put(1, 108298);
    appIdMap.put(2, 108308);
    appIdMap.put(4, 105548);
    appIdMap.put(5, 108388);
  }

  public static <T> T getService(Class<T> action) {
    return GathererCore.lookupService(action);
  }

  /**
   * The steps run in this order so that the provider binding and core configuration are in place
   * before DataManager.init receives the config; a null config throws before anything is bound.
   */
  public static void init(GathererConfig config, FragmentHost factory)
      throws IllegalArgumentException {

    if (null == config) {
      throw new IllegalArgumentException(
          "please input valid config, current value is null");
    }

    GathererCore.bindService(TuringProvider.class, TuringProviderImpl.class);

    GathererCore.configure(config);

    ServiceLocator.register(Resolver.class, ResolverImpl.class);

    DataManager.getInstance().init(config, true);
  }

  /**
   * Replaces the DataManager's flags at runtime, separately from the flags given in the config at
   * init.
   */
  public static void setFlags(
      ConcurrentHashMap<Integer, Boolean> flags) {
    DataManager.getInstance()
        .updateFlags(flags);
  }

  public static <T> T getRegistered(Class<T> action) {
    return ServiceLocator.get(action);
  }
}
