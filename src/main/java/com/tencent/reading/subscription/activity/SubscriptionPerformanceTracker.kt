/*
 * Records subscription-page startup timings on the SystemClock.elapsedRealtime clock and reports
 * them once per process as a "boss_sub_performance" event. Each mark and duration setter keeps
 * only its first positive value, so repeated calls cannot move it. markStartTime should run before
 * the other marks, because every value is a difference from startTime. Differences that come out
 * negative are clamped to -1. For example, when firstScreenTime was never marked, 0 - startTime is
 * negative and is reported as -1.
 */
package com.tencent.reading.subscription.activity

import android.os.SystemClock

import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper

object SubscriptionPerformanceTracker {
    private var startTime = 0L
    private var firstFrameTime = 0L
    private var firstScreenTime = 0L
    private var durationStart = 0L
    /**
     * Never cleared, so a second reportPerformance call in the same process sends nothing.
     */
    private var reported = false

    private var focusTopicDuration = 0
    private var novelListDuration = 0

    fun markStartTime() {
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime()
        }
    }

    fun markFirstFrameTime() {
        if (firstFrameTime <= 0) {
            firstFrameTime = SystemClock.elapsedRealtime()
        }
    }

    fun markFirstScreenTime() {
        if (firstScreenTime <= 0) {
            firstScreenTime = SystemClock.elapsedRealtime()
        }
    }

    fun setFocusTopicDuration(duration: Int) {
        if (focusTopicDuration <= 0) {
            focusTopicDuration = duration
        }
    }

    fun setNovelListDuration(duration: Int) {
        if (novelListDuration <= 0) {
            novelListDuration = duration
        }
    }

    /**
     * Unlike the other setters this overwrites on every call, so the last value wins. It must use
     * the elapsedRealtime base for "duration" to mean anything.
     */
    fun setDurationStart(sourceTs: Long) {
        durationStart = sourceTs
    }

    fun reportPerformance() {
        if (!reported) {
            reported = true
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_sub_performance",
                    PropertiesSafeWrapper().apply {
                        put("firstFrame", (firstFrameTime - startTime).coerceAtLeast(-1L))
                        put("firstScreen", (firstScreenTime - startTime).coerceAtLeast(-1L))
                        // Measured from durationStart rather than startTime. With durationStart
                        // 1000 and firstScreenTime 1800, it reports 800.
                        put("duration", (firstScreenTime - durationStart).coerceAtLeast(-1L))
                        put("focusTopicDuration", focusTopicDuration.coerceAtLeast(-1))
                        put("novelListDuration", novelListDuration.coerceAtLeast(-1))
                    })
        }
    }
}
