/*
 * Remembers the current and previous page id, together with the page and tab read from ReportState
 * when each id was set. Every update after the first shifts the current values into the previous
 * ones.
 */
package com.tencent.reading.boss.good.params.page;

import com.tencent.reading.boss.ReportState;

public class PageTracker {
    public static String currentPageId = "";
    private static boolean isFirstUpdate = true;
    public static String currentSessionValue = "";
    public static String currentSessionKey = "";
    public static String previousPageId     = "";
    public static String previousSessionValue = "";
    public static String previousSessionKey   = "";

    public static void updatePageId(String pid) {
        // The first call has no earlier page, so the previous fields are cleared instead of being
        // filled from the initial empty current values.
        if (isFirstUpdate) {
            isFirstUpdate = false;
            currentPageId = pid;
            currentSessionKey = ReportState.getCurrentPage();
            currentSessionValue = ReportState.getCurrentTab();
            previousPageId = "";
            previousSessionValue = "";
            previousSessionKey = "";
        } else {
            // The previous fields must be copied before the current ones are overwritten. Example:
            // after updates "A" then "B", previousPageId is "A" and currentPageId is "B".
            // Reversing the order would make both equal "B".
            previousPageId = currentPageId;
            previousSessionKey = currentSessionKey;
            previousSessionValue = currentSessionValue;
            
            currentPageId = pid;
            currentSessionKey = ReportState.getCurrentPage();
            currentSessionValue = ReportState.getCurrentTab();
        }
    }
}
