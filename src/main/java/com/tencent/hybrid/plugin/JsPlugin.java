/*
 * Base class for plugins managed by the plugin engine: every hook defaults to doing nothing or
 * declining, so a subclass overrides only the events, requests and lifecycle steps it handles. The
 * engine sets activityHolder and calls init, onCreate, onResume, onAttachView and onDestroy; the
 * helpers here push events to pages, run script callbacks and ask the core for permissions.
 */
package com.tencent.hybrid.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.hybrid.HybridCore;
import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.jsbridge.JsRequest;
import com.tencent.hybrid.view.HybridWebView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsPlugin {
    /**
     * A constant; the engine keys plugins by getPluginName instead.
     */
    public final String pluginName = "JsPlugin";
    public ActivityHolder activityHolder;

    public JsPlugin() {
    }

    protected void init() {
    }

    protected void onAttachView(HybridWebView hybridView) {

    }

    // Plugins of the same class are considered equal
    @Override
    public boolean equals(Object obj) {
        // A non-JsPlugin argument falls back to identity comparison.
        if (obj instanceof JsPlugin) {
            if (obj.getClass().equals(JsPlugin.this.getClass())) {
                return true;
            } else {
                return false;
            }
        }
        return super.equals(obj);
    }

    protected void dispatchEvent(HybridWebView hybridView, String key, JSONObject data, boolean useDispatchWebEvent, boolean fireEvent, List<String> domainList) {
        // The caller's domainList must be non-null and mutable: when it is empty and the URL is
        // hierarchical, the page host is added to that same list before it is passed on.
        String url = hybridView.getUrl();
        JSONObject env = new JSONObject();
        try {
            env.put("url", url);
            // default to the current page's host when no domains are given
            if (domainList.size() == 0 && url != null) {
                Uri uri = Uri.parse(url);
                if (uri.isHierarchical()) {
                    domainList.add(uri.getHost());
                }
            }
            // Both paths can run: fireEvent routes through the core with the view's web id, and
            // useDispatchWebEvent dispatches on this view directly.
            if (fireEvent) {
                HybridCore.getInstance().dispatchWebEvent(hybridView.getWebId(), key, data, env, domainList);
            }
            if (useDispatchWebEvent) {
                hybridView.dispatchEvent(key, data, env);
            }
        } catch (JSONException e) {
            HybridLog.error("JsPlugin", "dispatchEvent error: " + e.getMessage());
        }
    }

    protected void onDestroy(HybridWebView hybridView) {

    }

    public abstract String getPluginName();

    public void callJsFunction(HybridWebView hybridView, String callback, String... args) {
        if (hybridView != null && !hybridView.isDestroyed()) {
            hybridView.executeJs(callback, args);
        }
    }

    public Object handleEvent(HybridWebView hybridView, String url, int eventType) {
        // Delegates with empty params but always returns null, so the engine moves on to the next
        // plugin unless a subclass overrides this.
        Map<String, Object> params = Collections.emptyMap();
        handleEventWithParams(hybridView, url, eventType, params);
        return null;
    }

    public boolean handleRequest(HybridWebView hybridView, JsRequest request) {
        return false;
    }

    public boolean handleEventWithParams(HybridWebView hybridView, String url, int eventType, Map<String, Object> params) {
        return false;
    }

    public boolean handleScheme(String domain, JsRequest request) {
        return false;
    }

    public boolean checkPermission(String scope, String action, String... extraParams) {
        // A null or empty action is denied without consulting the core.
        if (!TextUtils.isEmpty(action)) {
            return HybridCore.getInstance().checkPermission(scope, action, extraParams);
        }
        return false;
    }

    public void onCreate() {

    }

    public void onResume() {

    }
}
