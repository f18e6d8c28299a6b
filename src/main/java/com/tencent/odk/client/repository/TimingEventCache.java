package com.tencent.odk.client.repository;

import android.content.Context;

import com.tencent.odk.client.utils.ErrorLogger;

import java.util.LinkedList;

/**
 * The begin lines of timed events that are still open, oldest first; past the capacity the oldest
 * is dropped.
 */
public class TimingEventCache {
    private static volatile int capacity = 1024;
    private static final LinkedList<String> beginEvents = new LinkedList<String>();

    public static void setCapacity(int max) {
        capacity = max;
        trim();
    }

    public static void addBeginEvent(Context context, String beginEventLine) {
        synchronized (beginEvents) {
            beginEvents.addLast(beginEventLine);
        }
        trim();
    }

    private static void trim() {
        synchronized (beginEvents) {
            while (beginEvents.size() > capacity) {
                ErrorLogger.logWarn("too many timed events open, dropped: " + beginEvents.removeFirst());
            }
        }
    }
}
