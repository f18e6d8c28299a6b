package com.tencent.odk.client.repository;

/**
 * How many timed events may be open at once.
 */
public class TimingEventRepository {
    private static volatile int maxParallelEvents = 1024;

    public static void setMaxParallelEvents(int max) {
        maxParallelEvents = max;
    }
}
