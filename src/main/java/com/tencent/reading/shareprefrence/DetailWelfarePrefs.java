/*
 * Records per-day welfare flags for the article detail screen in the private preferences file
 * sp_detail_welfare_state, and reads a remote switch that turns welfare off. Each flag key is a
 * prefix such as news_ or news_bubble_clp_ joined to today's date from getTodayDate. A setter and
 * its matching getter therefore meet only on the same calendar day, and every new day reads false
 * until the flag is set again. The same file also holds a logout_state flag, which carries no date
 * suffix.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.utils.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailWelfarePrefs {

    public static void setNewsRead() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        // The key looks like news_yyyy-MM-dd, and the bubble keys below use the same date suffix,
        // so all three daily flags reset together when the date string changes.
        String key = "news_" + getTodayDate();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, true);
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isNewsRead() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        String key = "news_" + getTodayDate();
        return sp.getBoolean(key, false);
    }

    public static void setNewsBubbleClpShown() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        String key = "news_bubble_clp_" + getTodayDate();
        AppSharedPrefs.commitEditor(sp.edit().putBoolean(key, true));
    }

    public static boolean isNewsBubbleClpShown() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        String key = "news_bubble_clp_" + getTodayDate();
        return sp.getBoolean(key, false);
    }

    public static void setNewsBubbleContShown() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        String key = "news_bubble_cont_" + getTodayDate();
        AppSharedPrefs.commitEditor(sp.edit().putBoolean(key, true));
    }

    public static boolean isNewsBubbleContShown() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        String key = "news_bubble_cont_" + getTodayDate();
        return sp.getBoolean(key, false);
    }

    /**
     * Type 0 maps to today's news_ key and type 1 to today's short_video_ key. Any other type
     * matches no case and returns the empty string, and so does a key that was never written.
     */
    private static String getWelfareValue(int type) {
        String ret = "";
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state",
                Context.MODE_PRIVATE);
        switch (type) {
            case 0:
                ret = sp.getString("news_" + getTodayDate(), "");
                break;
            case 1:
                ret = sp.getString("short_video_" + getTodayDate(), "");
        }

        return ret;
    }

    public static String getTodayShortVideoState() {
        return getWelfareValue(1);
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default time zone, so the day boundary is
     * local midnight on the device. A new formatter is built on each call, so no formatter
     * instance is shared between threads.
     */
    private static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * This flag has no date suffix, so it keeps its value across days. commit() writes
     * synchronously on the calling thread.
     */
    public static void setLogoutState(boolean state) {
        SharedPreferences preferenceFile = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferenceFile.edit();
        editor.putBoolean("logout_state", state);
        editor.commit();
    }

    /**
     * The helper is looked up through AppManifest and its config is cast to RemoteConfigV2. The
     * result comes only from remote config; no local preference is read.
     */
    public static boolean isWelfareDisabled() {
        INewsRemoteConfigHelper helper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 config = (RemoteConfigV2) helper.getConfig();
        return config.getDisableWelfare();
    }

}
