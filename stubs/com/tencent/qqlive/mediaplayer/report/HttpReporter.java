/*
 * Stand-in for the video SDK's HTTP quality reporter (outside code, not served by any registry):
 * it logs each request's timing and each failure; the SDK's report server is not reached.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class HttpReporter {

    private static final String TAG = "HttpReporter";

    public static void reportDuration(Context context, int typeId, String url, int responseTime, int readTime,
                                      int failedCount, int responseCode) {
        LogUtil.printTag("HttpReporter.java", 0, 40, TAG, "type=" + typeId + " url=" + url + " response="
                + responseTime + " read=" + readTime + " failed=" + failedCount + " code=" + responseCode);
    }

    public static void reportException(int typeId, String url, Throwable e, boolean isRetry) {
        LogUtil.printTag("HttpReporter.java", 0, 10, TAG, "type=" + typeId + " url=" + url + " retry=" + isRetry
                + " error=" + e);
    }
}
