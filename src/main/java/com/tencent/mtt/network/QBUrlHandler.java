/*
 * Lets UrlRequest open connections through a pluggable handler held in PROXY. DefaultUrlHandler,
 * which is handed to ModuleProxy.create, returns URLs unchanged and opens connections directly
 * from java.net.URL.
 */
package com.tencent.mtt.network;

import com.tencent.basesupport.ModuleProxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLConnection;

public interface QBUrlHandler {
  ModuleProxy<QBUrlHandler> PROXY = ModuleProxy.create(QBUrlHandler.class, new DefaultUrlHandler());
  
  String getQueenProxyUrl(String url);
  
  URLConnection openConnection(UrlRequest req) throws IOException;
  
  URLConnection openConnection(UrlRequest req, Proxy proxy) throws IOException;
  
  /**
   * A pass-through handler: it does no URL rewriting, and both openConnection forms defer to the
   * request's URL, the second one through the given Proxy.
   */
  class DefaultUrlHandler implements QBUrlHandler {
    @Override
    public String getQueenProxyUrl(String url) {
      return url;
    }
    
    @Override
    public URLConnection openConnection(UrlRequest req) throws IOException {
      return req.url.openConnection();
    }
    
    @Override
    public URLConnection openConnection(UrlRequest req, Proxy proxy) throws IOException {
      return req.url.openConnection(proxy);
    }
  }
}
