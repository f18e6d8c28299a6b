/*
 * Holds the current page, previous page, channel, tab and real-channel values as process-wide
 * static state. The reporter reads these into the common properties of each event, so they must be
 * set before a report for the event to carry the right page; nothing here is synchronized.
 */
package com.tencent.reading.kkvideo.report;

import android.text.TextUtils;

public class PageTracker {
    private static String pageId = "";
    private static String refPageId = "";
    private static String channelId = "";
    private static String pageTab = "";
    private static String realChannelId = "";

    public static String getRealChannelId() {
        return realChannelId;
    }

    public static void setRealChannelId(String realChannelId) {
        PageTracker.realChannelId = realChannelId;
    }

    public static void setPageTab(String pageTab) {
        PageTracker.pageTab = pageTab;
    }

    public static String getPageTab() {
        return pageTab;
    }

    public static String getChannelId() {
        return TextUtils.isEmpty(channelId) ? "" : channelId;
    }

    public static void setChannelId(String channelId) {
        PageTracker.channelId = channelId;
    }

    /**
     * Only a change of page moves the old id into refPageId, so setting the same id twice keeps
     * the earlier referrer. Example: set A, then B, then B again leaves pageId B and refPageId A.
     */
    public static void setPageId(String pageId) {
        if (!TextUtils.equals(pageId, PageTracker.pageId)) {
            PageTracker.refPageId = PageTracker.pageId;
        }
        PageTracker.pageId = pageId;
    }

    public static String getPageId() {
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }

    public static String getRefPageId() {
        return TextUtils.isEmpty(refPageId) ? "" : refPageId;
    }
    public static void setChannelAndResetPage(String chId){
        PageTracker.channelId = chId;
        // Any channel except kb_video_news resets the page id to other and clears the referrer and
        // tab. For that channel the page values are left as they are.
        if(!TextUtils.equals(chId, "kb_video_news")){
            pageId = "other";
            refPageId = "";
            pageTab = "";
        }
    }

    public static boolean isVideoDetailPage() {
        return TextUtils.equals(getPageId(), "videodetailPage") || TextUtils.equals(getPageId(), "albumDetailPage");
    }
}
