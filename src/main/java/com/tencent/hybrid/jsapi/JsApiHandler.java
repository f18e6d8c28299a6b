/*
 * Base for handlers that turn a raw request string from a page into a typed request and run it.
 * handleRequest parses first, then asks the cookie manager whether the page URL may call that
 * module and method, and only then passes the request to handleParsedRequest.
 */
package com.tencent.hybrid.jsapi;

import com.tencent.hybrid.HybridFacade;
import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.view.HybridWebView;

public abstract class JsApiHandler<T extends JsApiRequest> {
    /**
     * Stays null until setPluginEngine is called, so subclasses must cope with a missing engine.
     */
    protected PluginEngine pluginEngine;

    public void setPluginEngine(PluginEngine pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    /**
     * 统一的请求处理方法
     */
    public boolean handleRequest(HybridWebView hybridWebView, String request, String callback) {
        // parseRequest must not return null, since the module and method names are read from its
        // result right away.
        T jsApiRequest = parseRequest(request, callback);
        if (!HybridFacade.getCookieManager().hasPermission(hybridWebView.getWebUrl(), getModuleName(), jsApiRequest.getModuleName(), jsApiRequest.getMethodName())) {
            HybridFacade.getLogger().reportSuccess("JsApiHandler", jsApiRequest.getModuleName() + "." + jsApiRequest.getMethodName() + " has no permission in page: " + hybridWebView.getWebUrl());
            return false;
        }
        return handleParsedRequest(hybridWebView, jsApiRequest);
    }

    protected abstract boolean handleParsedRequest(HybridWebView hybridWebView, T request);

    /**
     * the moduleName of this request handler
     */
    public abstract String getModuleName();

    protected abstract T parseRequest(String request, String callback);
}
