/*
 * Each report raises a per-code counter under a lock and logs one error line through ErrorLogger,
 * with the throwable when one is given.
 */
package com.tencent.odk.client.report;

import android.content.Context;

import com.tencent.odk.client.utils.ErrorLogger;

/**
 * The SDK's own failures: each is logged with its code, and counted per code.
 */
public class ErrorReporter {
    private static volatile ErrorReporter instance;
    private final android.util.SparseIntArray counts = new android.util.SparseIntArray();

    public static ErrorReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * SparseIntArray.get returns 0 for an absent code, so a code's first report is #1; e.g. code 3
     * reported twice logs "(#1)" then "(#2)". Counts last only as long as the process.
     */
    public void report(Throwable error, int code, String message) {
        int count;
        synchronized (counts) {
            count = counts.get(code) + 1;
            counts.put(code, count);
        }
        String line = "sdk error " + code + " (#" + count + "): " + message;
        if (error != null) {
            ErrorLogger.logError(line, error);
        } else {
            ErrorLogger.logError(line);
        }
    }
}
