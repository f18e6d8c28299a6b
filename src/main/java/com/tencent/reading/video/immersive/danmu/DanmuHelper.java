/*
 * Static helpers for danmu: a user on/off switch kept as an int in MMKV-backed preferences named
 * "sp_danmu", a per-item flag, and a server-side enable flag.
 */
package com.tencent.reading.video.immersive.danmu;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.persistent.MmkvPreferenceManager;

public class DanmuHelper {

    /**
     * Each call asks the manager for the preferences again.
     */
    public static SharedPreferences getDanmuPreferences(){
        return MmkvPreferenceManager.getInstance()
                .getSharedPreferences2("sp_danmu", Context.MODE_PRIVATE);
    }

    /**
     * 打开或关闭弹幕
     */
    public static void setDanmuSwitch(int openDm){
        SharedPreferences.Editor editor = getDanmuPreferences().edit();
        editor.putInt("sp_open_danmu", openDm);
        editor.apply();
    }

    /**
     * 是否打开弹幕，默认打开
     */
    public static boolean isDanmuOpen(){
        // A missing key counts as open, and any stored value other than 1 counts as closed.
        return getDanmuPreferences().getInt("sp_open_danmu", 1) == 1;
    }

    /**
     * 该条item是否支持弹幕展示
     */
    public static boolean hasDanmu(Item item){
        return item != null && item.hasDm == 1;
    }

    /**
     * 是否开启弹幕功能，后台控制
     */
    public static boolean isDanmuEnabled(){
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableVideoDM();
    }
}
