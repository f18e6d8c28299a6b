/*
 * Exercises FrequencyLimiter's counters, which are kept per type, using a limit of 2 and a third
 * argument of 0, and counts how often the callback given to the acquire calls runs.
 */
package com.tencent.reading.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequencyLimiterTest {

    @Test
    public void actionRunsUntilTheDailyLimitIsReached() {
        final AtomicInteger runs = new AtomicInteger();
        FrequencyLimiter.FrequencyAction action = new FrequencyLimiter.FrequencyAction() {
            @Override
            public void onLimitExceeded() {
                runs.incrementAndGet();
            }
        };
        // Trace with a limit of 2: the first check reports a first occurrence, the next two
        // acquires return false, the third acquire returns true, and across those three acquires
        // the callback ran twice.
        assertTrue(FrequencyLimiter.isFirstOccurrence("popup", 2, 0));
        assertFalse(FrequencyLimiter.tryAcquireWithCallback("popup", 2, 0, action));
        assertFalse(FrequencyLimiter.isFirstOccurrence("popup", 2, 0));
        assertFalse(FrequencyLimiter.tryAcquireWithCallback("popup", 2, 0, action));
        assertTrue(FrequencyLimiter.tryAcquireWithCallback("popup", 2, 0, action));
        assertEquals(2, runs.get());
        // Another type keeps its own count.
        assertFalse(FrequencyLimiter.tryAcquire("banner", 1, 0));
    }
}
