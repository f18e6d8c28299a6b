/*
 * Static WebView helpers: one resets a view's scroll and motion, and the others read the Chrome
 * major version from a BaseWebView's user agent and store it in the "sp_config" preferences. Later
 * calls can then read the stored version without a view at hand.
 */
package com.tencent.thinker.basecomponent.base.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.tencent.reading.persistent.MmkvPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView助手类<br>
 */
public class WebViewHelper {

    /**
     * 重置webview的滚动位置
     */
    public static void resetScroll(WebView activeView) {
        if (activeView != null) {
            activeView.scrollTo(0, 0);
            activeView.clearAnimation();
            activeView.flingScroll(0, 0);
        }
    }

    /**
     * Returns 0 until parseChromeVersion has stored a positive version.
     */
    public static int getSavedChromeVersion() {
        return readChromeVersion();
    }

    /**
     * 从UA中解析webview的chrome主版本号，解析成功时保存
     */
    public static int parseChromeVersion(BaseWebView webView) {
        int version = 0;
        if (webView != null) {
            // Takes the first "Chrome/" followed by digits; for a user agent containing
            // "Chrome/34.0.1847" the group is "34", because the dot ends the \d+ run.
            Pattern pattern = Pattern.compile("Chrome/(\\d+)");
            Matcher matcher = pattern.matcher(webView.getSettings().getUserAgentString());
            if (matcher.find()) {
                try {
                    version = Integer.parseInt(matcher.group(1)); // Chrome/34
                } catch (Exception e) {
                    version = 0;
                }
            }
        }
        // Only positive results are written, so a failed parse never replaces an earlier stored
        // version with 0.
        if (version > 0) {
            saveChromeVersion(version);
        }
        return version;
    }

    private static void saveChromeVersion(int v) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("sp_chrome_version", v);
        edit.apply();
    }

    private static int readChromeVersion() {
        return getPreferences().getInt("sp_chrome_version", 0);
    }


    private static SharedPreferences getPreferences() {
        return MmkvPreferences.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE);
    }
}
