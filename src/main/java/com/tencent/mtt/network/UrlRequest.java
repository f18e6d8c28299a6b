/*
 * Wraps a URL with an enabled flag and a user-agent string. Both openConnection calls go through
 * whatever handler QBUrlHandler.PROXY returns, so that handler, not this class, decides how the
 * connection is made.
 */
package com.tencent.mtt.network;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class UrlRequest {
  public boolean enabled = true;
  
  public final URL url;
  
  public String userAgent = "";
  
  /**
   * Throws MalformedURLException for a string that cannot be parsed, so this constructor either
   * fails or stores a parsed URL.
   */
  public UrlRequest(String url) throws MalformedURLException { this.url = new URL(url); }
  
  public UrlRequest(URL url) { this.url = url; }
  
  public String toString() { return this.url.toString(); }
  
  public UrlRequest setUserAgent(String agent) {
    this.userAgent = agent;
    return this;
  }
  
  public UrlRequest setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }
  
  public URLConnection openConnection() throws IOException { return QBUrlHandler.PROXY.get().openConnection(this); }
  
  public URLConnection openConnection(Proxy proxy) throws IOException { return QBUrlHandler.PROXY.get().openConnection(this, proxy); }
}
