/*
 * Drives ad request and insert callbacks from a once-per-second ticker measuring time since its
 * first tick, minus paused spans. start schedules the ticker and folds any pause begun by
 * stop(false) into pausedTotal; stop(true) instead clears the clock and re-arms both triggers.
 * Each tick reports elapsed to the listener, then checks it against the strategy's request and
 * insert thresholds.
 */
package com.tencent.reading.commerce.adload;

import com.tencent.reading.task.TaskScheduler;

/**
 * 广告请求插入时间定时器
 */

public class AdLoadTimer {
    private String timerId;

    private AdLoadStrategy strategy;

    private AdTimeListener listener;

    private long startTime;
    private long elapsed;
    private long pausedTotal;
    private long pauseStart;
    private boolean running = false;

    private boolean insertPending = true;
    private boolean requestPending = true;

    public void start(AdLoadStrategy strategy, AdTimeListener adTimeListener) {
        this.strategy = strategy;
        this.listener = adTimeListener;

        // Pause time is excluded from elapsed: stopped at 10s and started again 4s later,
        // pausedTotal grows by 4000, so ticks resume near 10s.
        if (pauseStart != 0) {
            long pauseIntervel = System.currentTimeMillis() - pauseStart;
            pausedTotal += pauseIntervel;
            pauseStart = 0;
        }

        // The running flag stops repeated start calls from scheduling a second ticker.
        if (!running) {
            running = true;
            timerId = TaskScheduler.getInstance().scheduleRepeating(ticker, 0, 1000);
        }
    }

    public void setStrategy(AdLoadStrategy strategy) {
        this.strategy = strategy;
    }

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The clock starts at the first tick, not at start; reset zeroes startTime so the next
            // tick begins a new cycle.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }

            elapsed = System.currentTimeMillis() - startTime - pausedTotal;

            if (listener != null) {
                listener.onTick(elapsed);
            }

            if (insertPending) {
                onInsertTime();
            }

            if (requestPending) {
                onRequestTime();
            }
        }
    };

    public void onInsertTime() {
        if (strategy != null) {
            long insertTime = strategy.getInsertTime();
            // insertPending is not cleared here, so with insertTime 5000, ticks at about 5s, 6s
            // and later each call onInsert.
            if (elapsed >= insertTime) {

                if (listener != null) {
                    try {
                        listener.onInsert();
                    } catch (Exception e) {
                        // 插入广告出错时忽略，下次定时回调再尝试
                    }
                }
            }
        }
    }


    public void onRequestTime() {
        if (strategy != null) {
            long reuqestTime = strategy.getRequestTime();
            if (elapsed >= reuqestTime) {
                // Cleared before the callback, so onRequest fires once per cycle until restart
                // re-arms it.
                requestPending = false;
                if (listener != null) {
                    listener.onRequest();
                }
            }
        }
    }


    public boolean isRunning() {
        return running;
    }

    public void restart() {
        requestPending = true;
        insertPending = true;
        reset();
    }

    public void reset() {
        startTime = 0;
        elapsed = pausedTotal;
        pausedTotal = 0;
        pauseStart = 0;
    }

    public void stop(boolean onloadFinish) {
        TaskScheduler.getInstance().cancel(timerId);
        running = false;
        if (onloadFinish) {
            restart();
        } else {
            pauseStart = System.currentTimeMillis();
        }
    }
}
