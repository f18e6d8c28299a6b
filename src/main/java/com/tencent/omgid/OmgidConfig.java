/*
 * Holds process-wide static settings that other SDK code reads through the getters: the ID host,
 * the report host, an exception handler, a shared Properties object and an extra string. The
 * setters ignore empty or null input, so a bad call leaves the previous value in place. The ID
 * host is normalized and then checked as a URL before it replaces the default.
 */
package com.tencent.omgid;

import android.text.TextUtils;

import com.tencent.omgid.device.Logger;
import com.tencent.omgid.exception.ExceptionHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class OmgidConfig {

    private static String omgidHost = "http://idhost.example";
    private static String bossReportHost = "https://report.example/";
    private static ExceptionHandler exceptionHandler;
    private static Properties properties;
    private static String extra;

    static{
        // The same Properties instance is always returned by getProperties, so entries a caller
        // adds are seen by every other reader.
        properties = new Properties();
        extra = "";
    }

    public static ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public static String getOmgidHost() {
        return omgidHost;
    }

    private static String normalizeUrl(String url) {
        StringBuilder builder = new StringBuilder(url.length() + 10);
        if (!url.startsWith("http")) {
            builder.append("http://");
        }
        builder.append(url);
        if (!url.endsWith("/")) {
            builder.append("/");
        }
        return builder.toString();
    }

    public static Properties getProperties() {
        return properties;
    }

    public static void setExceptionHandler(ExceptionHandler exceptionHandler) {
        // A null handler is ignored, so once set the handler cannot be cleared through this
        // method.
        if (exceptionHandler != null) {
            OmgidConfig.exceptionHandler = exceptionHandler;
        }
    }

    public static void setOmgidHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        host = normalizeUrl(host);
        try {
            // The URL is built only to check its form; if it is malformed the warning is logged
            // and the earlier host stays.
            new URL(host);
        } catch (MalformedURLException e) {
            Logger.warn("setBossReportUrl setBossReportHost " + e);
            return;
        }
        omgidHost = host;
        Logger.debug("setOmgidHost host:" + omgidHost);
    }

    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public static String getBossReportHost() {
        return bossReportHost;
    }

    public static void setExtra(String inExtra) {
        // Empty or null input keeps the previous extra, which starts as an empty string.
        if (TextUtils.isEmpty(inExtra)) {
            return;
        }
        extra = inExtra;
    }

    public static String getExtra(){
        return extra;
    }
}
