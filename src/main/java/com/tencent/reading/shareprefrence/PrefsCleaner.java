/*
 * Groups the per-feature preference wipes into two bulk resets, each running its clear calls one
 * after another on the caller's thread.
 */
package com.tencent.reading.shareprefrence;

import com.tencent.reading.rss.ChannelTimeFilterPrefs;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;

/**
 * 集中清除SharedPrefs
 */
public class PrefsCleaner {

    public static void clearAll() {
        AppSharedPrefs.clearSplashPicShowCount();
        AppSharedPrefs.clearSilentDownload();
        ForbidCommentPrefs.clearForbidden();
        NewsReadPrefs.clearAll();
        PicSlidePrefs.clearAll();
        VotePrefs.clearVotes();
        ChannelPreviewPrefs.clearChannelPreview();
        WebviewResVersionPrefs.clearResVersions();
        VideoPlayCountPrefs.clearVideoPlayCounts();
        LiveCommentReplyPrefs.clearReplyIds();
        ChannelTimeFilterPrefs.clearTimeFilters();
    }

    /**
     * Shares only ForbidCommentPrefs.clearForbidden with clearAll, so calling both resets clears
     * that store twice, which does no harm because clearing can be repeated.
     */
    public static void clearDraftAndRss() {
        ForbidCommentPrefs.clearForbidden();
        DraftPrefs.clearDrafts();
        UploadImagePathPrefs.clearUploadImagePaths();
        ChannelRefreshTimes.clearRefreshTimes();
    }

}
