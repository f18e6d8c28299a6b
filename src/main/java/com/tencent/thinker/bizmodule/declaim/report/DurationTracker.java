/*
 * Measures how long declaim playback runs, both overall and in a second span tied to isForeground,
 * and reports each span as a duration event. DeclaimReporter.onStateChanged drives startTracking
 * and stopTracking. A subscription to AppLifecycleEvent, made in the constructor, flips
 * isForeground and, while the manager is playing, starts or stops the second timer. Each span is
 * timed twice: locally with elapsedRealtime for the event sent on stop, and by PlayTimeReporter's
 * persisted 4-second ticks, which each stop clears.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import android.os.SystemClock;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

/**
 * 统计朗读播放时长和后台播放时长
 */
public class DurationTracker {

    /**
     * Guards stopTracking, so a stop with no preceding start sends nothing.
     */
    private boolean isTracking;

    /**
     * Holds the elapsedRealtime value at start, or 0 when no span is open; the stop methods treat
     * 0 as not running.
     */
    private long playStartTime;
    private long bgStartTime;
    /**
     * Starts false, so until a type-2 lifecycle event arrives, startTracking opens only the play
     * timer.
     */
    public boolean isForeground;

    public DurationTracker(final DeclaimManager manager) {
        EventBus.getInstance().toObservable(AppLifecycleEvent.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object msgObj) {
                        handleLifecycleEvent((AppLifecycleEvent) msgObj);
                    }

                    public void handleLifecycleEvent(AppLifecycleEvent evt) {
                        super.onNext(evt);
                        // Type 1 clears isForeground and type 2 sets it; only while the manager is
                        // playing does the event also stop or start the second timer.
                        if (1 == evt.mEventType) {
                            isForeground = false;
                            if (manager.isPlaying()) {
                                stopBackgroundTimer();
                            }
                        } else if (2 == evt.mEventType) {
                            isForeground = true;
                            if (manager.isPlaying()) {
                                startBackgroundTimer();
                            }
                        }
                    }
                });
    }

    /**
     * Starts the persisted tick counter, stamps the start time and sends the 104015 start event.
     */
    private void startPlayTimer() {
        PlayTimeReporter.getInstance().startTotalTimer();
        playStartTime = SystemClock.elapsedRealtime();
        UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                .setRef(ParamsFactory.createParams104015()).send();
    }

    private void stopPlayTimer() {
        // Returns early when no span is open, so a repeated stop sends no duplicate duration.
        if (playStartTime == 0) {
            return;
        }
        // Clearing the persisted total here keeps PlayTimeReporter.reportAndReset from reporting
        // this span a second time.
        PlayTimeReporter.getInstance().resetTotalTimer();
        // Converts to whole seconds by truncation: 65,900 ms elapsed reports 65.
        long totalSeconds = (SystemClock.elapsedRealtime() - playStartTime) / 1000;
        UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                .setRef(ParamsFactory.createParams104016()).addParam("duration", totalSeconds).send();
        playStartTime = 0;
    }

    /**
     * Opens a UseTimeReporter background session, which only stopBackgroundTimer closes.
     */
    public void startBackgroundTimer() {
        PlayTimeReporter.getInstance().startBgTimer();
        bgStartTime = SystemClock.elapsedRealtime();
        UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                .setRef(ParamsFactory.createParams104018()).send();
        UseTimeReporter.getInstance().startBgDeclaim();
    }

    public void stopBackgroundTimer() {
        // Same 0 guard as stopPlayTimer; the duration is elapsed milliseconds divided by 1000,
        // truncated.
        if (bgStartTime == 0) {
            return;
        }
        PlayTimeReporter.getInstance().resetBgTimer();
        // 后台播放时间
        long bgSeconds = (SystemClock.elapsedRealtime() - bgStartTime) / 1000;
        UserActionReporter.create().setElementInfo(DeclaimReporter.buildSpeakerElementInfo())
                .setRef(ParamsFactory.createParams104019()).addParam("duration", bgSeconds).send();
        bgStartTime = 0;
        UseTimeReporter.getInstance().endBgDeclaim();
    }

    public void stopTracking() {
        if (!isTracking) {
            return;
        }
        isTracking = false;
        stopPlayTimer();
        if (isForeground) {
            stopBackgroundTimer();
        }
    }

    /**
     * Has no isTracking guard, unlike stopTracking; the second timer opens only when isForeground
     * is already set.
     */
    public void startTracking() {
        isTracking = true;
        startPlayTimer();
        if (isForeground) {
            startBackgroundTimer();
        }
    }
}
