/*
 * Stores the number of stuck articles as an int in the sp_boot_startup preferences, and reads back
 * 0 when nothing has been set.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.prefs.PrefsUtils;

public class StickArticlePrefs {

    private static SharedPreferences getPrefs() {
        return PrefsUtils.getPreferences("sp_boot_startup", 0);
    }

    public static int getStickArticleNums() {
        return getPrefs().getInt("sp_stick_article_nums", 0);
    }

    public static void setStickArticleNums(int nums) {
        // apply() updates memory at once and writes to disk asynchronously.
        getPrefs().edit().putInt("sp_stick_article_nums", nums).apply();
    }


}
