/*
 * Animates a load-progress value from 0 to 100 on the main looper and invalidates the target view
 * each frame, so it can redraw from getProgress. start runs a fast phase up to fastEndPoint, then
 * a tenfold slower phase that holds at 98. finish switches to a closing phase that keeps advancing
 * while alpha fades, and progress reaching 100 or alpha reaching 0 resets to idle. Frames are
 * handler message 100, sent every FRAME_DELAY ms, each capped at 30 ms of elapsed time. A nested
 * estimator keeps load durations in a three-slot ring buffer.
 */
package com.tencent.mtt.weapp.component.wxwebview.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Level for progress, range [0, 100].
 */

public final class ProgressAnimator implements Handler.Callback {
    private static int FRAME_DELAY = 10;
    /**
     * Divisor applied to speed when the fast phase ends.
     */
    private static int SLOW_FACTOR = 10;
    /**
     * The slow phase stops and holds progress at this value.
     */
    private static int SLOW_THRESHOLD = 98;

    private Handler handler = new Handler(Looper.getMainLooper(), this);

    private float progress;
    private int initialProgress = 0;
    private int alpha = 255;
    /**
     * Progress units per millisecond.
     */
    private float speed;
    /**
     * Alpha units removed per millisecond while finishing.
     */
    private float decel;
    private long lastTime;
    private float fastEndPoint = 80.0f;
    private int duration = 2000;

    /**
     * Phase code: 0 fast, 1 slow, 4 holding, 5 finishing, 6 idle; it starts idle, so update
     * schedules nothing before start.
     */
    private byte state = 6;
    private View targetView;

    public ProgressAnimator() {

    }

    public void setView(View target) {
        targetView = target;
    }

    public float getProgress() {
        return progress;
    }

    public void start() {
        // Marks the load start on estimator 1, whose recordSample runs in finish.
        TimeoutEstimator.getInstance(1).startTime = System.currentTimeMillis();
        int fallbackTimeout = TimeoutEstimator.getInstance(0).getFallbackTimeout();
        if (fallbackTimeout > 0) {
            duration = fallbackTimeout;
        }
        if (duration <= 0) {
            duration = TimeoutEstimator.getInstance(0).getTimeout();
        }
        // Example: duration 2000 gives 0.04 per ms, reaching 80 in 2 s; the slow phase then moves
        // at 0.004 per ms and needs 4500 ms more to reach 98.
        speed = fastEndPoint / duration;
        progress = initialProgress;
        state = 0;
        alpha = 255;
        lastTime = System.currentTimeMillis();

        if (null != targetView) {
            targetView.setVisibility(View.VISIBLE);
        }

        update();
    }

    public void finish() {
        TimeoutEstimator.getInstance(1).recordSample();

        lastTime = System.currentTimeMillis();
        state = 5;
        // At progress 60 the formula below also gives 40/300, so speed is continuous across both
        // branches.
        speed = 0.13333334f;
        if (progress <= 60.0f) {
            speed = (40.0f + (60.0f - progress) * 0.5f) / 300.0f;
            // 245 / 0.81666666 = 300, so alpha loses 245 within 300 ms.
            decel = 0.81666666f;
        } else {
            // Alpha loses 245 in exactly the time progress needs to reach 100: at 90, speed 0.1333
            // covers 10 in 75 ms, and decel is about 3.27 per ms.
            decel = speed * 245.0f / (100.0f - progress);
        }

        update();
    }

    /**
     * Returns to idle; the next update sees state 6 and stops scheduling frames.
     */
    public void reset() {
        state = 6;
        progress = initialProgress;
        alpha = 255;
        lastTime = System.currentTimeMillis();
    }

