/*
 * Sends tagged info, debug, error and warn messages to one shared Logger, which
 * Hybrid.getProxyLoader supplies once when the class loads. Each static method passes its tag and
 * message straight through.
 */
package com.tencent.vas.component.webview;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.proxy.Logger;

public class WebViewLog {
    private static Logger logger = Hybrid.getProxyLoader();

    public WebViewLog() {
    }

    public static void logInfo(String tag, String msg) {
        WebViewLog.logger.info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        WebViewLog.logger.debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        WebViewLog.logger.error(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        WebViewLog.logger.warn(tag, msg);
    }
}
