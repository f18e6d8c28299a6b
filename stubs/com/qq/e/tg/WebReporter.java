/*
 * Stand-in for the GDT ad SDK's landing-page reporter (an ad SDK: outside code, not served by any
 * registry). It keeps what it is given and sends nothing.
 */
package com.qq.e.tg;

import android.content.Context;

public class WebReporter {
    private final String appId;
    private final String reportUrl;
    private final long clickStartTime;

    public WebReporter(Context context, String appId, String reportUrl, long clickStartTime) {
        this.appId = appId;
        this.reportUrl = reportUrl;
        this.clickStartTime = clickStartTime;
    }

    /**
     * Reports a landing-page event (page started, finished, error, ...) for the given url.
     */
    public void report(String url, int event) {
    }
}
