/*
 * Stores the on/off switch for bullet comments in the private "sp_danmu" preferences under
 * "sp_open_danmu", where 1 means open and a missing key also reads as open. It also reads the
 * remote config switch for video danmu and checks an item's hasDm flag.
 */
package com.tencent.reading.video.immersive.danmu.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.persistent.SharedPreferencesManager;

/**
 * 弹幕相关设置
 */
public class DanmuSettings {

    /**
     * 弹幕仅默认值为开
     */
    public static boolean isDanmuOpen() {
        // Only the value 1 counts as open, so a stored 0 or 2 both read as closed, and a missing
        // key falls back to 1, which is open.
        return getDanmuPrefs().getInt("sp_open_danmu", 1) == 1;
    }

    /**
     * 设置弹幕开关 默认是开
     */
    public static void setDanmuOpen(int danmuOpen) {
        SharedPreferences.Editor editor = getDanmuPrefs().edit();
        editor.putInt("sp_open_danmu", danmuOpen);
        // apply() updates the in-memory preferences at once, so isDanmuOpen sees the new value
        // immediately, while the disk write finishes in the background.
        editor.apply();
    }

    public static SharedPreferences getDanmuPrefs() {
        return SharedPreferencesManager.getInstance().getSharedPreferences("sp_danmu", Context.MODE_PRIVATE);
    }

    /**
     * 远程配置中的视频弹幕开关
     */
    public static boolean isVideoDanmuEnabled() {
        INewsRemoteConfigHelper serviceInterface = AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class);
        return serviceInterface.getConfig().enableVideoDM();
    }

    public static boolean hasDanmu(Item item) {
        // A null item counts as having no danmu instead of throwing.
        return item != null && item.hasDm == 1;
    }
}
