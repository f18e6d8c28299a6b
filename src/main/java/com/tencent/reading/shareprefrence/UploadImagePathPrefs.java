/*
 * Maps caller-chosen keys to image file paths in the private preference file
 * "sp_upload_image_path", reopened from the application context on each call. Puts and the full
 * clear save through ConfigPrefs.commitEditor, and a missing key reads as the empty string.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class UploadImagePathPrefs {
    public static String getUploadImagePath(String key) {
        return AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Removes every stored path at once, not just one key.
     */
    public static void clearUploadImagePaths() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", Context.MODE_PRIVATE).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void putUploadImagePath(String key, String path) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_upload_image_path", Context.MODE_PRIVATE).edit();
        edit.putString(key, path);
        ConfigPrefs.commitEditor(edit);
    }
}
