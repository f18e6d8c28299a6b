/*
 * Stores one refresh timestamp per channel and page in a private SharedPreferences file named
 * sp_channel_refresh_time. Each key is a fixed prefix followed by channelId and pageTag with no
 * separator. The getter and setter build the same key, and clearRefreshTimes wipes every entry in
 * that file.
 */
package com.tencent.reading.rss.channels.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;

/**
 * 频道刷新时间管理工具类
 * 用于记录和获取各频道的最后刷新时间
 */
/**
 * 管理渠道刷新时间的工具类
 */
public class ChannelRefreshTimes {


    /**
     * 获取指定渠道的最后刷新时间
     *
     * @param channelId 渠道ID
     * @param pageTag 页面标签
     * @return 最后刷新时间
     */
    public static Long getLastRefreshTime(String channelId, String pageTag) {
        Object expression = AppGlobals.getApplication().getSharedPreferences("sp_channel_refresh_time",
                Context.MODE_PRIVATE);
        // For channelId "news" and pageTag "top" the key is rss_last_refresh_items_timenewstop; a
        // null part is appended as the text "null". A key that was never written reads back as 0.
        String key = "rss_last_refresh_items_time" +
                channelId +
                pageTag;
        return ((SharedPreferences)expression).getLong(key, 0L);
    }

    /**
     * 设置指定渠道的最后刷新时间
     *
     * @param lastRefreshItemsTime 最后刷新时间
     * @param channelId 渠道ID
     * @param pageTag 页面标签
     */
    public static void setLastRefreshTime(Long lastRefreshItemsTime, String channelId, String pageTag) {
        Application application = AppGlobals.getApplication();
        // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file the getter
        // reads.
        SharedPreferences.Editor editor = application.getSharedPreferences("sp_channel_refresh_time",
                        0)
                .edit();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("rss_last_refresh_items_time");
        stringBuilder.append(channelId);
        stringBuilder.append(pageTag);
        editor.putLong(
                stringBuilder.toString(),
                        lastRefreshItemsTime);
        // The value is written only when the editor is handed to AppSharedPrefs.commitEditor;
        // without that call the putLong is lost.
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 清除所有频道的刷新时间记录
     * 该方法会清空SharedPreferences中存储的所有刷新时间数据
     */
    public static void clearRefreshTimes() { // 清除刷新时间方法，用于清空所有刷新时间记录
        Application application = AppGlobals.getApplication(); // 获取应用全局实例
        SharedPreferences.Editor editor = application.getSharedPreferences("sp_channel_refresh_time",
                0)// 获取存放刷新时间的SharedPreferences对象
                .edit(); // 开始编辑SharedPreferences内容
        editor.clear(); // 清空所有已保存的偏好设置数据
        AppSharedPrefs.commitEditor(editor); // 提交编辑的更改并应用到SharedPreferences中
    }
}
