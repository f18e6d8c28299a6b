/*
 * Reads player settings from two sources. Remote configuration supplies the super player,
 * MediaCodec reuse, zero-duration report and QUIC switches. A private "sp_player" preferences file
 * holds the chosen video definition. Every call reads afresh, and nothing is cached here.
 */
package com.tencent.thinker.framework.core.video.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.device.DeviceCapability;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.utils.CgiCacheUtils;

import org.json.JSONObject;

public class PlayerConfig {

    /**
     * Opened on each call from the application context in private mode.
     */
    private static SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences("sp_player", Context.MODE_PRIVATE);
    }

    /**
     * An empty or unparsable JSON string yields an unfilled MediaCodecReuseConfig. Missing keys
     * give optString's empty string and optInt's 0.
     */
    public static MediaCodecReuseConfig getReuseConfig() {
        MediaCodecReuseConfig reuseConfig = new MediaCodecReuseConfig();
        String json = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getMediaCodecReuseConfig();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                reuseConfig.fileUrl = jsonObject.optString("config_file_url");
                reuseConfig.version = jsonObject.optInt("config_version");
            } catch (Throwable e) {
                // no-op
            }
        }
        return reuseConfig;
    }

    public static QuicConfig getQuicConfig() {
        QuicConfig quicConfig = new QuicConfig();
        String json = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getQuicConfig();
        // Only "isEnableQuic" equal to 1 turns QUIC on. A missing key, any other number or bad
        // JSON leaves enabled false.
        if(!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int isEnableQuic = jsonObject.optInt("isEnableQuic", 0);
                quicConfig.enabled = (1 == isEnableQuic)?true:false;
            } catch (Throwable e) {
                // no-op
            }
        }
        return quicConfig;
    }

    public static String getVideoDefinition() {
        // Gives "auto" when no definition has been saved.
        return  getPreferences().getString("videoDefn", "auto");
    }

    public static void setVideoDefinition(String defn) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("videoDefn", defn);
        CgiCacheUtils.commitEditor(editor);
    }

    public static boolean isUseSuperPlayer() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsUseSuperPlayer();
    }

    public static boolean isUseSuperPlayerForLegacy() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsUseSuperPlayerForLegacy();
    }

    public static boolean isMediacodecReuseEnabled() {
        // Needs both the device capability and the remote switch to be on.
        return DeviceCapability.sInstance.isMediaCodecReuseSupported()
                && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsMediacodecReuse();
    }

    public static boolean isVideoReportZeroDuration() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsVideoReportZeroDuration();
    }
}
