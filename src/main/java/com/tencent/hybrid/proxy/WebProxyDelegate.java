/*
 * Base class that forwards each WebProxy call to an inner proxy built by a Categorizable, and that
 * also listens to that same proxy as a ProxyListener. The class is abstract and does not implement
 * onStart, onProgress, onFinish or onError, so subclasses supply the reactions to the inner
 * proxy's lifecycle while inheriting the forwarding.
 */
package com.tencent.hybrid.proxy;

import android.app.Activity;
import android.content.Intent;

import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.view.ProxyHelper;

public abstract class WebProxyDelegate implements ProxyListener, WebProxy {
    /**
     * Assigned once in the constructor and never reassigned; every delegated call goes to this
     * object.
     */
    protected final WebProxy proxy;

    public WebProxyDelegate(Activity activity, Intent intent, final Categorizable categorizable, final int index) {
        // No JS API provider is supplied on this path; the factory receives null for it.
        proxy = categorizable.create(activity, intent, null, index);
        // Registers this delegate so the inner proxy's lifecycle events reach the subclass's
        // ProxyListener methods; this runs before any subclass constructor body.
        proxy.addListener(this);
    }

    @Override
    public void addListener(ProxyListener listener) {
        proxy.addListener(listener);
    }

    @Override
    public void addMarker(ProxyMarker marker) {
        proxy.addMarker(marker);
    }

    @Override
    public final void release() {
        proxy.release();
    }

    @Override
    public boolean isActive() {
        return proxy.isActive();
    }

    @Override
    public void pause() {
        proxy.pause();
    }

    @Override
    public void resume() {
        proxy.resume();
    }

    @Override
    public void stop() {
        proxy.stop();
    }

    @Override
    public void destroy() {
        proxy.destroy();
    }

    @Override
    public HybridWebView getWebView() {
        return proxy.getWebView();
    }

    @Override
    public WebProxy setParam(String key, long value) {
        proxy.setParam(key, value);
        // Returns this delegate instead of the inner proxy's result, so chained calls such as
        // setParam(...).setFeature(...) keep passing through the delegate.
        return this;
    }

    @Override
    public void setBaseProvider(ProxyHelper.BaseProxyProvider provider) {
        proxy.setBaseProvider(provider);
    }

    @Override
    public void reload() {
        proxy.reload();
    }

    @Override
    public void goBack() {
        proxy.goBack();
    }

    @Override
    public void goForward() {
        proxy.goForward();
    }

    @Override
    public void clearCache() {
        proxy.clearCache();
    }

    @Override
    public void hideLoading() {
        proxy.hideLoading();
    }

    @Override
    public void showLoading() {
        proxy.showLoading();
    }

    @Override
    public WebProxy setFeature(int flag) {
        proxy.setFeature(flag);
        return this;
    }
}
