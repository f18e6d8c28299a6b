/*
 * Holds page-reporting state in static fields. setCurrentPage keeps the last non-empty page in
 * formerPage.
 */
package com.tencent.reading.boss;

import android.text.TextUtils;

public class ReportState {

    public static String formerPage = "";
    public static String referrerPage;
    public static String referrerChannel;
    public static String referrerArea;
    public static int lastSourceId = -1;

    private static String currentPage = "";
    private static String currentTab = "";

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(String pageName) {
        // Example: after pages "A" then "" then "C", formerPage is "B"; from an empty currentPage
        // it is not overwritten.
        if (!TextUtils.isEmpty(currentPage)) {
            formerPage = currentPage;
        }
        currentPage = pageName;
    }

    public static String getCurrentTab() {
        return currentTab;
    }

    public static void setCurrentTab(String tabName) {
        currentTab = tabName;
    }
}
