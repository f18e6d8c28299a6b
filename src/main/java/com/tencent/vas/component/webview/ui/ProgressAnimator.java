/*
 * Animates a loading progress bar on the main thread by advancing a 0–100 progress value every 20
 * ms and passing it, a scaled displayValue and an alpha to a ProgressView. setState drives the
 * phases. State 0 restarts a ramp toward 20 and then a crawl toward 98. State 1 switches to a
 * faster run to 80 and then a crawl to 98. State 2 runs to 100 while fading out. Speeds come from
 * the nested TimeEstimator, which times the gap between one phase's resolveTimeout and the next
 * phase's recordSample, and averages the last three gaps for the current network type.
 */
package com.tencent.vas.component.webview.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.hybrid.util.NetworkUtil;
import com.tencent.vas.component.webview.util.ActivityHelper;

public class ProgressAnimator {
    public byte requestedState;
    public float displayValue;
    public int alpha;
    private long lastTickTime;
    /**
     * Bound to the main looper, so every tick, and every listener call made from a tick, runs on
     * the UI thread; message 200 is the only one it acts on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                advance();
            }
        }
    };
    protected ProgressView listener;
    private boolean keepVisible;
    public byte phase;
    /**
     * Alpha units removed per elapsed millisecond in phase 5, set by startCompleting.
     */
    private float fadeRate;
    private int maxDisplay;
    private float progress;
    /**
     * Progress units per millisecond; each phase multiplies it by the clamped elapsed time.
     */
    private float speed;
    private float startOffset;

    /**
     * Caps each tick's time step at 30 ms, so a tick that arrives 500 ms late moves progress as if
     * only 30 ms had passed instead of jumping.
     */
    private long clampElapsed(long elapsed) {
        if (elapsed > 30) {
            return 30;
        }
        return elapsed;
    }

    private void resetAndStart() {
        if (this.listener == null) {
            return;
        }
        // The ramp uses the type-0 estimator; a result of 0 means no usable average, so the
        // default for the network type is taken instead.
        int resolveTimeout = TimeEstimator.getInstance(0).resolveTimeout(this.listener.getContext());
        if (resolveTimeout <= 0) {
            resolveTimeout = TimeEstimator.getInstance(0).getTimeout();
        }
        // Speed makes the ramp reach 20 in the estimated time: with 1800 ms, 20/1800 ≈ 0.011 per
        // ms.
        this.speed = 20.0f / resolveTimeout;
        this.progress = 0.0f;
        this.phase = (byte) 0;
        this.displayValue = this.startOffset;
        this.alpha = 255;
        this.lastTickTime = System.currentTimeMillis();
        this.listener.setState(0);
        // Starts the tick loop; advance reschedules itself until phase 6.
        advance();
    }

    public void startLoading() {
        // Closes the type-0 timing opened by resolveTimeout in resetAndStart, then opens type-1
        // timing that startCompleting closes.
        TimeEstimator.getInstance(0).recordSample();
        int resolveTimeout = TimeEstimator.getInstance(1).resolveTimeout(this.listener.getContext());
        if (resolveTimeout <= 0) {
            resolveTimeout = TimeEstimator.getInstance(1).getTimeout();
        }
        // Aims for 60 units over the estimate, counted from the current progress, e.g. 1200 ms
        // gives 0.05 per ms; phase 2 then hands off to phase 3 at 80.
        this.speed = 60.0f / resolveTimeout;
        this.lastTickTime = System.currentTimeMillis();
        this.phase = (byte) 2;
        this.requestedState = (byte) 1;
        advance();
    }

