/*
 * Process-wide registry built on CacheBase. register binds a type to an implementation class, and
 * get obtains an instance through the single shared INSTANCE. adapt hands the stored item back
 * unchanged.
 */
package com.tencent.gathererga.api;

import com.tencent.gathererga.core.internal.CacheBase;

public class ServiceLocator extends CacheBase {
  private final static ServiceLocator INSTANCE = new ServiceLocator();

  private ServiceLocator() {
  }

  public static <T> T get(Class<T> from) {
    return INSTANCE.obtain(from);
  }

  public static <T> void register(Class<T> from, Class<?> to) {
    INSTANCE.bind(from, to);
  }

  @Override
  protected Object adapt(Class<?> from, Object item) {
    final Object retVal;

    retVal = item;

    return retVal;
  }
}
