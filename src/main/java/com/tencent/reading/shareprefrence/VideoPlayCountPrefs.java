package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class VideoPlayCountPrefs {
    /**
     * A null or empty id returns 0 without reading. The key is
     * video_play_count_<userCacheKey>_<id>, so counts are per user: user key "u" and id "v" give
     * video_play_count_u_v.
     */
    public static int getVideoPlayCount(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_video_play_count", 0);
            i = sharedPreferences.getInt("video_play_count_" + userCacheKey + '_' + str, 0);
        }
        return i;
    }

    /**
     * Removes the counts of all users, not only the current one.
     */
    public static void clearVideoPlayCounts() {
        Application application = AppGlobals.getApplication();
        String str = "sp_video_play_count";
        SharedPreferences.Editor edit = application.getSharedPreferences(str, 0).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void setVideoPlayCount(String str, int i) {
        // An empty id is ignored, matching getVideoPlayCount, which returns 0 for it.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        String str2 = "sp_video_play_count";
        SharedPreferences.Editor edit = application.getSharedPreferences(str2, 0).edit();
        edit.putInt("video_play_count_" + userCacheKey + '_' + str, i);
        ConfigPrefs.commitEditor(edit);
    }
}
