/*
 * Builds a string-keyed report parameter map through chained append calls, with every overload
 * funneling into the String version.
 */
package com.tencent.reading.report.server;

import android.text.TextUtils;

import com.tencent.reading.utils.StringFormatUtils;

import java.util.HashMap;

public class ReportInfo extends HashMap<String, String> {

    public ReportInfo append(String key, int value) {
        // For example, append("n", 3) stores "3".
        return append(key, String.valueOf(value));
    }

    public ReportInfo append(String key, float value) {
        return append(key, String.valueOf(value));
    }

    public ReportInfo append(String key, long value) {
        return append(key, String.valueOf(value));
    }

    /**
     * Null or empty keys are skipped silently; the value passes through nullToEmpty first.
     */
    public ReportInfo append(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            put(key, StringFormatUtils.nullToEmpty(value));
        }
        return this;
    }

    /**
     * Copies all entries, overwriting matching keys; null is ignored.
     */
    public ReportInfo append(ReportInfo info) {
        if (info != null) {
            putAll(info);
        }
        return this;
    }
}
