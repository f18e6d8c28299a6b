/*
 * Contract for the object that drives a hybrid web page inside an activity: it is configured
 * through chainable setters, started, then fed the host activity's lifecycle callbacks.
 */
package com.tencent.hybrid.activity;

import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.ProxyUtils;

public interface ActivityDelegate {

    /**
     * Returns the delegate so setters can be chained.
     */
    ActivityDelegate setFlags(int flags);

    ActivityDelegate putExtra(String name, long value);

    HybridWebView getHybridView();

    void start();

    void addListener(ActivityListener listener);

    void setCallback(ActivityCallback callback);

    void setProxyCallback(ProxyUtils.BaseProxy proxyCallback);

    boolean isReady();

    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRestart();
    void onStart();
    void onBackPressed();
    void onSaveInstanceState();
    void onLowMemory();
    void onConfigurationChanged();
}
