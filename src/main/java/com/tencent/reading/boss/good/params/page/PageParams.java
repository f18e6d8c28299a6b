/*
 * Keeps the current and previous page identity in process-wide static fields that report builders
 * read. Each updatePageId call shifts the current values into the ref fields before recording the
 * new page, except the very first call, which leaves the ref fields empty.
 */
package com.tencent.reading.boss.good.params.page;

import com.tencent.reading.boss.PageState;

public class PageParams {
    public static String channel = "";
    public static String pageId = "";
    private static boolean first = true;
    public static String refChannel = "";
    public static String refPageId = "";
    public static String refTab = "";
    public static String tab = "";

    public static void updatePageId(String str) {
        // The first call has no earlier page, so the referrer fields are cleared instead of
        // copied.
        if (first) {
            first = false;
            pageId = str;
            channel = PageState.getCurrentPage();
            tab = PageState.getReferrer();
            refPageId = "";
            refTab = "";
            refChannel = "";
            return;
        }
        // The current values become the referrer values before the new page is recorded.
        refPageId = pageId;
        refChannel = channel;
        refTab = tab;
        pageId = str;
        channel = PageState.getCurrentPage();
        tab = PageState.getReferrer();
    }
}
