package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class UpdateMarkPrefs {
    /**
     * Null or empty str2 writes nothing. str is not checked, and a null str becomes the text
     * "null" in the key. The key is userCacheKey_str_str2, so marks are per user: user key "u"
     * with "a" and "b" gives "u_a_b".
     */
    public static void setUpdateMark(String str, String str2) {
        if (str2 == null || str2.length() <= 0) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        String str3 = "sp_up_mark";
        SharedPreferences.Editor edit = application.getSharedPreferences(str3, 0).edit();
        edit.putBoolean(userCacheKey + '_' + str + '_' + str2, true);
        ConfigPrefs.commitEditor(edit);
    }

    /**
     * Not guarded like the setters. An empty str2 builds a key the setter never writes, so the
     * result is false.
     */
    public static boolean isUpdateMarked(String str, String str2) {
        return AppGlobals.getApplication().getSharedPreferences("sp_up_mark", 0).getBoolean(UserInfoManager.getInstance().getUserInfo().getUserCacheKey() + '_' + str + '_' + str2, false);
    }

    public static void clearUpdateMark(String str, String str2) {
        if (str2 == null || str2.length() <= 0) {
            return;
        }
        String userCacheKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        Application application = AppGlobals.getApplication();
        String str3 = "sp_up_mark";
        SharedPreferences.Editor edit = application.getSharedPreferences(str3, 0).edit();
        edit.remove(userCacheKey + '_' + str + '_' + str2);
        ConfigPrefs.commitEditor(edit);
    }
}
