/*
 * Holds process-wide static page context that video reporting reads: the current page id, the
 * previous (ref) page id, the source tag, the channel id and the real channel id. setCurrentPageId
 * moves the old id into refPageId only when the page actually changes. setSourceTagAndResetPage
 * clears the page context whenever the tag is not kb_video_news. The getters for page id, ref id
 * and source tag turn null into an empty string.
 */
package com.tencent.reading.kkvideo.report;

import android.text.TextUtils;

public class VideoPageState {

    /**
     * 当前页面id
     **/
    private static String currentPageId = "";
    /**
     * 引用页面id，可能不存在
     **/
    private static String refPageId = "";
    /**
     * 当前页面渠道id
     **/
    private static String sourceTag = "";
    /**
     * 当前页面源id
     **/
    private static String channelId = "";

    private static String realChannelId = "";

    public static String getRealChannelId() {
        return realChannelId;
    }

    public static void setRealChannelId(String realChannelId1) {
        realChannelId = realChannelId1;
    }

    /**
     * Matches only the two detail page ids; TextUtils.equals tolerates a null current id.
     */
    public static boolean isVideoDetailPage() {
        return TextUtils.equals(VideoPageState.getCurrentPageId(), "videodetailPage")
                || TextUtils.equals(VideoPageState.getCurrentPageId(), "albumDetailPage");
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId1) {
        channelId = channelId1;
    }

    public static String getSourceTag() {
        return TextUtils.isEmpty(sourceTag) ? "" : sourceTag;
    }

    public static void setSourceTag(String tag) {
        VideoPageState.sourceTag = tag;
    }

    public static String getCurrentPageId() {
        return TextUtils.isEmpty(currentPageId) ? "" : currentPageId;
    }

    public static void setCurrentPageId(String pageKey) {
        // Setting the same id twice keeps the ref id. For example, setting A, then B, then B
        // leaves ref A and current B.
        if (!TextUtils.equals(pageKey, currentPageId)) {
            refPageId = currentPageId;
        }
        VideoPageState.currentPageId = pageKey;
    }

    public static String getRefPageId() {
        return TextUtils.isEmpty(refPageId) ? "" : refPageId;
    }

    public static void setSourceTagAndResetPage(String sourceTag) {
        setSourceTag(sourceTag);
        if (!TextUtils.equals(sourceTag, "kb_video_news")) {
            setCurrentPageId("other");
            refPageId = "";
            channelId = "";
        }
    }
}
