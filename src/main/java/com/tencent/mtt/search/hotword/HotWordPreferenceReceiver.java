/*
 * Stores two server-pushed config values in preferences and reads back the hot-word request
 * period, with values below 60 replaced by 120.
 */
package com.tencent.mtt.search.hotword;

import android.text.TextUtils;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.wup.facade.IPreferenceReceiver;
import com.tencent.mtt.params.PrefsHelper;

public class HotWordPreferenceReceiver implements IPreferenceReceiver {

    // 请求时间间隔
    public static long getRequestTimePeriod() {
        // A stored "90" gives 90 and "30" gives 120; 120 is also passed as the second argument of
        // parseLong.
        long period = StringUtils.parseLong(PrefsHelper.getInstance().getString2("ANDROID_HOT_WORD_REQUEST_TIME_PERIOD", "120"), 120);
        if (period < 60) {
            // 小于60时使用默认值120
            period = 120;
        }
        return period;
    }

    @Override
    public void onPreference(String configName, String value) {
        if (TextUtils.equals(configName, "ANDROID_HOT_WORD_REQUEST_TIME_PERIOD")) {
            // A null value deletes the stored key, so getRequestTimePeriod falls back to "120";
            // any other configName is ignored.
            if (value == null) {
                PrefsHelper.getInstance().remove2(configName);
            } else {
                PrefsHelper.getInstance().putString(configName, value);
            }
        }
        if (TextUtils.equals(configName, "ANDROID_NOTI_HOTWORD_REQUEST_INTERVAL")) {
            if (value == null) {
                PrefsHelper.getInstance().remove2(configName);
            } else {
                PrefsHelper.getInstance().putString(configName, value);
            }
        }
    }
}
