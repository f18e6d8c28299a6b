/*
 * Stores the ad cookie in ConfigPrefs and decides, from the API name in a URL, whether a request
 * should carry it.
 */
package com.tencent.reading.api;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * 保存广告 cookie, 并判断接口是否需要携带广告 cookie
 */
public class AdCookieHelper {

    /**
     * Used when remote config gives a null or empty list.
     */
    private static final String[] defaultCgis = { "getSubNewsContent", "getMoreRelatedVideo", "getSubNewsInterest",
                                                "getSubNewsChlidInterest", "getAdPageDynamic" };

    private static final class AdCookieHolder {

        public static final AdCookieHelper instance = new AdCookieHelper();

    }

    private TreeSet<String> supportedCgis;

    /**
     * Runs once, on the first getInstance call, so later changes to remote config are not seen.
     */
    private AdCookieHelper() {
        String [] cgis = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSupportAdCookieParamCgis();
        if (cgis == null || cgis.length <= 0) {
            cgis = defaultCgis;
        }
        supportedCgis = new TreeSet<String>(Arrays.asList(cgis));
    }

    public static AdCookieHelper getInstance() {
        return AdCookieHolder.instance;
    }

    public String getAdCookie() {
        return ConfigPrefs.getConfigString("ad_cookie_key");
    }

    public void setAdCookie(String adCookie) {
        // Empty or null cookies are ignored, so the stored one is kept.
        if (TextUtils.isEmpty(adCookie)) {
            return;
        }
        ConfigPrefs.setConfigString("ad_cookie_key", adCookie);
    }

    public boolean isAdCookieCgi(String apiUrl) {
        //URL http[s]://xxx.xxx.com:12345/aaa/bbb.js?qqq=vvv
        //URL http[s]://xxx.xxx.com:12345/aaa/bbb.js
        int tIndex1 = apiUrl.indexOf(":");
        // No colon, or a colon at index 0, means there is no scheme.
        if (tIndex1 <= 0) {
            return false;
        }
        // Starting three past the colon skips "://", so this finds the first slash after the host,
        // and the name starts right after it. If there is no such slash, indexOf gives -1 and the
        // scan starts at index 0.
        int tIndex2 = apiUrl.indexOf('/', tIndex1 + 3);
        tIndex1 = tIndex2 + 1;
        int tIndex3 = apiUrl.length();
        for (int i = tIndex1; i < tIndex3; ++i) {
            // The name ends at the first '?' or '#'.
            if ("?#".indexOf(apiUrl.charAt(i)) != -1) {
                tIndex3 = i;
                break;
            }
        }
        if (tIndex1 >= tIndex3) {
            return false;
        }
        String apiName = apiUrl.substring(tIndex1, tIndex3);

        return supportedCgis != null && supportedCgis.contains(apiName);
    }
}