    /**
     * State 0 restarts only if a different state was requested, and requestedState starts at 0, so
     * an initial 0 is ignored; 1 always restarts loading; 2 starts completion unless 2 is already
     * requested; any other value is ignored.
     */
    public void setState(byte state) {
        if (state != 0) {
            if (state == 1) {
                startLoading();
                return;
            } else if (state != 2) {
                return;
            }
        } else if (this.requestedState == 0) {
            return;
        } else {
            this.requestedState = (byte) 0;
            resetAndStart();
            return;
        }
        byte current = this.requestedState;
        if (current == 0 || current == 1) {
            startCompleting();
        }
        // Set even when it was already 2, so repeated 2s do not restart the fade.
        this.requestedState = (byte) 2;
    }

    public void startCompleting() {
        TimeEstimator.getInstance(1).recordSample();
        this.lastTickTime = System.currentTimeMillis();
        this.phase = (byte) 5;
        // Default for progress above 60: 20 units per 150 ms, so from 80 it reaches 100 in 150 ms.
        this.speed = 20.0f / 150.0f;
        float current = this.progress;
        if (current <= 60.0f) {
            // At or below 60, lower progress gives more speed: from 40, (40+10)/300 ≈ 0.167 per ms
            // covers the 60 left in about 360 ms, while alpha at 0.8167 per ms empties 255 in
            // about 312 ms.
            this.speed = (40.0f + ((60.0f - current) * 0.5f)) / 300.0f;
            this.fadeRate = 0.81666666f;
        } else {
            // Chosen so alpha loses 245 while progress covers the rest: from 80, 0.133×245/20 ≈
            // 1.63 per ms over 150 ms, leaving alpha near 10 when progress hits 100.
            this.fadeRate = (20.0f / 150.0f) * 245.0f / (100.0f - current);
        }
        this.listener.completeAnimation();
        advance();
    }

