/*
 * Parses json into an instance of cls through the delegate, returning null when no delegate is
 * registered.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

public class ServiceUtils {

  public static <T> T getService(String json, Class<T> cls) {
    if (NetworkContext.getDelegate() != null) {
      return NetworkContext.getDelegate().parseJson(json, cls);
    }
    return null;
  }
}
