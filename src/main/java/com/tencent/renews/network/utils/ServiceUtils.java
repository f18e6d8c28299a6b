package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.JsonParser;

public class ServiceUtils {

  /**
   * Returns null when no JsonParser is registered.
   */
  public static <T> T getService(String json, Class<T> cls) {
    JsonParser jsonParser = NetworkContext.getJsonParser();
    if (jsonParser != null) {
      return jsonParser.parse(json, cls);
    }
    return null;
  }
}