    protected void update() {
        if (state != 6) {
            long tick = System.currentTimeMillis();
            // Reaching 100 ends the animation before the phase logic runs.
            if (progress >= 100) {
                reset();
            } else {
                switch (state) {
                    case 0:
                        // clampElapsed keeps a late frame from adding more than 30 ms of movement.
                        progress += speed * clampElapsed(tick - lastTime);
                        lastTime = tick;
                        if (progress >= fastEndPoint) {
                            lastTime = tick;
                            state = 1;
                            speed /= SLOW_FACTOR;
                        }
                        break;
                    case 1:
                        progress += speed * clampElapsed(tick - lastTime);
                        lastTime = tick;
                        if (progress >= SLOW_THRESHOLD) {
                            lastTime = tick;
                            state = 4;
                            progress = SLOW_THRESHOLD;
                            speed = 0;
                        }
                        break;
                    case 4:
                        break;
                    case 5:
                        long elapsed = clampElapsed(tick - lastTime);
                        progress += speed * elapsed;
                        lastTime = tick;
                        alpha -= (int) (elapsed * decel);
                        // reset restores alpha to 255, so it is forced back to 0 afterwards.
                        if (alpha <= 0) {
                            reset();
                            alpha = 0;
                        }
                    // Case 5 falls into this case, which only breaks.
                    case 6:
                        break;
                }
            }
            // Removing first keeps at most one frame message pending when start or finish call
            // update between frames.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, FRAME_DELAY);
        }

        if (null != targetView) {
            targetView.invalidate();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 100) {
            return false;
        }
        update();
        return true;
    }

    private long clampElapsed(long elapsed) {
        return elapsed > 30 ? 30 : elapsed;
    }

    /**
     * Two lazily created singletons, chosen by mode argument 0 or anything else, each keeping up
     * to three duration samples.
     */
    private static class TimeoutEstimator {
        private static TimeoutEstimator fastInstance = null;
        private static TimeoutEstimator slowInstance = null;
        private int mode = 0;
        private int kind = 0;
        private int maxTimeout = 9000;
        private int minTimeout = 1800;
        private long startTime;
        private int[] samples = new int[3];
        private int sampleIndex;

        public static TimeoutEstimator getInstance(int mode) {
            if (mode == 0) {
                if (null == fastInstance) {
                    fastInstance = new TimeoutEstimator(0);
                }
                return fastInstance;
            } else {
                if (null == slowInstance) {
                    slowInstance = new TimeoutEstimator(1);
                }
                return slowInstance;
            }
        }

        /**
         * Kind 0 bounds are 1800 to 9000 ms; kind 1 bounds are 1200 to 6000 ms.
         */
        private TimeoutEstimator(int kind) {
            mode = 0;
            this.kind = kind;
            if (this.kind == 0) {
                maxTimeout = 9000;
                minTimeout = 1800;
            } else {
                maxTimeout = 6000;
                minTimeout = 1200;
            }
            startTime = 0l;
            sampleIndex = 0;
            samples = new int[3];
            for (int i = 0; i < 3; i++) {
                samples[i] = 0;
            }
        }

        /**
         * With mode left at 0 by the constructor, this returns minTimeout.
         */
        int getTimeout() {
            if (1 == mode)
                return maxTimeout;
            return minTimeout;
        }

        /**
         * Averages only positive slots by integer division; returns 0 before any sample.
         */
        private int averageSample() {
            int sum = 0;
            int count = 0;
            for (int i = 0; i < 3; i++) {
                if (samples[i] > 0) {
                    count++;
                    sum += samples[i];
                }
            }
            return (count > 0) ? sum / count : 0;
        }

        int getFallbackTimeout() {
            assert(false);
            return 0;
        }

        void recordSample() {
            int elapsed = (int)(System.currentTimeMillis() - startTime);
            int average = averageSample();
            float multiplier = 1.2f;
            int defaultValue = (mode == 1) ? maxTimeout : minTimeout;
            // Caps an outlier at three times the average, or three times the default before any
            // sample exists.
            int threshold = (average == 0) ? (defaultValue * 3) : (average * 3);
            // Runs of 100 ms or less are not recorded.
            if (elapsed > 100) {
                if (elapsed > threshold) {
                    elapsed = threshold;
                }
                // Stored 20% higher: kind 1 with no samples caps 5000 ms at 3600 and stores 4320,
                // then the index advances modulo 3.
                samples[sampleIndex] = (int)(elapsed * multiplier);
                sampleIndex = (sampleIndex + 1) % 3;
            }
        }
    }
}
