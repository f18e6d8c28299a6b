/*
 * Web view abstraction for URL loading, three forms of message sending, WebP details, a plugin
 * engine and tracer, and the proxy providers and real context that ProxyHelper consults.
 */
package com.tencent.hybrid.view;

import android.content.Context;
import android.view.View;

import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.tracer.Tracer;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public interface HybridWebView {

    /**
     * Interface fields are implicitly public static final, so this single counter is shared by
     * every implementation across the process.
     */
    AtomicInteger instanceCounter = new AtomicInteger(0);

    void loadUrl(String url);

    void setWebUrl(String url);

    void sendMessage(String value1, String value2, String value3);

    void sendJsonMessage(String method, JSONObject value1, JSONObject value2);

    void sendMessageArgs(String method, String... args);

    int[] getWebPVersion();

    String getWebPDecodeType();

    String getWebUrl();

    String getUrl();

    String getWebId();

    PluginEngine getPluginEngine();

    Tracer getTracer();

    ProxyHelper.BaseProxyProvider getBaseProxyImpl();

    ProxyHelper.BusinessProxyProvider getBusinessProxyImpl();

    Context getRealContext();

    View getCustomView();

    boolean isDestroyed();
}
