/*
 * Stores video-ad string values in one private preferences file named by Key.SP_NAME, opened
 * through the preference manager on each call. Reads default to an empty string. Writes and
 * removals with an empty key are skipped, and so are writes with an empty value.
 */
package com.tencent.reading.video.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.persistent.MmkvPreferenceManager;

/**
 * 视频广告相关的 sp 数据存储
 */
public class AdDownloadPrefs {

    /**
     * 获取视频广告SharedPreference
     */
    private static SharedPreferences prefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2(Key.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * putString never stores an empty value, so for values written through this class an empty
     * result means the key is absent.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        prefs().edit().remove(key).apply();
    }

    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static class Key {

        private static final String SP_NAME = "sp_ad_download_config";
    }

}
