// Stand-in for outside code: the app-store SDK's stat cache, written from its callers. The SDK's stat
// server is outside code, so the cache keeps each batch under its sequence number and sends nothing;
// the report callback is never told of a finished report.
package com.tencent.tmassistantbase.stat;

import android.util.SparseArray;

import com.tencent.tmassistantbase.jce.StatItem;

import java.util.ArrayList;

public class StatCache {
    private static StatCache sInstance;

    private final SparseArray<ArrayList<StatItem>> timelyItems = new SparseArray<>();
    private StatReportCallback reportCallback;
    private int nextSeq = 1;

    public static synchronized StatCache getInstance() {
        if (sInstance == null) {
            sInstance = new StatCache();
        }
        return sInstance;
    }

    public synchronized void setReportCallback(StatReportCallback callback) {
        reportCallback = callback;
    }

    /**
     * Keeps the batch for sending right away and returns its sequence number.
     */
    public synchronized int putTimelyItems(ArrayList<StatItem> items) {
        int seq = nextSeq++;
        timelyItems.put(seq, new ArrayList<>(items));
        return seq;
    }
}
