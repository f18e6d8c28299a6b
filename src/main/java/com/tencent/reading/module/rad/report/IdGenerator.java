/*
 * Hands out process-wide ids from one shared atomic counter, either raw or offset by half the
 * milliseconds since boot.
 */
package com.tencent.reading.module.rad.report;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {

    private static final AtomicLong counter = new AtomicLong(0);

    public static long nextId() {
        return counter.getAndIncrement();
    }

    public static long nextTimeId() {
        long elapsed = SystemClock.elapsedRealtime();
        return nextId() + (elapsed / 2);
    }
}
