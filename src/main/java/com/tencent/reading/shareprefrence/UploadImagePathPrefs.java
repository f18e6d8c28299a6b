package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * Keys are used exactly as given, with no user prefix, so paths are shared across users. A missing
 * key reads as "", and clearUploadImagePaths removes every path.
 */
public class UploadImagePathPrefs {
    public static String getUploadImagePath(String str) {
        return AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", 0).getString(str, "");
    }

    public static void clearUploadImagePaths() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", 0).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void putUploadImagePath(String str, String str2) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", 0).edit();
        edit.putString(str, str2);
        ConfigPrefs.commitEditor(edit);
    }
}
