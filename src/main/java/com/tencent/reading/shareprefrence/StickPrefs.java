/*
 * Records a timestamp per news id in the "sp_stick" preference file, reopening it by name on each
 * call, and hands back all stored id-to-time entries at once. The two write methods catch and
 * print any exception rather than propagating it, so a failed write leaves the caller unaware.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

import java.util.Map;

/**
 * 顶feed流的sp
 */
public class StickPrefs {

    public static void setStickTime(String newsId, long time) {
        try {
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_stick", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(newsId, time);
            saveEditor(edit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeStick(String newsId) {
        try {
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_stick", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove(newsId);
            saveEditor(edit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveEditor(SharedPreferences.Editor edit) {
        // Before Gingerbread, commit() writes to disk synchronously. From Gingerbread on, apply()
        // updates memory at once and queues the disk write in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static Map<String, ?> getAllStick() {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_stick", Context.MODE_PRIVATE);
        // Keys are news ids, and values written by setStickTime are Long timestamps.
        return prefs.getAll();
    }
}
