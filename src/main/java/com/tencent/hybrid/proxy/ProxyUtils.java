/*
 * Declares the callback interfaces that base and business proxies expose, plus static lookups that
 * find the TouchListener or ScriptCallback serving a given HybridWebView.
 */
package com.tencent.hybrid.proxy;

import android.app.Activity;
import android.view.MotionEvent;

public class ProxyUtils {

    public interface BusinessProxy {
        ScriptCallback getScriptCallback();
    }

    public interface TouchListener {
        void onDispatchWebViewEvent(MotionEvent event);
    }

    public interface ScriptCallback {
        void callScript(String script);
    }

    public interface BaseProxy {
        TouchListener getTouchListener();
    }

    // Prefer the view's proxy, otherwise fall back to the hosting activity
    public static TouchListener getTouchListener(HybridWebView hybridWebView) {
        if (hybridWebView == null) {
            return null;
        }

        BaseProxy baseProxy = hybridWebView.getBaseProxyImpl();
        // When a proxy is set its answer is final, even if null, and the activity is not
        // consulted.
        if (null != baseProxy) {
            return baseProxy.getTouchListener();
        }

        Activity activity = null;
        // The fallback applies only when the real context is an Activity that itself implements
        // TouchListener.
        if (hybridWebView.getRealContext() instanceof Activity) {
            activity = (Activity) hybridWebView.getRealContext();
        }
        if (activity instanceof TouchListener) {
            return (TouchListener) activity;
        }
        return null;
    }

    /**
     * Resolves like getTouchListener but through the business proxy and the ScriptCallback
     * interface; returns null for a null view or when nothing matches.
     */
    public static ScriptCallback getScriptCallback(HybridWebView hybridWebView) {
        if (hybridWebView == null) {
            return null;
        }
        BusinessProxy businessProxy = hybridWebView.getBusinessProxyImpl();
        if (null != businessProxy) {
            return businessProxy.getScriptCallback();
        }

        Activity activity = null;
        if (hybridWebView.getRealContext() instanceof Activity) {
            activity = (Activity) hybridWebView.getRealContext();
        }
        if (activity instanceof ScriptCallback) {
            return (ScriptCallback) activity;
        }
        return null;
    }

}
