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
        HeadsUpCallbacks.clear();
        WebViewResPrefs.clearResVersions();
        VideoPlayCountPrefs.clearVideoPlayCounts();
        CommentListAdapter.clear();
        TimeFilterPrefs.clearAll();
    }

    public static void clearCaches() {
        ForbiddenCommentPrefs.clearForbidden();
        DraftPrefs.clearDrafts();
        UploadImagePathPrefs.clearUploadImagePaths();
        ChannelRefreshTimeStore.clearConfig();
    }

}
