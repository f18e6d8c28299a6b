/*
 * Static helpers for WebViews: two ways to move a page back to the top, and reading the engine's
 * Chrome major version from the user agent and caching it in debug preferences.
 */
package com.tencent.reading.webview.utils;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.ui.view.BaseWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtil {

    public static final String TAG = "WebViewUtil";

    /**
     * 让WebView强制滚动到 (0,0) 位置,
     * 回到页面顶部
     */
    public static void scrollToTopHacking(WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        // A synthetic down touch followed by a cancel at (0,0) is sent to interrupt any scroll in
        // progress before jumping to the top.
        mWebView.dispatchTouchEvent(MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mWebView.dispatchTouchEvent(MotionEvent.obtain(1, 1, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        mWebView.scrollTo(0, 0);
    }

    /**
     * 让WebView强制滚动到 (0,0) 位置
     */
    public static void scrollToTop(WebView mWebView) {
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
            mWebView.clearAnimation();
            mWebView.flingScroll(0, 0);
        }
    }

    /**
     * 读取当前使用的Chrome版本
     * <p/>
     * 首次调用前必须调用 getChromeVersion(BaseWebView webView) 启动初始化
     *
     * @return 实际的Chrome版本
     */
    public static int getChromeVersion() {
        // Returns only what the overload below last stored, so that overload must have run at
        // least once.
        return DebugPrefs.getChromeVersion();
    }

    /**
     * 设置当前使用的Chrome版本
     *
     * @return 实际的Chrome版本
     */
    public static int getChromeVersion(BaseWebView webView) {
        int chromeVer = 0;
        if (webView != null) {
            // Takes the digits after "Chrome/": a user agent containing "Chrome/74.0.3729.157"
            // gives 74. A null view, no match or a parse failure gives 0.
            Pattern pattern = Pattern.compile("Chrome/(\\d+)");
            Matcher matcher = pattern.matcher(webView.getSettings().getUserAgentString());
            if (matcher.find()) {
                try {
                    chromeVer = Integer.parseInt(matcher.group(1));
                } catch (Exception e) {
                    chromeVer = 0;
                }
            } else {
                chromeVer = 0;
            }
        }
        // Only positive values are stored, so a failed read keeps the previously saved version.
        if (chromeVer > 0) {
            DebugPrefs.setChromeVersion(chromeVer);
        }
        return chromeVer;
    }
}
