/*
 * Measures how long a read-aloud session plays in total and while the app is in the background.
 * DeclaimReporter.onStateChanged calls onStart and onStop. App lifecycle events from the EventBus
 * update inBackground, and while the manager is playing they also start or stop background timing.
 * Each start records SystemClock.elapsedRealtime, arms the matching PlayTimeTracker tick and sends
 * a start report. Each stop sends the elapsed seconds and resets that tick. A start time of 0
 * marks a timer as not running.
 */
package com.tencent.thinker.bizmodule.declaim.tracking;

import android.os.SystemClock;

import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

public class SessionTimeTracker {
    /**
     * Guards onStop, so only the first stop after a start reports.
     */
    private boolean started;
    /**
     * Set from lifecycle events even while nothing plays, so a later onStart knows to begin
     * background timing at once.
     */
    private boolean inBackground;

    private long foregroundStartTime;

    private long backgroundStartTime;

    public SessionTimeTracker(DeclaimManager manager) {
        EventBus.getInstance().toObservable(AppLifecycleEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleLifecycleEvent((AppLifecycleEvent) o);
            }

            public void handleLifecycleEvent(AppLifecycleEvent event) {
                super.onNext(event);
                // Event type 1 clears inBackground and type 2 sets it. Other types change nothing.
                if (1 == event.mEventType) {
                    inBackground = false;
                    // Background timing follows lifecycle changes only during playback. When not
                    // playing, only the flag is recorded.
                    if (manager.isPlaying()) {
                        stopBackgroundTiming();
                    }
                } else if (2 == event.mEventType) {
                    inBackground = true;
                    if (manager.isPlaying()) {
                        startBackgroundTiming();
                    }
                }
            }
        });
    }

    private void startForegroundTiming() {
        PlayTimeTracker.getInstance().startTotalTiming();
        foregroundStartTime = SystemClock.elapsedRealtime();
        ElementActionReport.create()
                .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                .setActionInfo(ElementParamFactory.create104015())
                .sendDefault();
    }

    private void stopForegroundTiming() {
        // Nothing runs when foreground timing never started or was already stopped.
        if (foregroundStartTime == 0) {
            return;
        }

        // This report covers the whole span, so the persisted tick total is cleared to keep
        // PlayTimeTracker from reporting it again.
        PlayTimeTracker.getInstance().resetTotalTiming();
        // Integer division truncates: a start at 10000 ms and a stop at 73500 ms give 63 seconds.
        long duration = (SystemClock.elapsedRealtime() - foregroundStartTime) / 1000;
        ElementActionReport.create()
                .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                .setActionInfo(ElementParamFactory.create104016())
                .addParam("duration", duration).sendDefault();
        foregroundStartTime = 0;
    }

    private void startBackgroundTiming() {
        PlayTimeTracker.getInstance().startBackgroundTiming();
        backgroundStartTime = SystemClock.elapsedRealtime();
        ElementActionReport.create()
                .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                .setActionInfo(ElementParamFactory.create104018())
                .sendDefault();
        // The use-time reporter is also told that background reading began, and
        // stopBackgroundTiming tells it when it ends.
        UseTimeReporter.getInstance().startBgDeclaim();
    }

    private void stopBackgroundTiming() {
        if (backgroundStartTime == 0) {
            return;
        }

        PlayTimeTracker.getInstance().resetBackgroundTiming();
        // Same truncation as the foreground duration. The action code differs, 104019 instead of
        // 104016.
        long duration = (SystemClock.elapsedRealtime() - backgroundStartTime) / 1000;
        ElementActionReport.create()
                .setElementInfo(DeclaimReporter.buildCurrentElementInfo())
                .setActionInfo(ElementParamFactory.create104019())
                .addParam("duration", duration).sendDefault();
        backgroundStartTime = 0;
        UseTimeReporter.getInstance().endBgDeclaim();
    }

    public void onStop() {
        if (!started) {
            return;
        }
        started = false;

        // Foreground timing stops on every real stop. Background timing stops only when the app is
        // currently in the background.
        stopForegroundTiming();
        if (inBackground) {
            stopBackgroundTiming();
        }
    }

    public void onStart() {
        started = true;

        // If the app is already in the background when playback starts, both timers start
        // together.
        startForegroundTiming();
        if (inBackground) {
            startBackgroundTiming();
        }
    }
}
