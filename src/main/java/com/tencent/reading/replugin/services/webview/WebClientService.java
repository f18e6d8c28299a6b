/*
 * Supplies the chrome client and view client for a plugin WebView, and registers itself with
 * ServiceManager under web_client_service. Each getter call creates a new WebScriptInterface bound
 * to the given activity and web view, so the two clients never share one script object.
 */
package com.tencent.reading.replugin.services.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.webview.IWebviewClientService;

import java.util.HashMap;

public class WebClientService implements IWebviewClientService {

    @Override
    public WebChromeClient getWebChromeClient(int id, Activity activity, WebView webView) {
        // The activity reaches the client only through the script interface, because the client's
        // own activity argument is null.
        return new WebChromeClientImpl(new WebScriptInterface(activity, webView), null);
    }

    @Override
    public WebViewClient getWebviewClient(int id, Activity activity, WebView webView) {
        return new WebViewClientImpl(new WebScriptInterface(activity, webView), null);
    }

    public static void register() {

        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.addFitCode(" 0.1");
        serviceProvider.setService(new WebClientService());
        serviceProvider.register("web_client_service");
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }
}
