/*
 * Tests the shared TimerPool singleton. takeTimeHolder closes a running timer and removes it from
 * the pool, and getMissedTimeHolders returns timers saved in SharedPreferences only on its first
 * call. runningFor builds holders that look as if they were started in the past on both the wall
 * clock and the boot clock.
 */
package com.tencent.reading.report;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerPoolTest {

    /**
     * For example, runningFor(5000, 1000) gives a state-1 holder with 1000 ms already counted and
     * a period that began 5000 ms ago, so taking it should yield a duration of at least 6000.
     */
    private static TimerPool.TimeHolder runningFor(long ms, long before) {
        TimerPool.TimeHolder holder = new TimerPool.TimeHolder();
        holder.state = 1;
        holder.duration = before;
        holder.periodBegin = System.currentTimeMillis() - ms;
        // Robolectric's SystemClock stands still unless the test advances it, which is why
        // durationBoot is asserted as exactly 5000 while the wall-clock duration is only bounded
        // below.
        holder.periodBeginBoot = SystemClock.elapsedRealtime() - ms;
        return holder;
    }

    @Test
    public void takenTimerEndsItsIntervalAndLeavesThePool() {
        TimerPool pool = TimerPool.getInstance();
        TimerPool.TimeHolder holder = runningFor(5000, 1000);
        // The holder goes straight into the singleton's map, and the take below removes it again,
        // so no entry leaks into later tests.
        pool.timers.put("app", holder);

        TimerPool.TimeHolder taken = pool.takeTimeHolder("app");

        assertSame(holder, taken);
        assertEquals(2, taken.state);
        assertTrue(taken.duration >= 6000);
        assertEquals(5000, taken.durationBoot);
        assertFalse(pool.timers.containsKey("app"));
        // A second take finds nothing, because the first one removed the key.
        assertNull(pool.takeTimeHolder("app"));
    }

    @Test
    public void timersSavedByTheLastProcessAreMissedOnce() {
        Map<String, TimerPool.TimeHolder> saved = new HashMap<>();
        saved.put("app", runningFor(0, 42000));
        // The pool reads the application that AppGlobals holds (kept from the first test that ran).
        AppGlobals.getApplication().getSharedPreferences("sp_timer_pool", Context.MODE_PRIVATE)
                .edit().putString("pool", FileUtil2.encodeObject(saved)).commit();

        // The first read returns the saved map with its 42000 ms intact, and the assertion after
        // it shows that the stored pool is gone once read.
        Map<String, TimerPool.TimeHolder> missed = TimerPool.getMissedTimeHolders();

        assertEquals(42000, missed.get("app").duration);
        assertNull(TimerPool.getMissedTimeHolders());
    }
}
