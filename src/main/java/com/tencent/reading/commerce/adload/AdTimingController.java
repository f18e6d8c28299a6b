/*
 * Schedules a repeating one-second task through TaskScheduler and reports elapsed time to an
 * AdTimeListener. stop(false) records when a pause began, and the next start adds that gap to
 * pausedDuration, so paused time is not counted. stop(true) instead resets the clock, so the next
 * run measures from its own first tick.
 */
package com.tencent.reading.commerce.adload;

import com.tencent.reading.task.TaskScheduler;

/**
 * One-second ticker. It measures elapsed milliseconds since the first tick, less paused time. It
 * fires onRequest once per run at requestTime, and onInsert on every tick from insertTime
 * on.
 */
public class AdTimingController {
    public long startTime;
    public AdLoadStrategy strategy;
    public AdTimeListener listener;
    private String timerTaskId;
    public boolean running;
    // Ticks once per second while running
    private Runnable tickTask = new Runnable() {
        public void run() {
            if (AdTimingController.this.startTime == 0) {
                AdTimingController.this.startTime = System.currentTimeMillis();
            }
            AdTimingController.this.elapsed = (System.currentTimeMillis() - AdTimingController.this.startTime) - AdTimingController.this.pausedDuration;
            if (AdTimingController.this.listener != null) {
                AdTimingController.this.listener.onTick(AdTimingController.this.elapsed);
            }
            // Nothing here clears insertCheckEnabled, so onInsert repeats every tick until the
            // timer stops.
            if (AdTimingController.this.insertCheckEnabled) {
                AdTimingController.this.checkInsertTime();
            }
            if (AdTimingController.this.requestCheckEnabled) {
                AdTimingController.this.checkRequestTime();
            }
        }
    };
    public long pausedDuration;
    public long elapsed;
    private long pauseStart;
    public boolean insertCheckEnabled = true;
    public boolean requestCheckEnabled = true;

    /**
     * One-shot per run: it disables itself before calling onRequest, and only resume turns it back
     * on.
     */
    public void checkRequestTime() {
        if (this.strategy != null) {
            if (this.elapsed >= this.strategy.getRequestTime()) {
                this.requestCheckEnabled = false;
                if (this.listener != null) {
                    this.listener.onRequest();
                }
            }
        }
    }

    /**
     * Folds any pending pause into pausedDuration; while already running it only swaps strategy
     * and listener, so the task is never scheduled twice.
     */
    public void start(AdLoadStrategy strategy2, AdTimeListener listener2) {
        this.strategy = strategy2;
        this.listener = listener2;
        if (this.pauseStart != 0) {
            this.pausedDuration += System.currentTimeMillis() - this.pauseStart;
            this.pauseStart = 0;
        }
        if (!this.running) {
            this.running = true;
            this.timerTaskId = TaskScheduler.getInstance().scheduleRepeating(this.tickTask, 0, 1000);
        }
    }

    /**
     * Always cancels the repeating task; true resets timing and re-arms both checks but does not
     * reschedule, so a later start is needed to tick again.
     */
    public void stop(boolean start) {
        TaskScheduler.getInstance().cancel(this.timerTaskId);
        this.running = false;
        if (start) {
            resume();
        } else {
            this.pauseStart = System.currentTimeMillis();
        }
    }

    /**
     * Listener exceptions are swallowed here, so they never reach the scheduled tick task.
     */
    public void checkInsertTime() {
        if (this.strategy != null) {
            if (this.elapsed >= this.strategy.getInsertTime() && this.listener != null) {
                try {
                    this.listener.onInsert();
                } catch (Exception e) {
                }
            }
        }
    }

    public void resume() {
        this.requestCheckEnabled = true;
        this.insertCheckEnabled = true;
        reset();
    }

    /**
     * Clearing startTime makes the next tick take a new start time; pause bookkeeping is dropped.
     */
    public void reset() {
        this.startTime = 0;
        this.elapsed = this.pausedDuration;
        this.pausedDuration = 0;
        this.pauseStart = 0;
    }
}
