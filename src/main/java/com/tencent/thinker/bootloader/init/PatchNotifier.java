/*
 * Sends the patch notification broadcast and records when it was sent. isPatchStale later compares
 * that time with now to tell whether more than two hours have passed. The timestamp lives in a
 * private SharedPreferences file.
 */
package com.tencent.thinker.bootloader.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 补丁工具
 *
 */
public class PatchNotifier {
    public static void sendPatchNotify(Context context, String type) {
        Intent intent = new Intent("com.tencent.sigma.patch.notify.hot");
        intent.putExtra("from", type);
        // Only receivers holding the permission named by the package name plus ".permisson.ACTION"
        // get the broadcast.
        context.sendBroadcast(intent, context.getPackageName() + ".permisson.ACTION");

        StartTimeStore.saveStartTime(context, System.currentTimeMillis());
    }

    public static boolean isPatchStale(Context context) {
        long startTime = StartTimeStore.getStartTime(context);
        long currentTime = System.currentTimeMillis();
        // 2*60*60*1000 = 7,200,000 ms. With nothing saved, the start time reads 0, so the first
        // check reports stale.
        return (currentTime - startTime) > 2 * 60 * 60 * 1000; // 距上次通知超过2小时
    }

    private static class StartTimeStore {

        static long getStartTime(Context context) {
            SharedPreferences sp = getPrefs(context);
            return sp.getLong("sp_start_time_key", 0);
        }

        private static SharedPreferences getPrefs(Context context) {
            return context.getSharedPreferences("sp_push_patch", Context.MODE_PRIVATE);
        }

        static void saveStartTime(Context context, long startTime) {
            SharedPreferences.Editor editor = getPrefs(context).edit();
            editor.putLong("sp_start_time_key", startTime);
            // apply writes to disk asynchronously, while the in-memory value is visible to
            // getStartTime at once.
            editor.apply();
        }
    }
}
