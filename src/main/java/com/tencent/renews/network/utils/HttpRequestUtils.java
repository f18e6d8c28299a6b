/*
 * Forwards cache handling for requests to the CacheController on NetworkContext; with none
 * registered, applyCache does nothing and isCacheEnabled returns false.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.CacheController;
import com.tencent.renews.network.http.request.CancellableRequest;

public class HttpRequestUtils {

  /**
   * shouldVaryByUserId is passed on unchanged; its effect is up to the controller.
   */
  public static void applyCache(CancellableRequest request, boolean shouldVaryByUserId){
    CacheController cacheController = NetworkContext.getCacheController();
    if (cacheController != null) {
      cacheController.applyCache(request, shouldVaryByUserId);
    }
  }

  public static boolean isCacheEnabled(){
    CacheController cacheController = NetworkContext.getCacheController();
    if (cacheController != null) {
      return cacheController.isCacheEnabled();
    }
    return false;
  }
}
