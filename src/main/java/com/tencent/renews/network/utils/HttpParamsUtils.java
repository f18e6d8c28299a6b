package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;

import java.util.Map;

/**
 * Forwards to the providers registered on NetworkContext. With no provider each getter returns
 * null, so callers must handle a null map.
 */
public class HttpParamsUtils {

  /**
   * Mutates and returns the same builder. Without a handler it comes back unchanged.
   */
  public static BaseHttpParamsProto.Request.Builder addParam(BaseHttpParamsProto.Request.Builder requestBuilder, String urlPath) {

    if (NetworkContext.getRequestParamsHandler() != null) {
      NetworkContext.getRequestParamsHandler().addParam(requestBuilder, urlPath);
    }
    return requestBuilder;
  }

  public static Map<String, String> getHeaders() {
    if (NetworkContext.getHttpParamsProvider() != null) {
      return NetworkContext.getHttpParamsProvider().getHeaders();
    }
    return null;
  }

  public static Map<String, String> getParamsFor(String host) {
    if (NetworkContext.getHttpParamsProvider() != null) {
      return NetworkContext.getHttpParamsProvider().getParamsFor(host);
    }
    return null;
  }

  public static Map<String, String> getCookies() {
    if (NetworkContext.getHttpParamsProvider() != null) {
      return NetworkContext.getHttpParamsProvider().getCookies();
    }
    return null;
  }

  public static Map<String, String> getCookiesFor(String host) {
    if (NetworkContext.getHttpParamsProvider() != null) {
      return NetworkContext.getHttpParamsProvider().getCookiesFor(host);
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
