/*
 * Reads and writes push-related values in the sp_pushMsg preferences file of the AppBridge
 * application, one key per value. Getters fall back to 0, false or an empty string when a key is
 * absent. Notification ids are kept as one semicolon-separated string that setPushNotificationIds
 * builds and getPushNotificationIds parses back, while the other values are stored as given. Every
 * setter uses apply, so writes reach disk asynchronously while later reads in this process see
 * them at once.
 */
package com.tencent.reading.push.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

import java.util.ArrayList;
import java.util.List;

public class PushPrefs {
    public static int getForegroundNotificationShowCount() {
        return AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getInt("push_foreground_notification_show_count", 0);
    }

    /**
     * Returns 0 until setInvokeMainProcessTime has stored a value.
     */
    public static long getInvokeMainProcessTime() {
        return AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getLong("invoke_main_process", 0);
    }

    public static String getPushNotifyIdQueue() {
        return AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getString("push_notify_id_queue", "");
    }

    /**
     * Parsing stops at the first token that is not an int and keeps the ids read so far, so
     * "3;x;5" gives [3]. An absent key gives "", whose single empty token fails at once, so the
     * result is an empty list.
     */
    public static List<Integer> getPushNotificationIds() {
        ArrayList ids = new ArrayList();
        String saved = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getString("push_notification_ids", "");
        String[] tokens = saved.split(";");
        if (tokens != null) {
            try {
                for (String token : tokens) {
                    ids.add(Integer.valueOf(Integer.parseInt(token)));
                }
            } catch (Exception e) {
            }
        }
        return ids;
    }

    public static void setForegroundNotificationShowCount(int showCount) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putInt("push_foreground_notification_show_count", showCount);
        editor.apply();
    }

    public static void setLastAppOpenTimeForPushProcess(long lastAppOpenTimeForPushProcess) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putLong("last_app_open_time_for_push_process", lastAppOpenTimeForPushProcess);
        editor.apply();
    }

    /**
     * The string is stored verbatim; this class does not parse the queue format.
     */
    public static void setPushNotifyIdQueue(String key) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putString("push_notify_id_queue", key);
        editor.apply();
    }

    /**
     * Joins ids with semicolons and no trailing separator, so [3, 7, 9] becomes "3;7;9". A null or
     * empty list stores an empty string, which reads back as an empty list.
     */
    public static void setPushNotificationIds(List<Integer> list) {
        StringBuilder ret = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ret.append(list.get(i).toString());
                if (i < list.size() - 1) {
                    ret.append(";");
                }
            }
        }
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putString("push_notification_ids", ret.toString());
        editor.apply();
    }

    public static void setPushForeground(boolean isPushForeground) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putBoolean("push_foreground", isPushForeground);
        editor.apply();
    }

    public static boolean isPushForeground() {
        return AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getBoolean("push_foreground", false);
    }

    public static String getPushRecentPushList() {
        return AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).getString("push_recent_push_list", "");
    }

    public static void setInvokeMainProcessTime(long invokeMainProcessTime) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putLong("invoke_main_process", invokeMainProcessTime);
        editor.apply();
    }

    public static void setPushRecentPushList(String recentPushList) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE).edit();
        editor.putString("push_recent_push_list", recentPushList);
        editor.apply();
    }
}
