/*
 * Persists a one-time flag recording whether the audio guide has been shown, in a private
 * SharedPreferences file named ZtAudioSpConfig. isGuideShown and markGuideShown pass a fixed key
 * to the generic boolean helpers, which read with a default of false and write through
 * commitEditor.
 */
package com.tencent.reading.rss.special3.audio;

import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

public class AudioGuidePrefs {

    public static boolean isGuideShown() {
        return getBoolean("key_zt_audio_guide_has_shown");
    }

    public static void markGuideShown() {
        setBoolean("key_zt_audio_guide_has_shown", true);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // Editor.apply, the asynchronous write, exists only from API 9, so older devices fall back
        // to the synchronous commit.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    /**
     * 对应 ZtAudioSpConfig
     */
    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("ZtAudioSpConfig", 0);
    }
}
