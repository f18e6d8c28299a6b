/*
 * Holds the hosts used to build request URLs as mutable statics. On class load the static block
 * may load a debug server choice, may switch the main hosts to the test host, and then applies the
 * HTTP or HTTPS scheme.
 */
package com.tencent.reading.api;

import com.tencent.reading.http.NetConfig;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.model.UrlConfig;

public class ApiConfig {

    public static String payUrl = "https://pay.host.example/";
    public static String testUrl = "https://test.host.example/";
    public static String defaultHost = UrlConfig.TEST_HOST;
    public static String newsHost = UrlConfig.WRITE_HOST;
    public static String apiHost = UrlConfig.READ_HOST;
    /**
     * apiHost under the name some request classes read; applyProtocol sets it to apiHost.
     */
    public static String API_HOST;
    public static String h5Host = UrlConfig.READ_HOST_ALT;
    public static String cdnHost = UrlConfig.WRITE_HOST_ALT;
    public static String wiseUrl = "https://service.host.example/";
    public static String shareHost = UrlConfig.READ_HOST_BACKUP;
    public static String weiboShortUrl = "https://api.weibo.com/2/short_url/shorten.json";
    public static String resConfigCgi = "getResConfig";

    static {
        // Runs after the field initialisers above, so it sees the default hosts.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            DebugHelperService.PROXY.get().initServerFromSp();
        }
        // Overrides five hosts, but not testUrl, payUrl, wiseUrl or defaultHost.
        if (DeviceIdentities.isForceTestServer()) {
            apiHost = UrlConfig.TEST_HOST;
            newsHost = UrlConfig.TEST_HOST;
            h5Host = UrlConfig.TEST_HOST;
            cdnHost = UrlConfig.TEST_HOST;
            shareHost = UrlConfig.TEST_HOST;
        }
        applyProtocol();
    }

    public static void applyProtocol() {
        try {
            // HTTPS is used only when the config value is exactly 1 and HTTP is not forced.
            boolean isUseHttps = 1 == NetConfig.getInstance().getEnableHttps();
            isUseHttps = isUseHttps && !DeviceIdentities.isForceHttp();
            if (isUseHttps) {
            	apiHost = apiHost.replace("http:", "https:");
                newsHost = newsHost.replace("http:", "https:");
                h5Host = h5Host.replace("http:", "https:");
            } else {
                apiHost = apiHost.replace("https:", "http:");
                newsHost = newsHost.replace("https:", "http:");
                h5Host = h5Host.replace("https:", "http:");
            }
        } catch (Throwable ignored) {

        }
        // Runs even when the block above throws, because the Throwable is swallowed.
        API_HOST = apiHost;
    }

}
