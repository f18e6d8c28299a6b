/*
 * Base class for bridge plugins that decides whether a request belongs to the plugin and then
 * routes it to the subclass's dispatchJsRequest on the Android main thread. handleRequest calls
 * canHandleJsRequest, which matches only JsBridgeRequest instances whose pluginName equals
 * getPluginName(). On a match the request runs directly if the caller is already on the main
 * looper; otherwise it is posted to that looper.
 */
package com.tencent.hybrid.appapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.jsbridge.JsBridgeRequest;
import com.tencent.hybrid.jsbridge.JsRequest;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.Logger;

import java.lang.ref.WeakReference;

public abstract class JsPlugin extends com.tencent.hybrid.plugin.JsPlugin
{
    /**
     * Final so every subclass gets the same routing; the return value reports the match result
     * immediately, even when dispatch is deferred to a later main-loop turn.
     */
    @Override
    public final boolean handleRequest(HybridWebView webView, JsRequest request)
    {
        if (webView == null)
            return false;

        boolean bHandled = canHandleJsRequest(webView, request);
        if (bHandled) {
            // requests coming from other threads are dispatched on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Only a weak reference is held across the post, so if the webview is collected
                // before the Runnable runs, the request is dropped instead of keeping the view
                // alive.
                WeakReference weakView = new WeakReference<>(webView);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (weakView.get() != null)
                            JsPlugin.this.dispatchJsRequest((HybridWebView)weakView.get(), request);
                    }
                });
            }
            else {
                dispatchJsRequest(webView, request);
            }
        }

        return bHandled;
    }

    protected abstract void dispatchJsRequest(HybridWebView paramHybridWebView, JsRequest paramJsRequest);

    public boolean canHandleJsRequest(HybridWebView webView, JsRequest request)
    {
        boolean bHandled = false;
        Logger logger = Hybrid.getProxyLoader();

        // Null inputs are logged and rejected; non-bridge JsRequest types and mismatched plugin
        // names fall through to the final log and return false.
        if ((webView == null) || (request == null)) {
            logger.error("JsPlugin", "canHandleJsRequest error, webview:" + (webView == null ? "null" : "nonull") + " result:" + (request == null ? "null" : "nonull"));
            return bHandled;
        }

        if ((request instanceof JsBridgeRequest)) {
            String pluginName = ((JsBridgeRequest)request).pluginName;

            if (getPluginName().equals(pluginName)) {
                logger.info("JsPlugin", "canHandleJsRequest:" + getPluginName());
                bHandled = true;
                return bHandled;
            }
        }

        logger.info("JsPlugin", "can't handleJsRequest:" + getPluginName());
        return bHandled;
    }
}
