/*
 * Keeps the report strategy in a volatile static backed by private SharedPreferences. The value is
 * loaded on the first read and written through on each set. The store-day and largest-report
 * limits are fixed constants, and init only forces the first load.
 */
package com.tencent.odk.client.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.odk.OdkStatReportStrategy;

/**
 * The report settings kept across starts: the strategy (INSTANT until set), how many days events
 * are kept, and the largest event that may be reported.
 */
public class StatReportRepository {
    private static final String PREFS = "odk_report_settings";
    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    private static final int MAX_REPORT_SIZE = 1024 * 1024;
    private static final int STORE_DAYS = 180;

    private static volatile OdkStatReportStrategy strategy;

    public static void init(Context context) {
        getReportStrategy(context);
    }

    public static int getMaxReportSize() {
        return MAX_REPORT_SIZE;
    }

    public static int getStoreDays() {
        return STORE_DAYS;
    }

    public static OdkStatReportStrategy getReportStrategy(Context context) {
        // Only the first read touches preferences. Later reads return the cached value, so
        // preferences changed elsewhere are not picked up.
        if (strategy == null) {
            // A null context, a missing key, or a stored name that is not an enum constant all
            // leave INSTANT. Even with a null context INSTANT is cached, so a later call with a
            // context does not reload.
            OdkStatReportStrategy s = OdkStatReportStrategy.INSTANT;
            if (context != null) {
                String name = prefs(context).getString("strategy", null);
                if (name != null) {
                    try {
                        s = OdkStatReportStrategy.valueOf(name);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
            strategy = s;
        }
        return strategy;
    }

    public static void setReportStrategy(Context context, OdkStatReportStrategy s) {
        if (s == null) {
            return;
        }
        // The cache is updated even with a null context, but the value is then not persisted.
        strategy = s;
        if (context != null) {
            // apply writes the preference asynchronously.
            prefs(context).edit().putString("strategy", s.name()).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
