/*
 * Reads and writes declaim settings. Whether the title shows a declaim entry is read from remote
 * config on every call, and the last recommend-list request time is kept in the shared sp_config
 * preferences.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.persistent.MmkvPreferenceManager;

/**
 * 与AI语音相关的配置
 */

public class DeclaimConfig {

    /**
     * 是否在标题中显示朗读入口
     */
    public static boolean shouldShowDeclaimInTitle() {
        return CommonRemoteConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                .isShowDeclaimInTitle();
    }

    /**
     * 获取上次请求朗读推荐列表的时间戳
     */
    public static long getLastRecommendRequestTimestamp() {
        // Returns 0 when no request time was ever stored.
        return getConfigPrefs().getLong("declaim_last_recommend_request_timestamp", 0);
    }

    /**
     * 设置上次请求朗读推荐列表的时间戳
     */
    public static void setLastRecommendRequestTimestamp(long value) {
        SharedPreferences.Editor et = getConfigPrefs().edit();
        et.putLong("declaim_last_recommend_request_timestamp", value);
        et.apply();
    }

    /**
     * Both timestamp methods go through this accessor, so they share one store and one key.
     */
    public static SharedPreferences getConfigPrefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE);
    }
}
