/*
 * Remembers which picture-set ids have been reported, as true flags in "sp_pic_slide_had_report";
 * markReported sets a flag, isReported checks one, and clearAll wipes them all and runs from
 * PreferenceCleaner.clearAll.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class PicSlidePrefs {

    /**
     * Exposes the preferences object so a caller can fetch it once and then pass it to
     * isReportedIn for many ids.
     */
    public static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("sp_pic_slide_had_report", Context.MODE_PRIVATE);
    }

    public static void clearAll() {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pic_slide_had_report", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void markReported(String picsetId) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pic_slide_had_report", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(picsetId, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isReported(String picsetId) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pic_slide_had_report", Context.MODE_PRIVATE);
        return prefs.getBoolean(picsetId, false);
    }

    /**
     * Performs the same lookup as isReported, but on whatever preferences object is passed, so the
     * answer comes from that file.
     */
    public static boolean isReportedIn(String picsetId, SharedPreferences prefs) {
        return prefs.getBoolean(picsetId, false);
    }

}
