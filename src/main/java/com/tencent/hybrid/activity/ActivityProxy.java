/*
 * Wraps an ActivityDelegate built by an ActivityHelper and forwards every delegate method to it
 * unchanged. At construction the proxy registers itself as the delegate's listener, so subclasses
 * receive the delegate's ActivityListener callbacks while callers configure and drive the page
 * through the proxy.
 */
package com.tencent.hybrid.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.ProxyUtils;

public abstract class ActivityProxy implements ActivityListener, ActivityDelegate {
    protected final ActivityDelegate delegate;

    public ActivityProxy(Activity activity, Intent intent, ActivityHelper helper, final int hashCode) {
        // The helper receives null for its third argument; the hashCode is passed through as
        // given.
        delegate = helper.createDelegate(activity, intent, null,hashCode);
        // Registering here means listener events reach this proxy from the moment the delegate
        // exists.
        delegate.addListener(this);
    }

    @Override
    public ActivityDelegate setFlags(int flags) {
        delegate.setFlags(flags);
        return this;
    }

    @Override
    public ActivityDelegate putExtra(String name, long value) {
        delegate.putExtra(name, value);
        return this;
    }

    @Override
    public HybridWebView getHybridView() {
        return delegate.getHybridView();
    }

    @Override
    public void addListener(ActivityListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void setCallback(ActivityCallback callback) {
        delegate.setCallback(callback);
    }

    @Override
    public void setProxyCallback(ProxyUtils.BaseProxy proxyCallback) {
        delegate.setProxyCallback(proxyCallback);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final void start() {
        delegate.start();
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    public void onRestart() {
        delegate.onRestart();
    }

    @Override
    public void onSaveInstanceState() {
        delegate.onSaveInstanceState();
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();

    }

    @Override
    public void onConfigurationChanged() {
        delegate.onConfigurationChanged();

    }
}
