/*
 * Holds the server base URLs as mutable static strings, starting from UrlConfig hosts and fixed
 * addresses. The static block runs once at class loading. In debuggable builds it first asks
 * DebugHelperService to load server settings from saved preferences. If the device forces the test
 * server, it then points every UrlConfig-based host except defaultHost at the test host. Finally
 * it applies the HTTPS setting. applyHttpsSetting is public, so it can run again later to switch
 * the scheme.
 */
package com.tencent.reading.api;

import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.apis.network.INetConfigService;
import com.tencent.thinker.framework.base.model.UrlConfig;

public class ServerUrls {
    public static String payUrl = "https://pay.portal.example/";
    public static String testUrl = "https://test.portal.example/";
    public static String defaultHost = UrlConfig.TEST_HOST;
    public static String mainUrl = UrlConfig.WRITE_HOST;
    public static String cdnUrl = UrlConfig.READ_HOST;
    public static String imageUrl = UrlConfig.READ_HOST_ALT;
    public static String videoUrl = UrlConfig.WRITE_HOST_ALT;
    public static String wiseUrl = "https://stats.portal.example/";
    public static String fallbackHost = UrlConfig.READ_HOST_BACKUP;
    public static String fingerSearchUrl = "http://fingersearch.wap.sogou.com/finger_search/finger_search.php";
    public static String weiboShortUrl = "https://api.weibo.com/2/short_url/shorten.json";
    public static String resConfigMethod = "getResConfig";

    static {
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            // This runs before the overrides below, so the test-server switch and the scheme
            // change are applied after it.
            DebugHelperService.PROXY.get().initServerFromSp();
        }
        if (DeviceIdentityUtil.isForceTestServer()) {
            cdnUrl = UrlConfig.TEST_HOST;
            mainUrl = UrlConfig.TEST_HOST;
            imageUrl = UrlConfig.TEST_HOST;
            videoUrl = UrlConfig.TEST_HOST;
            fallbackHost = UrlConfig.TEST_HOST;
        }
        applyHttpsSetting();
    }

    public static void applyHttpsSetting() {
        boolean z = true;
        // If the config lookup throws, the catch swallows it and all three URLs keep their current
        // values, because nothing is rewritten before the lookup.
        try {
            // HTTPS is chosen only when enableHttps returns exactly 1 and the device does not
            // force HTTP. Any other value, such as 0, selects HTTP.
            if (1 != INetConfigService.PROXY.get().enableHttps() || DeviceIdentityUtil.isForceHttp()) {
                z = false;
            }
            if (z) {
                cdnUrl = cdnUrl.replace("http:", "https:");
                mainUrl = mainUrl.replace("http:", "https:");
                imageUrl = imageUrl.replace("http:", "https:");
                return;
            }
            cdnUrl = cdnUrl.replace("https:", "http:");
            mainUrl = mainUrl.replace("https:", "http:");
            imageUrl = imageUrl.replace("https:", "http:");
        } catch (Throwable th) {
        }
    }
}
