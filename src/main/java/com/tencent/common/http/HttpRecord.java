/*
 * Collects timing marks and request details for one HTTP request: callers stamp named moments with
 * record, store retry count and URLs with recordInfo, then read them back or print them with
 * toString.
 */
package com.tencent.common.http;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class HttpRecord {

    /**
     * Recording the same key again overwrites its earlier time.
     */
    private Map<String, Long> timeStampMap = new HashMap<>();
    private int retry;
    private String orignalUrl;
    private String targetUrl;

    public String getOrignalUrl() {
        return orignalUrl;
    }

    public int getRetry() {
        return retry;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public Long getTimeStamp(String key) {
        // Returns null for a key that was never recorded.
        return timeStampMap.get(key);
    }

    public void record(String key) {
        // Times come from the boot-relative clock, which includes deep sleep and ignores
        // wall-clock changes, so subtracting two stamps gives a duration in milliseconds.
        timeStampMap.put(key, SystemClock.elapsedRealtime());
    }

    public void recordInfo(int retry, String orignalUrl, String targetUrl) {
        this.retry = retry;
        this.orignalUrl = orignalUrl;
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return "HttpRecord{" +
               "timeStampMap=" + timeStampMap.toString() +
               ", retry=" + retry +
               ", orignalUrl='" + orignalUrl + '\'' +
               ", targetUrl='" + targetUrl + '\'' +
               '}';
    }
}