    /**
     * Ends ticking, because advance neither moves nor reschedules in phase 6, and resets progress,
     * startOffset and alpha for the next run; a pending tick message still arrives but finds phase
     * 6.
     */
    public void stop() {
        this.phase = (byte) 6;
        this.progress = 0.0f;
        // Evaluates to 0 whatever maxDisplay is.
        this.startOffset = (int) ((0.0f * this.maxDisplay) / 100.0f);
        this.alpha = 255;
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * Moves the progress forward by the elapsed time according to the current phase
     * and schedules the next tick.
     */
    public void advance() {
        // In phase 6 only invalidateView runs.
        if (this.phase != 6) {
            long currentTimeMillis = System.currentTimeMillis();
            ProgressView progressView = this.listener;
            if (progressView != null) {
                // The view receives progress before this tick's update, so it sees the value
                // computed one tick earlier.
                progressView.setProgress(this.progress);
            }
            // Once progress reaches 100, the run stops instead of advancing.
            if (this.progress >= 100.0f) {
                stop();
            } else {
                byte currentPhase = this.phase;
                if (currentPhase != 0) {
                    switch (currentPhase) {
                        case 1:
                            float slowDelta = ((float) clampElapsed(currentTimeMillis - this.lastTickTime)) * this.speed;
                            float slowProgress = this.progress + slowDelta;
                            this.progress = slowProgress;
                            this.lastTickTime = currentTimeMillis;
                            // Phase 1 clamps progress at 98 and parks in phase 4, leaving the last
                            // 2 units to completion.
                            if (slowProgress >= 98.0f) {
                                this.lastTickTime = currentTimeMillis;
                                this.phase = (byte) 4;
                                this.progress = 98.0f;
                                this.speed = 0.0f;
                            }
                            // Scales progress to maxDisplay, e.g. 50 of 1080 gives 540.
                            this.displayValue = (this.maxDisplay * this.progress) / 100.0f;
                            break;
                        case 2:
                            float loadDelta = ((float) clampElapsed(currentTimeMillis - this.lastTickTime)) * this.speed;
                            float loadProgress = this.progress + loadDelta;
                            this.progress = loadProgress;
                            this.lastTickTime = currentTimeMillis;
                            // At 80, loading drops to a twentieth of its speed, so 80–98 crawls
                            // unless completion arrives.
                            if (loadProgress >= 80.0f) {
                                this.lastTickTime = currentTimeMillis;
                                this.phase = (byte) 3;
                                this.speed /= 20.0f;
                            }
                            this.displayValue = (this.maxDisplay * this.progress) / 100.0f;
                            break;
                        case 3:
                            float finishDelta = ((float) clampElapsed(currentTimeMillis - this.lastTickTime)) * this.speed;
                            float finishProgress = this.progress + finishDelta;
                            this.progress = finishProgress;
                            this.lastTickTime = currentTimeMillis;
                            // Unlike phase 1, progress is not clamped to 98 here.
                            if (finishProgress >= 98.0f) {
                                this.lastTickTime = currentTimeMillis;
                                this.phase = (byte) 4;
                                this.speed = 0.0f;
                            }
                            this.displayValue = (this.maxDisplay * this.progress) / 100.0f;
                            break;
                        // Holds progress until setState moves on.
                        case 4:
                            this.displayValue = (this.maxDisplay * this.progress) / 100.0f;
                            break;
                        case 5:
                            long completeElapsed = clampElapsed(currentTimeMillis - this.lastTickTime);
                            this.progress += this.speed * ((float) completeElapsed);
                            this.lastTickTime = currentTimeMillis;
                            int max = this.maxDisplay;
                            float current = this.progress;
                            this.displayValue = (max * current) / 100.0f;
                            // With keepVisible the bar stays opaque and displayValue is capped at
                            // maxDisplay; progress still climbs until the 100 check stops it.
                            if (this.keepVisible) {
                                float shown = this.displayValue;
                                if (shown >= max) {
                                    this.displayValue = max;
                                }
                            } else {
                                this.alpha -= (int) (((float) completeElapsed) * this.fadeRate);
                                if (this.alpha <= 0) {
                                    // stop() resets alpha to 255, so alpha is zeroed afterwards to
                                    // leave the bar hidden.
                                    stop();
                                    this.alpha = 0;
                                }
                            }
                            break;
                    }
                } else {
                    float startDelta = ((float) clampElapsed(currentTimeMillis - this.lastTickTime)) * this.speed;
                    float startProgress = this.progress + startDelta;
                    this.progress = startProgress;
                    this.lastTickTime = currentTimeMillis;
                    // At 20 the ramp hands over to phase 1 at a fifth of the speed: with 1800 ms,
                    // the remaining 78 units take about 35 s.
                    if (startProgress >= 20.0f) {
                        this.lastTickTime = currentTimeMillis;
                        this.phase = (byte) 1;
                        this.speed /= 5.0f;
                    }
                    this.displayValue = (this.maxDisplay * this.progress) / 100.0f;
                }
            }
            // Removing first keeps at most one tick pending, so calls to advance from setState do
            // not stack extra 20 ms loops.
            this.handler.removeMessages(200);
            this.handler.sendEmptyMessageDelayed(200, 20);
        }
        ProgressView progressView2 = this.listener;
        if (progressView2 != null) {
            // Invalidated on every call, phase 6 included, so the final state is redrawn.
            progressView2.invalidateView();
        }
    }

    /**
     * Keeps the last measured load durations to estimate how long loading will take
     * on the current network type.
     */
    private static class TimeEstimator {
        /**
         * Type 0 times the ramp started by resetAndStart, and type 1 times loading started by
         * startLoading; each is created on first use.
         */
        private static TimeEstimator primaryInstance = null;
        private static TimeEstimator secondaryInstance = null;
        /**
         * Ring of the last three samples in ms; 0 marks an empty slot.
         */
        private int[] samples = null;
        private int sampleIndex = 0;
        private int timeoutLong = 9000;
        private int timeoutShort = 1800;
        private int networkType = ActivityHelper.TYPE_DEFAULT;
        /**
         * Set by resolveTimeout; recordSample measures from it.
         */
        private long lastSampleTime = 0;
        private int type = 0;

        public static TimeEstimator getInstance(int type) {
            if (type == 0) {
                if (primaryInstance == null) {
                    primaryInstance = new TimeEstimator(0);
                }
                return primaryInstance;
            }
            if (secondaryInstance == null) {
                secondaryInstance = new TimeEstimator(1);
            }
            return secondaryInstance;
        }

        public int getTimeout() {
            // Default used when no sample exists: the long value when networkType equals
            // TYPE_WIFI, the short one otherwise.
            return ActivityHelper.TYPE_WIFI == this.networkType ? this.timeoutLong : this.timeoutShort;
        }

        /**
         * If the network type changed since the last call, returns the new type's default and
         * discards the old type's samples; otherwise returns the average sample, or 0 when none
         * exist, which callers replace with getTimeout.
         */
        public int resolveTimeout(Context context) {
            this.lastSampleTime = System.currentTimeMillis();
            int currentType = NetworkUtil.getNetworkType2(context);
            boolean changed = this.networkType != currentType;
            this.networkType = currentType;
            if (changed) {
                int timeout = this.networkType == ActivityHelper.TYPE_WIFI ? this.timeoutLong : this.timeoutShort;
                clearSamples();
                return timeout;
            }
            int averageSample = averageSample();
            if (averageSample > 0) {
                return averageSample;
            }
            return 0;
        }

        public void recordSample() {
            // Time elapsed since the last resolveTimeout; runs of 100 ms or less are dropped.
            int elapsed = (int) (System.currentTimeMillis() - this.lastSampleTime);
            int averageSample = averageSample();
            int limit = 3;
            int defaultTimeout = this.networkType == ActivityHelper.TYPE_WIFI ? this.timeoutLong : this.timeoutShort;
            if (averageSample == 0) {
                limit *= defaultTimeout;
            } else {
                limit *= averageSample;
            }
            // Longer runs are capped at three times the average (or the default) and stored with
            // 20% added, e.g. average 2000 and elapsed 7000 store 6000×1.2 = 7200, overwriting the
            // oldest of three slots.
            if (elapsed > 100) {
                if (elapsed > limit) {
                    elapsed = limit;
                }
                int[] values = this.samples;
                int index = this.sampleIndex;
                values[index] = (int) (elapsed * 1.2f);
                this.sampleIndex = (index + 1) % 3;
            }
        }

        /**
         * Integer mean of the non-zero slots, e.g. {2400, 0, 3000} gives 2700; all slots empty
         * gives 0.
         */
        private int averageSample() {
            int index = 0;
            int count = 0;
            int sum = 0;
            while (true) {
                int[] values = this.samples;
                if (index >= values.length) {
                    if (count > 0) {
                        return sum / count;
                    }
                    return 0;
                }
                if (values[index] > 0) {
                    count++;
                    sum += values[index];
                }
                index++;
            }
        }

        /**
         * Zeroes every slot and restarts the ring, so the next sample goes into slot 0.
         */
        private void clearSamples() {
            int index = 0;
            while (true) {
                int[] values = this.samples;
                if (index >= values.length) {
                    this.sampleIndex = 0;
                    return;
                } else {
                    values[index] = 0;
                    index++;
                }
            }
        }

        /**
         * Type 0 defaults to 9000/1800 ms and any other type to 6000/1200 ms; networkType starts
         * at TYPE_DEFAULT, so the first resolveTimeout counts as a change unless the reported type
         * equals it.
         */
        public TimeEstimator(int type) {
            this.type = type;
            int currentType = this.type;
            if (currentType == 0) {
                this.timeoutLong = 9000;
                this.timeoutShort = 1800;
            } else {
                this.timeoutLong = 6000;
                this.timeoutShort = 1200;
            }
            this.networkType = ActivityHelper.TYPE_DEFAULT;
            this.lastSampleTime = 0L;
            this.sampleIndex = 0;
            this.samples = new int[3];
            for (int i = 0; i < this.samples.length; i++) {
                this.samples[i] = 0;
            }
        }
    }
}
