/*
 * Contract for a wrapper around a HybridWebView that exposes lifecycle, navigation, cache,
 * loading-indicator and configuration calls. setFeature and setParam return a WebProxy, so
 * configuration calls can be chained.
 */
package com.tencent.hybrid.proxy;

import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.view.ProxyHelper;

public interface WebProxy {

    WebProxy setFeature(int flag);

    WebProxy setParam(String key, long value);

    HybridWebView getWebView();

    void release();

    void addListener(ProxyListener listener);

    void addMarker(ProxyMarker marker);

    void setBaseProvider(ProxyHelper.BaseProxyProvider provider);

    boolean isActive();

    void pause();

    void resume();

    void stop();

    void destroy();

    void reload();

    void goBack();

    void goForward();

    void clearCache();

    void hideLoading();

    void showLoading();
}
