/*
 * Keeps boolean flags in the app-private preference file SP_NAME, and any key not present reads as
 * false. The guide flag wraps one such key: isGuideShown reads it and setGuideShown stores true.
 */
package com.tencent.reading.rss.special3.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

public class ZtAudioSpHelper {

    private static final String KEY_GUIDE = "key_zt_audio_guide_has_shown";
    private static final String SP_NAME = "ZtAudioSpConfig";

    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // apply() writes asynchronously and exists from API 9; commit() writes synchronously and
        // is used only below that level.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static boolean readBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    public static boolean isGuideShown() {
        return readBoolean(KEY_GUIDE);
    }

    public static void setGuideShown() {
        saveBoolean(KEY_GUIDE, true);
    }
}
