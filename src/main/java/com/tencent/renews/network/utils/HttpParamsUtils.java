package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;

import java.util.Map;

/**
 * Forwards to the app's delegate on NetworkContext: the common headers, the per-request params,
 * the id params (devid, android_id, omgid) and the per-url debug params. With no delegate each
 * getter returns null, so callers must handle a null map.
 */
public class HttpParamsUtils {

  /**
   * Mutates and returns the same builder. Without a handler it comes back unchanged.
   */
  public static BaseHttpParamsProto.Request.Builder addParam(BaseHttpParamsProto.Request.Builder requestBuilder, String urlPath) {

    if (NetworkContext.getDelegate() != null) {
      NetworkContext.getDelegate().fillRequestBuilder(requestBuilder, urlPath);
    }
    return requestBuilder;
  }

  public static Map<String, String> getHeaders() {
    if (NetworkContext.getDelegate() != null) {
      return NetworkContext.getDelegate().getCommonHeaders();
    }
    return null;
  }

  public static Map<String, String> getParamsFor(String host) {
    if (NetworkContext.getDelegate() != null) {
      return NetworkContext.getDelegate().getDynamicParams(host);
    }
    return null;
  }

  public static Map<String, String> getCookies() {
    if (NetworkContext.getDelegate() != null) {
      return NetworkContext.getDelegate().getBaseParams();
    }
    return null;
  }

  public static Map<String, String> getCookiesFor(String host) {
    if (NetworkContext.getDelegate() != null) {
      return NetworkContext.getDelegate().getRdmParams(host);
    }
    return null;
  }

  /**
   * The params the provider gives for the url's host.
   */
  public static Map<String, String> getChangedParams(String url) {
    if (url == null) {
      return null;
    }
    return getParamsFor(android.net.Uri.parse(url).getHost());
  }
}
