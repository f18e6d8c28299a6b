/*
 * Static accessors that read and write the chosen city's code and name, and the time the
 * city-change guide was last shown, in one private preferences store named sp_city_channel_config
 * from MmkvPreferenceManager. Each getter defaults to an empty string and logs what it read, and
 * each setter commits with apply.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.persistent.MmkvPreferenceManager;

/**
 * 保存当前选择的城市
 */
public class CityChannelPrefs {
    /**
     * The store is looked up again on every call rather than cached, so every accessor goes
     * through the manager.
     */
    private static SharedPreferences prefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_city_channel_config", Context.MODE_PRIVATE);
    }

    /**
     * 获取选择城市code
     */
    public static String getSelectedCityCode() {
        // An empty string means no code has been saved yet.
        String cityCode = prefs().getString("sp_city_code_select", "");
        LogUploader.logDebug("sp_city_channel_config", "current selected cityCode-->" + cityCode);
        return cityCode;
    }

    /**
     * 设置选择城市的code
     */
    public static void setSelectedCityCode(String cityCode) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("sp_city_code_select", cityCode);
        editor.apply();
    }

    /**
     * 获取选择城市Name
     */
    public static String getSelectedCityName() {
        // As with the code, an empty string means no name has been saved.
        String cityName = prefs().getString("sp_city_name_select", "");
        LogUploader.logDebug("sp_city_channel_config", "current selected cityName-->" + cityName);
        return cityName;
    }

    /**
     * 设置选择城市的Name
     */
    public static void setSelectedCityName(String cityName) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("sp_city_name_select", cityName);
        editor.apply();
    }

    /**
     * 设置城市切换引导展示的时间
     */
    public static void setLastGuideShowTime(long time) {
        SharedPreferences.Editor editor = prefs().edit();
        // Stored as a long under its own key; nothing in this class reads it back.
        editor.putLong("last_time_show_city_change_guide", time);
        editor.apply();
    }
}
