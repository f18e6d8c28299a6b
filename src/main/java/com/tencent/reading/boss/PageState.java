/*
 * Process-wide static record of navigation state. It holds the current and previous page names,
 * the referrer, and public fields for title, url, source and index that callers write directly.
 */
package com.tencent.reading.boss;

import android.text.TextUtils;

public class PageState {

    /**
     * 页面
     */
    public static String pageTitle;

    /**
     * 访问 url
     */
    public static String pageUrl;

    /**
     * 页面来源
     */
    public static String pageSource;

    /**
     * 页面索引
     */
    public static int pageIndex = -1;

    /**
     * 上一页面
     */
    public static String previousPageName = "";

    /**
     * 当前页面
     */
    private static String currentPageName = "";

    /**
     * 来源页面
     */
    private static String referrer = "";

    /**
     * An empty current name is never pushed into previousPageName. For example, after
     * setCurrentPage("b"), then (""), then ("c"), previousPageName is still b.
     */
    public static void setCurrentPage(String pageName) {
        if ((!TextUtils.isEmpty(currentPageName))) {
            previousPageName = currentPageName;
        }
        currentPageName = pageName;
    }

    public static String getCurrentPage() {
        return currentPageName;
    }

    public static void setReferrer(String referrer) {
        PageState.referrer = referrer;
    }

    public static String getReferrer() {
        return referrer;
    }
}
