/*
 * Stand-in for the video-report SDK's JS bridge (outside code, not served by any registry; an
 * analytics SDK is not rebuilt). The real SDK answers the prompts its injected script sends; since
 * the JsInjector stand-in injects no script, no prompt is the SDK's, and every prompt is left to
 * the app's own handling (shouldIntercept answers false).
 */
package com.tencent.qqlive.module.videoreport.inject.webview.jsbridge;

public class JsBridgeController {

    private static final JsBridgeController INSTANCE = new JsBridgeController();

    public static JsBridgeController getInstance() {
        return INSTANCE;
    }

    /**
     * @return true if the prompt was the report bridge's and has been answered
     */
    public boolean shouldIntercept(Object webView, String message, String url, Object promptResult) {
        return false;
    }
}
