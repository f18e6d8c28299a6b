/*
 * Reads two video feature settings. The first is an A/B test integer, looked up by key in a JSON
 * string stored in preferences, unless a debug value overrides it. The second is a pre-play flag
 * that is on only when the remote config value is 1 and the super player is enabled.
 */
package com.tencent.reading.kkvideo.utils;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;

import org.json.JSONObject;

public class VideoConfigHelper {
    public static int getVideoAbTestValue(String key) {
        String confJson;
        // 1 is returned when the stored JSON is empty, lacks the key or fails to parse; parse
        // errors are swallowed.
        int value = 1;
        int debugValue = DebugHelperService.PROXY.get().getVideoABTestDebug();
        // any debug setting other than 3 overrides the stored configuration
        if (debugValue != 3) {
            return debugValue;
        }
        confJson = ConfigPrefs.getConfigString("video_ab_test");
        if (!TextUtils.isEmpty(confJson)) {
            try {
                JSONObject jsonObject = new JSONObject(confJson);
                if (jsonObject.has(key)) {
                    value = jsonObject.getInt(key);
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static boolean isVideoPrePlayEnabled(){
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A null remote config leaves pre-play off.
        if (remoteConfig != null
                && remoteConfig.getVideoPrePlay() == 1
                && PlayerCapability.getInstance().isSuperPlayerEnabled()) {
            return true;
        }
        return false;
    }
}
