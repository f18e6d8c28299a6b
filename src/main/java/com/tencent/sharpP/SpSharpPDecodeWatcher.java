/*
 * Persists SharpP watcher state in the private "sp_fresco" SharedPreferences, reached through
 * ImageLoader2's application context. It stores the enable flag under "enable_sharpp", the close
 * count under "close_times" and the reopen time under "open_time". Each setter opens its own
 * editor and saves it through commit, and each getter falls back to a default when its key is
 * absent.
 */
package com.tencent.sharpP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.thinker.imagelib.ImageLoader2;

public class SpSharpPDecodeWatcher  {
    public static void setEnableSharpP(boolean open) {
        SharedPreferences.Editor editor = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enable_sharpp", open);
        commit(editor);
    }

    public static void setCloseTimes(int times) {
        SharedPreferences.Editor editor = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE).edit();
        editor.putInt("close_times", times);
        commit(editor);
    }

    public static int getCloseTimes() {
        SharedPreferences sp = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE);
        return sp.getInt("close_times", 0);
    }

    /**
     * apply writes asynchronously and exists from API level 9; older versions use the synchronous
     * commit instead.
     */
    public static void commit(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            editor.commit();
        else
            editor.apply();
    }

    public static long getReOpenSharpPTime() {
       SharedPreferences sp = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE);
       // With no stored time, the default is the current time, so checks made later count it as
       // already reached.
       return sp.getLong("open_time", System.currentTimeMillis());
    }

    public static boolean getEnableSharpP() {
        SharedPreferences sp = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE);
        // Defaults to true, so SharpP is enabled until a failure stores false.
        return sp.getBoolean("enable_sharpp", true);
    }

    public static void setReOpenSharpPTime(long time) {
        SharedPreferences.Editor editor = ImageLoader2.getAppContext().getSharedPreferences("sp_fresco", Context.MODE_PRIVATE).edit();
        editor.putLong("open_time", time);
        commit(editor);
    }

}
