/*
 * Stores push state in the private SharedPreferences file "sp_pushMsg", with one static setter and
 * getter per key. Every getter falls back to an empty string, zero, false or an empty list when
 * its key was never written. Every setter commits through apply(). The notification id list is
 * kept as one ';'-joined string that getNotificationIds parses back into integers. The Chinese
 * comments mark the foreground flag and the app-open time as values for the push process, while
 * another process writes them through the same shared file.
 */
package com.tencent.reading.push.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;

import java.util.ArrayList;
import java.util.List;

public class PushPreferences {
    public static void setNotifyIdQueue(String value) {
        // apply() writes in the background, so a read made right after
        // this call in another process may still see the old value.
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString("push_notify_id_queue", value);
        e.apply();
    }

    public static String getNotifyIdQueue() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        return p.getString("push_notify_id_queue", "");
    }

    // 当前所有通知id，以";"为分隔符，存到sharePreference中。
    public static void setNotificationIds(List<Integer> messageIds) {
        // Joins the ids with ';' and no trailing separator, so [3, 7, 12] is stored as "3;7;12"; a
        // null or empty list stores "" and clears the stored ids.
        StringBuilder ids = new StringBuilder();
        if (messageIds != null && messageIds.size() > 0) {
            for (int i = 0; i < messageIds.size(); i++) {
                ids.append(messageIds.get(i).toString());
                if (i < (messageIds.size() - 1)) {
                    ids.append(";");
                }
            }
        }
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString("push_notification_ids", ids.toString());
        e.apply();
    }

    public static List<Integer> getNotificationIds() {
        List<Integer> ids = new ArrayList<>();
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        String msgIds = p.getString("push_notification_ids", "");
        // An empty stored value splits into a single "" token, and parsing it throws, so the
        // method returns an empty list.
        String[] msgIdSplit = msgIds.split(";");
        if (msgIdSplit != null) {
            // The try surrounds the whole loop, so the first token that is not a number ends
            // parsing and keeps only the ids before it: "3;x;7" gives [3].
            try {
                for (String i : msgIdSplit) {
                    ids.add(Integer.parseInt(i));
                }
            } catch (Exception e) {
            }
        }
        return ids;
    }

    public static void setForeground(boolean value) {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean("push_foreground", value);
        e.apply();
    }

    // 推送服务进程中app是否位于前台
    public static boolean isForeground() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        // Defaults to false, so the app counts as background until a true value is stored.
        return p.getBoolean("push_foreground", false);
    }

    public static void setForegroundNotificationShowCount(int value) {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putInt("push_foreground_notification_show_count", value);
        e.apply();
    }

    // 前台时的通知显示次数
    public static int getForegroundNotificationShowCount() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        // Returns 0 until a count is stored; callers supply the incremented value through the
        // setter.
        return p.getInt("push_foreground_notification_show_count", 0);
    }

    // 推送进程使用，记录主进程最近一次打开的时间
    public static void setLastAppOpenTime(long v) {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("last_app_open_time_for_push_process", v);
        e.apply();
    }

    public static long getLastAppOpenTime() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        // A result of 0 means no open time has been recorded.
        return p.getLong("last_app_open_time_for_push_process", 0);
    }

    // 最近的推送列表
    public static void setRecentPushList(String value) {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString("push_recent_push_list", value);
        e.apply();
    }

    public static String getRecentPushList() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        return p.getString("push_recent_push_list", "");
    }

    // 记录唤起主进程的时间
    public static long getInvokeMainProcessTime() {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        // Returns 0 until setInvokeMainProcessTime has stored a time.
        return p.getLong("invoke_main_process", 0L);
    }

    public static void setInvokeMainProcessTime(long value) {
        SharedPreferences p = PushAppFacade.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putLong("invoke_main_process", value);
        e.apply();
    }
}
