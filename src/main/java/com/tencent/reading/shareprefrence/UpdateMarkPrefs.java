package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class UpdateMarkPrefs {
    /**
     * Null or empty replyId writes nothing. commentId is not checked, and a null commentId becomes
     * the text "null" in the key. The key is userCacheKey_commentId_replyId, so marks are per user:
     * user key "u" with "a" and "b" gives "u_a_b".
     */
    public static void setUpdateMark(String commentId, String replyId) {
        if (replyId == null || replyId.length() <= 0) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE).edit();
        edit.putBoolean(userCacheKey + '_' + commentId + '_' + replyId, true);
        ConfigPrefs.commitEditor(edit);
    }

    /**
     * Not guarded like the setters. An empty replyId builds a key the setter never writes, so the
     * result is false.
     */
    public static boolean isUpdateMarked(String commentId, String replyId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE).getBoolean(UserInfoManager.getInstance().getUserInfo().getUserCacheKey() + '_' + commentId + '_' + replyId, false);
    }

    public static void clearUpdateMark(String commentId, String replyId) {
        if (replyId == null || replyId.length() <= 0) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE).edit();
        edit.remove(userCacheKey + '_' + commentId + '_' + replyId);
        ConfigPrefs.commitEditor(edit);
    }
}
