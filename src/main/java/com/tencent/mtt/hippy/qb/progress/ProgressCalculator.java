/*
 * Animates a loading progress bar over time: a percentage, a pixel width derived from it, a fading
 * alpha and a moving highlight position, which a ProgressBarView reads through the getters.
 * Callers drive it through enterStatus, setProgress, startLoading, finishPart1Loading and
 * finishLoading, and each of these sets a rate and a loading state and then calls refreshUI.
 * refreshUI advances the values by the elapsed time, capped at 30 ms a step. It reposts itself
 * through a main-looper Handler while a bar is attached and the window has focus or the browser
 * state is 0. Expected durations come from two shared per-phase generators that learn from recent
 * runs, and listeners are told when the bar passes 100 or fades out.
 */
package com.tencent.mtt.hippy.qb.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.DeviceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressCalculator implements Handler.Callback {
    /**
     * Static and public, so it is shared by every instance; it is the delay in milliseconds
     * between the refresh messages that refreshUI posts to itself.
     */
    public static int mRefreshTime = 20;
    private int mAlpha = 255;
    /**
     * Alpha units removed per millisecond while the loading state is 5.
     */
    private float mCurrAlphaRate;
    /**
     * Progress in percent; once refreshUI sees 100 or more it resets and notifies listeners.
     */
    private float mCurrProcess;
    /**
     * Percent per millisecond; it is divided by the speed-reduce rates when a part threshold is
     * crossed.
     */
    private float mCurrProcessRate;
    private float mCurrWidth;
    /**
     * Milliseconds, used as a divisor for the rates; the start paths replace a value of 0 or less
     * with the generator default.
     */
    private int mExpectedFinishTime = 2000;
    private float mHightLightRate;
    private float mHightLightShowX;
    private long mHightLightStartTime;
    /**
     * Highlight position in percent of the width; mHightLightShowX is the same position converted
     * to pixels.
     */
    private float mHightLightX;
    private float mKeepCurrWidth;
    private CopyOnWriteArrayList<ProgressBarListener> mListeners;
    private ProgressBarView mProcessBar;
    private long mStartLoadingTime;
    private float mStartWidth;
    private int mWidth;
    private boolean mHasWindowFocus = true;
    /**
     * Because the Handler is bound to the main looper, handleMessage and the refreshUI calls it
     * makes run on the main thread, whichever thread queued the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Status -1 until the first enterStatus call; enterStatusNormal checks for 0 and 2 to decide
     * whether a finish animation is needed.
     */
    private byte mStatus = (byte) -1;
    private boolean mFinishAllWidth = false;
    private int mUploadProgress = 0;
    private int mStartRate = 0;
    private float mPart1FinishProgress = 80.0f;
    private int mPart1SpeedReduceRate = 10;
    private float mPart2FinishProgress = 80.0f;
    private int mPart2SpeedReduceRate = 20;
    private int mLastFinishWaitProgress = 98;
    /**
     * State 6 makes refreshUI skip all animation and stop rescheduling.
     */
    private byte mLoadingState = (byte) 6;

    /**
     * Keeps the last three measured durations of one phase in a ring buffer. Instance 0 is timed
     * from startLoading to finishPart1Loading, and instance 1 from finishPart1Loading to
     * finishLoading.
     */
    private static class FinishTimeGenerator {
        private static FinishTimeGenerator mInstancePhaseOne = null;
        private static FinishTimeGenerator mInstancePhaseTwo = null;
        private int mApnMode;
        private int mDefaultExpectedFinishTimeFor2GMode = 9000;
        private int mDefaultExpectedFinishTimeForOtherMode = 1800;
        /**
         * Zero entries are empty slots and are left out of the average.
         */
        private int[] mFinishedTimes = new int[3];
        private int mPhaseType;
        private long mStartingTime;
        private int mLastFinishedTimeIdx;

        private FinishTimeGenerator(int type) {
            this.mPhaseType = type;
            if (type == 0) {
                this.mDefaultExpectedFinishTimeFor2GMode = 9000;
                this.mDefaultExpectedFinishTimeForOtherMode = 1800;
            } else {
                this.mDefaultExpectedFinishTimeFor2GMode = 6000;
                this.mDefaultExpectedFinishTimeForOtherMode = 1200;
            }
            this.mStartingTime = 0;
            this.mLastFinishedTimeIdx = 0;
            this.mFinishedTimes = new int[3];
            for (int i = 0; i < 3; i++) {
                this.mFinishedTimes[i] = 0;
            }
        }

        private void clearFinishedTimes() {
            for (int i = 0; i < 3; i++) {
                this.mFinishedTimes[i] = 0;
            }
            this.mLastFinishedTimeIdx = 0;
        }

        /**
         * Integer mean of the nonzero slots; for example {1200, 2400, 0} gives 3600 / 2 = 1800,
         * and all zeros give 0.
         */
        private int getAverageFinishedTime() {
            int nCount = 0;
            int nSumFinishTime = 0;
            for (int i = 0; i < 3; i++) {
                if (this.mFinishedTimes[i] > 0) {
                    nCount++;
                    nSumFinishTime += this.mFinishedTimes[i];
                }
            }
            if (nCount > 0) {
                return nSumFinishTime / nCount;
            }
            return 0;
        }

        /**
         * Lazily creates one shared instance per phase without synchronization; any flag other
         * than 0 selects phase two.
         */
        public static FinishTimeGenerator getInstance(int flag) {
            if (flag == 0) {
                if (mInstancePhaseOne == null) {
                    mInstancePhaseOne = new FinishTimeGenerator(0);
                }
                return mInstancePhaseOne;
            }
            if (mInstancePhaseTwo == null) {
                mInstancePhaseTwo = new FinishTimeGenerator(1);
            }
            return mInstancePhaseTwo;
        }

        /**
         * Records the time since the last start(), capped at three times the average or, with no
         * history, three times the mode default. The value is stored multiplied by 1.2. For
         * example, with no history and a non-2G mode in phase one, the cap is 5400, so 7000 ms
         * elapsed is stored as 6480.
         */
        void finish() {
            int finishedTime = (int) (System.currentTimeMillis() - this.mStartingTime);
            int averageFinishedTime = getAverageFinishedTime();
            int maxFinishedTime = (averageFinishedTime != 0 ? averageFinishedTime : this.mApnMode == 1 ? this.mDefaultExpectedFinishTimeFor2GMode : this.mDefaultExpectedFinishTimeForOtherMode) * 3;
            // Runs of 100 ms or less are not recorded.
            if (finishedTime > 100) {
                if (finishedTime > maxFinishedTime) {
                    finishedTime = maxFinishedTime;
                }
                this.mFinishedTimes[this.mLastFinishedTimeIdx] = (int) (((float) finishedTime) * 1.2f);
                // Advances modulo 3, so the fourth recorded run overwrites the oldest.
                this.mLastFinishedTimeIdx = (this.mLastFinishedTimeIdx + 1) % 3;
            }
        }

        public int getDefaultExpectedFinishTime() {
            if (1 == this.mApnMode) {
                return this.mDefaultExpectedFinishTimeFor2GMode;
            }
            return this.mDefaultExpectedFinishTimeForOtherMode;
        }

        /**
         * Returns the expected finish time: the default for a changed network mode,
         * otherwise the average of recent runs, or 0 when none is known.
         */
        int start() {
            int currentApnMode;
            this.mStartingTime = System.currentTimeMillis();
            if (Apn.is2GMode()) {
                currentApnMode = 1;
            } else {
                currentApnMode = 2;
            }
            // mApnMode starts at 0 and is only ever set to 1 or 2, so the first start() always
            // counts as a change and returns the default.
            boolean apnModeChanged = this.mApnMode != currentApnMode;
            this.mApnMode = currentApnMode;
            if (apnModeChanged) {
                int defaultTime = currentApnMode == 1 ? this.mDefaultExpectedFinishTimeFor2GMode : this.mDefaultExpectedFinishTimeForOtherMode;
                // Cleared so that durations measured under the other network mode do not enter the
                // new average.
                clearFinishedTimes();
                return defaultTime;
            }
            int averageFinishedTime = getAverageFinishedTime();
            if (averageFinishedTime > 0) {
                return averageFinishedTime;
            }
            return 0;
        }
    }

    private void enterStatusLoading() {
        // Repeated calls while already in status 0 do not restart the animation.
        if (this.mStatus != 0) {
            this.mStatus = 0;
            startLoading();
        }
    }

    private void enterStatusNormal() {
        // Only statuses 0 and 2 get the finishing fade; from 3 or -1 the status just becomes 1.
        if (this.mStatus == 0 || this.mStatus == 2) {
            finishLoading();
        }
        this.mStatus = (byte) 1;
    }

    private void enterUploading() {
        this.mStatus = (byte) 3;
        // State 7 makes the next refreshUI record the current width as the base for upload
        // interpolation.
        this.mLoadingState = (byte) 7;
        this.mAlpha = 255;
        this.mStartLoadingTime = System.currentTimeMillis();
        refreshUI();
    }

    private void notifyProgressBarFinished() {
        if (this.mListeners != null) {
            for (ProgressBarListener listener : this.mListeners) {
                listener.onProgressBarFinished();
            }
        }
    }

    /**
     * Caps a step at 30 ms, so after a 500 ms stall progress moves as if only 30 ms had passed
     * instead of jumping; values of 30 or less pass through unchanged.
     */
    private long smoothUseTime(long useTime) {
        return useTime > 30 ? 30 : useTime;
    }

    private void stopUploading() {
        this.mUploadProgress = 0;
        reset();
        refreshUI();
    }

    /**
     * The list is created on first use. CopyOnWriteArrayList lets notifyProgressBarFinished
     * iterate while listeners are added or removed, and a listener added twice is notified twice.
     */
    public void addProcessBarListener(ProgressBarListener listener) {
        if (this.mListeners == null) {
            this.mListeners = new CopyOnWriteArrayList<>();
        }
        this.mListeners.add(listener);
    }

    /**
     * Status 2 cannot be entered here, because only finishPart1Loading sets it; values other than
     * 0, 1, 3 and 4 are ignored.
     */
    public void enterStatus(byte nStatus) {
        switch (nStatus) {
            case (byte) 0:
                enterStatusLoading();
                return;
            case (byte) 1:
                enterStatusNormal();
                return;
            case (byte) 3:
                enterUploading();
                return;
            case (byte) 4:
                stopUploading();
                return;
            default:
                return;
        }
    }

    public void finishLoading() {
        // Closes the phase-two timing that finishPart1Loading began on the same generator.
        FinishTimeGenerator.getInstance(1).finish();
        this.mStartLoadingTime = System.currentTimeMillis();
        this.mLoadingState = (byte) 5;
        this.mCurrProcessRate = 0.13333334f;
        // Tripling the rate speeds up the highlight during the finishing fade.
        this.mHightLightRate *= 3.0f;
        // At or below 60%, the progress rate grows as progress gets lower. For example, at 40 it
        // is (20*0.5+40)/300 ≈ 0.167 %/ms, and alpha drops 0.8167 per ms, fading out in about 312
        // ms. Above 60, alpha is timed to reach about zero as progress reaches 100: at 80 it is
        // 0.1333*245/20 ≈ 1.63 per ms.
        if (this.mCurrProcess <= 60.0f) {
            this.mCurrProcessRate = ((((60.0f - this.mCurrProcess) * 0.5f) + 40.0f) / 300.0f) * 1.0f;
            this.mCurrAlphaRate = 0.81666666f;
        } else {
            this.mCurrAlphaRate = (this.mCurrProcessRate * 245.0f) / (100.0f - this.mCurrProcess);
        }
        refreshUI();
    }

    /**
     * Ends phase-one timing, starts phase-two timing, and spreads the step from the part-one
     * threshold to the part-two threshold over the expected time.
     */
    public void finishPart1Loading() {
        FinishTimeGenerator.getInstance(0).finish();
        int expectedTime = FinishTimeGenerator.getInstance(1).start();
        if (expectedTime > 0) {
            this.mExpectedFinishTime = expectedTime;
        }
        // When there is no history, a positive value from an earlier run is kept, and the default
        // is used only if none exists.
        if (this.mExpectedFinishTime <= 0) {
            this.mExpectedFinishTime = FinishTimeGenerator.getInstance(1).getDefaultExpectedFinishTime();
        }
        this.mCurrProcessRate = (this.mPart2FinishProgress - this.mPart1FinishProgress) / ((float) this.mExpectedFinishTime);
        this.mStartLoadingTime = System.currentTimeMillis();
        this.mLoadingState = (byte) 2;
        this.mStatus = (byte) 2;
        refreshUI();
    }

    public int getAlpha() {
        return this.mAlpha;
    }

    public int getCurRate() {
        // Truncates toward zero, so 79.9 reports as 79.
        return (int) this.mCurrProcess;
    }

    public byte getCurStatus() {
        return this.mStatus;
    }

    public float getCurrWidth() {
        return this.mCurrWidth;
    }

    public int getCurrtHightLightX() {
        return (int) this.mHightLightShowX;
    }

    public byte getLoadingState() {
        return this.mLoadingState;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 100, which refreshUI posts, is handled; other messages are left to the
        // Handler.
        if (msg.what != 100) {
            return false;
        }
        refreshUI();
        return true;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.mHasWindowFocus = hasWindowFocus;
        // Regaining focus restarts the refresh loop, which refreshUI stops posting while focus is
        // lost unless the browser state is 0.
        if (hasWindowFocus && this.mProcessBar != null) {
            refreshUI();
        }
    }

    protected void refreshUI() {
        if (this.mLoadingState != (byte) 6) {
            long workTin = System.currentTimeMillis();
            if (!(this.mCurrProcess >= 100.0f)) {
                long diffTime;
                // States 0 to 3 advance progress in two speeds per part; 4 holds; 5 finishes and
                // fades; 7 and 8 follow upload progress. Example for state 0: an expected time of
                // 1800 ms gives 80/1800 ≈ 0.044 %/ms, about 0.89% per 20 ms tick. Progress reaches
                // 80 after about 1800 ms, and then the rate drops tenfold.
                switch (this.mLoadingState) {
                    case 0:
                        diffTime = smoothUseTime(workTin - this.mStartLoadingTime);
                        this.mCurrProcess += ((float) diffTime) * this.mCurrProcessRate;
                        this.mStartLoadingTime = workTin;
                        if (this.mCurrProcess >= this.mPart1FinishProgress) {
                            this.mStartLoadingTime = workTin;
                            this.mLoadingState = (byte) 1;
                            this.mCurrProcessRate /= (float) this.mPart1SpeedReduceRate;
                        }
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        break;
                    case 1:
                        diffTime = smoothUseTime(workTin - this.mStartLoadingTime);
                        this.mCurrProcess += ((float) diffTime) * this.mCurrProcessRate;
                        this.mStartLoadingTime = workTin;
                        if (this.mCurrProcess >= ((float) this.mLastFinishWaitProgress)) {
                            this.mStartLoadingTime = workTin;
                            this.mLoadingState = (byte) 4;
                            // Clamped to the wait value so the bar holds there until
                            // finishLoading.
                            this.mCurrProcess = (float) this.mLastFinishWaitProgress;
                            this.mCurrProcessRate = 0.0f;
                        }
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        break;
                    case 2:
                        long useTime = smoothUseTime(workTin - this.mStartLoadingTime);
                        this.mCurrProcess += ((float) useTime) * this.mCurrProcessRate;
                        this.mStartLoadingTime = workTin;
                        if (this.mCurrProcess >= this.mPart2FinishProgress) {
                            this.mStartLoadingTime = workTin;
                            this.mLoadingState = (byte) 3;
                            this.mCurrProcessRate /= (float) this.mPart2SpeedReduceRate;
                        }
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        break;
                    case 3:
                        diffTime = smoothUseTime(workTin - this.mStartLoadingTime);
                        this.mCurrProcess += ((float) diffTime) * this.mCurrProcessRate;
                        this.mStartLoadingTime = workTin;
                        if (this.mCurrProcess >= ((float) this.mLastFinishWaitProgress)) {
                            this.mStartLoadingTime = workTin;
                            this.mLoadingState = (byte) 4;
                            this.mCurrProcessRate = 0.0f;
                        }
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        break;
                    case 4:
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        break;
                    case 5:
                        diffTime = smoothUseTime(workTin - this.mStartLoadingTime);
                        this.mCurrProcess += this.mCurrProcessRate * ((float) diffTime);
                        this.mStartLoadingTime = workTin;
                        this.mCurrWidth = (this.mCurrProcess * ((float) this.mWidth)) / 100.0f;
                        // Without mFinishAllWidth the bar fades, and reset happens when alpha
                        // reaches 0; with it, alpha stays put, width is clamped to full, and
                        // progress runs until the 100 check resets it.
                        if (!this.mFinishAllWidth) {
                            int deltaAlpha = (int) (((float) diffTime) * this.mCurrAlphaRate);
                            this.mAlpha -= deltaAlpha;
                            if (this.mAlpha <= 0) {
                                reset();
                                // reset sets alpha back to 255, so it is set to 0 afterwards to
                                // keep the bar invisible.
                                this.mAlpha = 0;
                                notifyProgressBarFinished();
                            }
                        } else if (this.mCurrWidth >= ((float) this.mWidth)) {
                            this.mCurrWidth = (float) this.mWidth;
                        }
                        break;
                    case 6:
                        break;
                    case 7:
                        // This snapshot runs once, and later frames in state 8 interpolate from
                        // it.
                        this.mLoadingState = (byte) 8;
                        this.mUploadProgress = 0;
                        this.mKeepCurrWidth = this.mCurrWidth;
                        break;
                    case 8:
                        // Fills the remaining width by upload percent; for example, width 1000,
                        // base 400 and upload 50 give 400 + 600*50/100 = 700.
                        this.mCurrWidth = this.mKeepCurrWidth + ((((float) this.mWidth) - this.mKeepCurrWidth) * ((float) this.mUploadProgress)) / 100.0f;
                        break;
                    default:
                        break;
                }
            } else {
                reset();
                notifyProgressBarFinished();
            }
            // The highlight moves by the time since the last refresh, at most 30 ms a step.
            long nPassTime = smoothUseTime(workTin - this.mHightLightStartTime);
            this.mHightLightStartTime = workTin;
            this.mHightLightX += ((float) nPassTime) * this.mHightLightRate;
            this.mHightLightShowX = (this.mHightLightX * ((float) this.mWidth)) / 100.0f;
            // Once the highlight is more than 10% ahead of progress, it jumps back to 60% behind
            // it; at progress 50 it wraps from just past 60 to -10.
            if (this.mHightLightX > 10.0f + this.mCurrProcess) {
                this.mHightLightX = this.mCurrProcess - 60.0f;
            }
            // Removing any pending message first keeps at most one refresh queued, even though
            // refreshUI is called from many places.
            this.mHandler.removeMessages(100);
            if (this.mProcessBar != null && (this.mHasWindowFocus || DeviceUtils.mBrowserActiveState == 0)) {
                this.mHandler.sendEmptyMessageDelayed(100, (long) mRefreshTime);
            }
        }
        // Invalidates even in state 6, so the reset state is drawn too.
        if (this.mProcessBar != null) {
            this.mProcessBar.postInvalidate();
        }
    }

    public void removeProcessBarListener(ProgressBarListener listener) {
        if (this.mListeners != null) {
            this.mListeners.remove(listener);
        }
    }

    public void reset() {
        this.mLoadingState = (byte) 6;
        this.mCurrProcess = (float) this.mStartRate;
        // This width becomes the starting width of the next startLoading.
        this.mStartWidth = (int) ((this.mCurrProcess * ((float) this.mWidth)) / 100.0f);
        this.mAlpha = 255;
        this.mStartLoadingTime = System.currentTimeMillis();
    }

    public void setExpectedFinishTime(int expectedFinishTime) {
        this.mExpectedFinishTime = expectedFinishTime;
    }

    public void setFinishAllWidth(boolean finishAllWidth) {
        this.mFinishAllWidth = finishAllWidth;
    }

    public void setProcessBar(ProgressBarView bar) {
        this.mProcessBar = bar;
        if (bar != null) {
            refreshUI();
        }
    }

    public void setProcessBarWidth(int width) {
        this.mWidth = width;
    }

    /**
     * For uploads, 0 enters uploading, values below 100 (negatives included) only store the
     * progress, and 100 or more stops. For normal loads, values below 100 are ignored.
     */
    public void setProgress(int progress, boolean isUpload) {
        if (isUpload) {
            byte newStatus;
            if (progress == 0) {
                newStatus = (byte) 3;
            } else if (progress < 100) {
                setUploadProgress(progress);
                return;
            } else {
                newStatus = (byte) 4;
            }
            enterStatus(newStatus);
            return;
        }
        if (progress >= 100) {
            enterStatus((byte) 1);
            // A second refresh, so the finishing state is drawn right away.
            refreshUI();
        }
    }

    public void setUploadProgress(int uploadProgress) {
        this.mUploadProgress = uploadProgress;
    }

    public void startLoading() {
        int expectedTime = FinishTimeGenerator.getInstance(0).start();
        if (expectedTime > 0) {
            this.mExpectedFinishTime = expectedTime;
        }
        if (this.mExpectedFinishTime <= 0) {
            this.mExpectedFinishTime = FinishTimeGenerator.getInstance(0).getDefaultExpectedFinishTime();
        }
        this.mCurrProcessRate = this.mPart1FinishProgress / ((float) this.mExpectedFinishTime);
        // The highlight starts 10% left of the bar and moves at one percent every 60 ms.
        this.mHightLightX = (float) (-10);
        this.mHightLightRate = 0.016666668f;
        this.mCurrProcess = (float) this.mStartRate;
        // A run still in progress counts as finished for listeners before it is restarted.
        if (this.mLoadingState != (byte) 6) {
            notifyProgressBarFinished();
        }
        this.mLoadingState = (byte) 0;
        this.mCurrWidth = this.mStartWidth;
        this.mAlpha = 255;
        this.mHightLightStartTime = System.currentTimeMillis();
        this.mStartLoadingTime = System.currentTimeMillis();
        if (this.mProcessBar != null) {
            this.mProcessBar.setVisibility(View.VISIBLE);
        }
        refreshUI();
    }

    public void stopCalculator() {
        // Hides the bar first; enterStatusNormal may still start the finishing animation on the
        // hidden bar.
        if (this.mProcessBar != null) {
            this.mProcessBar.setVisibility(View.GONE);
        }
        enterStatusNormal();
    }

    /**
     * Hears when the bar has run to its end.
     */
    public interface ProgressBarListener {
        void onProgressBarFinished();
    }
}
