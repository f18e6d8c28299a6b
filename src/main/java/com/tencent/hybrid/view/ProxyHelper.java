/*
 * Declares the provider and callback interfaces that a HybridWebView exposes, plus two static
 * lookups that find a JS callback or a touch listener for a web view; both return null when the
 * web view is null.
 */
package com.tencent.hybrid.view;

import android.app.Activity;
import android.view.MotionEvent;

public class ProxyHelper {

    public interface BaseProxyProvider {
        TouchEventListener getTouchListener();
    }

    public interface BusinessProxyProvider {
        /**
         * 获取js回调
         */
        JsCallback getJsCallback();
    }

    /**
     * 触摸事件
     */
    public interface TouchEventListener {
        void onDispatchWebViewEvent(MotionEvent event);
    }

    /**
     * js回调事件
     */
    public interface JsCallback {
        void handleScript(String script);
    }

    public static JsCallback getJsCallback(HybridWebView webView) {
        if (webView == null) {
            return null;
        }
        BusinessProxyProvider businessProxyProvider = webView.getBusinessProxyImpl();
        // A non-null provider decides the result even if it returns null; in that case the
        // Activity fallback is skipped.
        if (businessProxyProvider != null) {
            return businessProxyProvider.getJsCallback();
        } else {
            // Example: with no business provider and an Activity context that implements
            // JsCallback, that Activity is returned; a non-Activity context gives null.
            Activity activity = webView.getRealContext() instanceof Activity ? (Activity) webView.getRealContext() : null;
            if (activity instanceof JsCallback) {
                return (JsCallback) activity;
            }
        }
        return null;
    }


    public static TouchEventListener getTouchListener(HybridWebView webView) {
        if (webView == null) {
            return null;
        }
        BaseProxyProvider baseProxyProvider = webView.getBaseProxyImpl();
        // Same precedence as getJsCallback, but using the base provider.
        if (baseProxyProvider != null) {
            return baseProxyProvider.getTouchListener();
        } else {
            Activity activity = webView.getRealContext() instanceof Activity ? (Activity) webView.getRealContext() : null;
            if (activity instanceof TouchEventListener) {
                return (TouchEventListener) activity;
            }
        }
        return null;
    }

}
