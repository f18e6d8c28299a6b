/*
 * clearAll and clearCaches each call a fixed sequence of clear methods on other stores;
 * ForbiddenCommentPrefs is cleared by both, drafts only by clearCaches, and read-news and
 * picture-report flags only by clearAll.
 */
package com.tencent.reading.shareprefrence;

import com.tencent.reading.rss.TimeFilterPrefs;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;

public class PreferenceCleaner {

    public static void clearAll() {
        ConfigPrefs.clearSplashPicShowCount();
        ConfigPrefs.clearSilentDownload();
        ForbiddenCommentPrefs.clearForbidden();
        NewsReadPrefs.clearAll();
        PicSlidePrefs.clearAll();
        VotePrefs.clearVotes();
        ChannelPreviewPrefs.clearChannelPreview();
        WebViewResPrefs.clearResVersions();
        VideoPlayCountPrefs.clearVideoPlayCounts();
        LiveCommentReplyPrefs.clearReplyIds();
        TimeFilterPrefs.clearAll();
    }

    public static void clearCaches() {
        ForbiddenCommentPrefs.clearForbidden();
        DraftPrefs.clearDrafts();
        UploadImagePathPrefs.clearUploadImagePaths();
        ChannelRefreshTimeStore.clearConfig();
    }

}
