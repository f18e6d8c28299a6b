/*
 * Adds threshold checks on top of the shared loader preferences: a daily expiry per timestamp key,
 * an error-count limit and a per-key count limit.
 */
package com.tencent.reading.cornerstone.proxy.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.cornerstone.Cornerstone;

public class LoadGuard extends LoaderPreferences {

    public LoadGuard(Cornerstone host) {
        super(host);
    }

    public boolean checkDailyExpired(Context context, String timestampKey) {
        boolean needClear = false;
        SharedPreferences sp = getPreferences(context);
        long lastTimestamp = sp.getLong(timestampKey, 0);
        // The first call only records the current time and returns false. Later calls return true,
        // reset the key and stamp it anew once the stored time is more than a day away in either
        // direction.
        if (0 == lastTimestamp) {
            saveTimestamp(context, timestampKey);
        } else {
            // 距上次记录超过24小时则重置计数
            if (Math.abs(lastTimestamp - System.currentTimeMillis()) > 86400000) {
                needClear = true;
            }
        }

        if (needClear) {
            resetCount(getPreferences(context), timestampKey);
            saveTimestamp(context, timestampKey);
        }
        return needClear;
    }

    protected boolean isErrorCountExceeded(Context context) {
        SharedPreferences sp = getPreferences(context);
        // The limit is more than 3, so the fourth recorded error is the first to exceed it.
        return getErrorCount(sp) > 3;
    }

    public boolean isCountExceeded(Context context, String key) {
        // 记录次数超过10次
        SharedPreferences sp = getPreferences(context);
        int count = getCount(sp, key);
        // A count of 10 still passes; 11 is the first value that exceeds.
        return count > 10;
    }

}
