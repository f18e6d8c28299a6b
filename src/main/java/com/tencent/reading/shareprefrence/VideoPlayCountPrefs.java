/*
 * Stores a play count per video id and per user in "sp_video_play_count". The key is
 * "video_play_count_" plus the user cache key, an underscore and the id. Reads and writes build
 * the same key, so a count set under one user is not seen once the user cache key changes.
 * clearVideoPlayCounts wipes the counts of all users.
 */
package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class VideoPlayCountPrefs {
    public static int getVideoPlayCount(String id) {
        int count = 0;
        // A null or empty id returns 0 without touching storage, matching the setter, which writes
        // nothing for such an id.
        if (!TextUtils.isEmpty(id)) {
            String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_video_play_count", Context.MODE_PRIVATE);
            count = sharedPreferences.getInt("video_play_count_" + userCacheKey + '_' + id, 0);
        }
        return count;
    }

    public static void clearVideoPlayCounts() {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_video_play_count", Context.MODE_PRIVATE).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void setVideoPlayCount(String id, int count) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_video_play_count", Context.MODE_PRIVATE).edit();
        // For example, user key "u" and id "v1" give the key "video_play_count_u_v1".
        edit.putInt("video_play_count_" + userCacheKey + '_' + id, count);
        ConfigPrefs.commitEditor(edit);
    }
}
