/*
 * Pulls the major Chrome version out of a BaseWebView's user agent and stores it as an int under
 * sp_chrome_version in the sp_config preferences. Reading it back gives 0 when no version has been
 * stored. The class also offers resetScroll for any WebView.
 */
package com.tencent.thinker.basecomponent.base.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.tencent.reading.persistent.MmkvPreferenceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper for extracting Chrome version from WebSettings.userAgentString
 * and persist to preferences.
 */
public class ChromeVersionUtils {

    public static int getSavedChromeVersion() {
        return loadSavedChromeVersion();
    }

    public static int parseChromeVersion(BaseWebView webView) {
        int version = 0;
        if (webView != null) {
            // Takes the digits right after Chrome/ up to the first non-digit; no match, or a
            // number too large for an int, leaves 0.
            Pattern pattern = Pattern.compile("Chrome/(\\d+)");
            Matcher matcher = pattern.matcher(webView.getSettings().getUserAgentString());
            if (matcher.find()) {
                try {
                    version = Integer.parseInt(matcher.group(1));
                } catch (Exception e) {
                }
            }
        }
        // Only positive results are saved, so a failed parse never overwrites a version stored
        // earlier.
        if (version > 0) {
            saveChromeVersion(version);
        }
        return version;
    }

    private static SharedPreferences getPrefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE);
    }

    private static void saveChromeVersion(int version) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("sp_chrome_version", version);
        editor.apply();
    }

    /**
     * 重置webview的滚动状态
     * @param webView
     */
    public static void resetScroll(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            webView.scrollTo(0, 0);
            webView.clearAnimation();
            webView.flingScroll(0, 0);
        }
    }

    private static int loadSavedChromeVersion() {
        return getPrefs().getInt("sp_chrome_version", 0);
    }
}
