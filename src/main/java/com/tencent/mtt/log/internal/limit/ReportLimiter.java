package com.tencent.mtt.log.internal.limit;

import com.tencent.mtt.log.internal.prefs.PreferenceStoreImpl;
import com.tencent.mtt.log.util.DateUtils2;

import java.util.Date;

/**
 * Caps the uploads that are not realtime at MAX_PER_DAY a day. The day and its count are kept in
 * the SDK's state, loaded by init.
 */
public final class ReportLimiter {
    public static final int MAX_PER_DAY = 10;

    private static final String KEY_DAY = "report_day";
    private static final String KEY_COUNT = "report_count";

    private static String day = "";
    private static int count;

    public static synchronized void init() {
        day = PreferenceStoreImpl.getInstance().getString(KEY_DAY, "");
        try {
            count = Integer.parseInt(PreferenceStoreImpl.getInstance().getString(KEY_COUNT, "0"));
        } catch (NumberFormatException e) {
            count = 0;
        }
    }

    /**
     * Counts one upload and tells whether today's cap still allows it.
     */
    public static synchronized boolean tryAcquire() {
        String today = DateUtils2.formatSeconds(new Date()).substring(0, 8);
        if (!today.equals(day)) {
            day = today;
            count = 0;
        }
        if (count >= MAX_PER_DAY) {
            return false;
        }
        count++;
        PreferenceStoreImpl.getInstance().putString(KEY_DAY, day);
        PreferenceStoreImpl.getInstance().putString(KEY_COUNT, String.valueOf(count));
        return true;
    }
}
