/*
 * Animates a loading progress bar whose fill is simulated over time rather than reported, plus an
 * upload mode where the fill follows a real percentage. Callers change phase through startLoading,
 * finishPart1Loading, finishLoading, setProgress or enterStatus, which set a rate and a state in
 * mLoadingState. refreshUI then advances mCurrProcess by rate times elapsed milliseconds and
 * re-posts itself through a main-looper Handler every mRefreshTime ms. The nested
 * FinishTimeGenerator remembers how long past fetch and parse phases took, so the simulated speed
 * adapts to recent loads. After each postInvalidate the attached ProgressBarView reads width,
 * highlight position and alpha through the getters, and listeners hear when a run ends.
 */
package com.tencent.mtt.hippy.qb.views.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.DeviceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two state bytes: mStatus records the public status last entered, while mLoadingState picks
 * the branch refreshUI runs. Both use one numeric space, and the switch in refreshUI needs every
 * case label to be distinct.
 */
public final class ProgressCalculator implements Handler.Callback {

    public static final byte LOADING_STATUS_NORMAL = 1;

    public static final byte LOADING_STATUS_LOADING = 0;

    public static final byte LOADING_STATUS_WAITING_FINISH = 2;

    public static final byte LOADING_STATUS_UPLOADING = 3;

    public static final byte LOADING_PROGRESS_FINISH_ALL = 4;

    public static final byte LOADING_PROGRESS_NOT_START = 6;

    public static final byte LOADING_PROGRESS_WAITTING_UPLOADING = 7;

    public static final byte LOADING_PROGRESS_UPLOADING = 8;

    /**
     * Private phases used only in mLoadingState. With the public values they form the ladder 0
     * normal speed, 1 slow after part one, 2 part two, 3 slower part two, 4 hold, 5 final run to
     * 100.
     */
    private static final byte LOADING_PROGRESS_WAITTING_FINISH = 1;
    private static final byte LOADING_PROGRESS_WAITTING_FINISH_75 = 3;
    private static final byte LOADING_PROGRESS_WAITTING_FINISH_100 = 5;

    private float mKeepCurrWidth;// 记住loading当前进度的宽度
    private long mHightLightStartTime;
    private long mStartLoadingTime;
    private ProgressBarView mProcessBar;
    private Handler mHandler;
    private float mHightLightX;// 高光条当前的进度
    private float mHightLightShowX;// 高光条显示的位置
    private float mStartWidth;
    private float mHightLightRate;
    private float mCurrProcess;
    private float mCurrProcessRate;
    private float mCurrAlphaRate;
    private int mWidth;
    /**
     * Tick interval in milliseconds between scheduled refreshUI calls. It is static, so changing
     * it affects every instance.
     */
    public static int mRefreshTime = 16 + 4;
    private int mAlpha;

    /**
     * mStatus starts at -1, which matches no status constant, so the first
     * enterStatus(LOADING_STATUS_LOADING) is never skipped.
     */
    private byte mStatus, mLoadingState;
    private boolean mHasWindowFocus = true;
    private boolean mFinishAllWidth = false;
    private float mCurrWidth;
    private int mExpectedFinishTime;
    /**
     * Upload percentage from 0 to 100. It is read on the next tick, and storing it does not redraw
     * the bar.
     */
    private int mUploadProgress = 0;
    /**
     * Created on the first add. Copy-on-write lets a listener remove itself inside
     * onProgressBarFinished without breaking the notify loop.
     */
    private CopyOnWriteArrayList<ProgressBarListener> mListeners;

    /**
     * Learns expected phase durations. start stamps the time and returns a guess in ms; finish
     * stores the phase's duration in a three-slot ring, and the guess is the mean of the filled
     * slots. A switch between 2G and other networks discards the history and falls back to fixed
     * defaults.
     */
    private static class FinishTimeGenerator {
        private static final int PHASE_FETCH = 0;
        private static final int PHASE_PARSE = 1;
        private static final int MAX_SAVED_FINISHED_TIMES = 3;
        private int mPhaseType;
        private int[] mFinishedTimes;
        private int mLastFinishedTimeIdx;
        private int mApnMode;
        private long mStartingTime;
        private int mDefaultExpectedFinishTimeFor2GMode = 9000;
        private int mDefaultExpectedFinishTimeForOtherMode = 1800;

        /**
         * One lazily created instance per phase, shared by every ProgressCalculator so timing
         * history carries across instances.
         */
        private static FinishTimeGenerator mInstancePhaseOne;
        private static FinishTimeGenerator mInstancePhaseTwo;

        /**
         * Any phaseType other than PHASE_FETCH yields the parse instance.
         */
        public static FinishTimeGenerator getInstance(int phaseType) {
            if (phaseType == PHASE_FETCH) {
                if (mInstancePhaseOne == null) {
                    mInstancePhaseOne = new FinishTimeGenerator(PHASE_FETCH);
                }
                return mInstancePhaseOne;
            } else {
                if (mInstancePhaseTwo == null) {
                    mInstancePhaseTwo = new FinishTimeGenerator(PHASE_PARSE);
                }
                return mInstancePhaseTwo;
            }
        }

        /**
         * Fetch defaults are 9000 ms on 2G and 1800 ms otherwise; parse defaults are 6000 and
         * 1200. These replace the field initialisers.
         */
        private FinishTimeGenerator(int phaseType) {
            mPhaseType = phaseType;
            if (phaseType == PHASE_FETCH) {
                mDefaultExpectedFinishTimeFor2GMode = 9000;
                mDefaultExpectedFinishTimeForOtherMode = 1800;
            } else {
                mDefaultExpectedFinishTimeFor2GMode = 6000;
                mDefaultExpectedFinishTimeForOtherMode = 1200;
            }
            mStartingTime = 0;
            mLastFinishedTimeIdx = 0;
            mFinishedTimes = new int[MAX_SAVED_FINISHED_TIMES];
            for (int i = 0; i < MAX_SAVED_FINISHED_TIMES; i++)
                mFinishedTimes[i] = 0;
        }

        private void clearFinishedTimes() {
            for (int i = 0; i < MAX_SAVED_FINISHED_TIMES; i++) {
                mFinishedTimes[i] = 0;
            }
            mLastFinishedTimeIdx = 0;
        }

        /**
         * Averages only positive slots, so empty slots don't drag the mean down. Returns 0 when no
         * slot is filled, which callers treat as no history. Example: slots 2400, 0 and 3600 give
         * 3000.
         */
        private int getAverageFinishedTime() {
            int avg = 0;
            int count = 0;
            for (int i = 0; i < MAX_SAVED_FINISHED_TIMES; i++) {
                if (mFinishedTimes[i] > 0) {
                    count++;
                    avg += mFinishedTimes[i];
                }
            }

            if (count > 0)
                avg = avg / count;
            else
                avg = 0;
            return avg;
        }

        /**
         * Needs a prior start on the same instance, because usedTime is measured from
         * mStartingTime. Durations of 100 ms or less are dropped. Longer ones are capped at three
         * times the mean (or the default when there is none) and stored 20% larger. Example: a
         * non-2G fetch with no history caps at 5400, so 2000 ms is stored as 2400 and 8000 ms as
         * 6480.
         */
        void finish() {
            int usedTime = (int)(System.currentTimeMillis() - mStartingTime);
            int avgTime = getAverageFinishedTime();
            final int maxWaitTime;
            if (avgTime == 0) {
                maxWaitTime = 3 * (mApnMode == 1 ? mDefaultExpectedFinishTimeFor2GMode
                        : mDefaultExpectedFinishTimeForOtherMode);
            } else {
                maxWaitTime = 3 * avgTime;
            }

            if (usedTime > 100) {
                if (usedTime > maxWaitTime)
                    usedTime = maxWaitTime;
                // 扩大提前完成时间
                mFinishedTimes[mLastFinishedTimeIdx] = (int)(usedTime * 1.2f);
                // Wraps the index, so the fourth recording overwrites the oldest slot.
                mLastFinishedTimeIdx = (mLastFinishedTimeIdx + 1) % MAX_SAVED_FINISHED_TIMES;
            }
        }

        public int getDefaultExpectedFinishTime() {
            return (1 == mApnMode ? mDefaultExpectedFinishTimeFor2GMode : mDefaultExpectedFinishTimeForOtherMode);
        }

        /**
         * mApnMode starts at 0, so the first call always counts as a mode change and returns the
         * default. Without a change it returns the history mean, or 0 when there is none, and the
         * caller then keeps its previous estimate.
         */
        int start() {
            int result = 0;
            mStartingTime = System.currentTimeMillis();
            // 1: 2G, 2: 其他网络
            final int currApnMode = Apn.is2GMode() ? 1 : 2;
            final boolean bApnModeChanged = mApnMode != currApnMode;
            mApnMode = currApnMode;
            if (bApnModeChanged) {
                // 填入默认等待完成时间
                result = (mApnMode == 1 ? mDefaultExpectedFinishTimeFor2GMode
                        : mDefaultExpectedFinishTimeForOtherMode);
                clearFinishedTimes();
            } else {
                // 计算平均等待完成时间
                int avg = getAverageFinishedTime();
                if (avg > 0)
                    result = avg;
            }
            return result;
        }
    }

    /**
     * Ticks posted through this Handler run refreshUI on the main thread. The 2000 ms estimate is
     * used until FinishTimeGenerator supplies one.
     */
    public ProgressCalculator() {
        mHandler = new Handler(Looper.getMainLooper(), this);
        mStatus = -1;
        mAlpha = 255;
        mExpectedFinishTime = 2000;
        mFinishAllWidth = false;
        mLoadingState = LOADING_PROGRESS_NOT_START;
    }

    /**
     * Entering loading while already loading is ignored, so repeated calls don't restart the
     * animation.
     */
    private void enterStatusLoading() {
        if (mStatus == LOADING_STATUS_LOADING)
            return;
        mStatus = LOADING_STATUS_LOADING;
        startLoading();
    }

    /**
     * Only a run that is loading or in part two gets the final run to 100; from any other status
     * this just records normal.
     */
    private void enterStatusNormal() {
        if (mStatus == LOADING_STATUS_LOADING || mStatus == LOADING_STATUS_WAITING_FINISH) {
            finishLoading();
        }
        mStatus = LOADING_STATUS_NORMAL;
    }

    /**
     * Other values, including LOADING_STATUS_WAITING_FINISH, are ignored; that status is set only
     * by finishPart1Loading.
     */
    public void enterStatus(byte status) {
        switch (status) {
            case LOADING_STATUS_LOADING:
                enterStatusLoading();
                break;
            case LOADING_STATUS_NORMAL:
                enterStatusNormal();
                break;
            case LOADING_STATUS_UPLOADING:
                enterUploading();
                break;
            case LOADING_PROGRESS_FINISH_ALL:
                stopUploading();
                break;
            default:
                break;
        }
    }

    /**
     * The refreshUI call at the end at once turns the waiting state into UPLOADING and freezes the
     * current width as the starting point.
     */
    private void enterUploading() {
        mStatus = LOADING_STATUS_UPLOADING;
        mLoadingState = LOADING_PROGRESS_WAITTING_UPLOADING;
        mAlpha = 255;
        mStartLoadingTime = System.currentTimeMillis();
        refreshUI();
    }

    /**
     * reset sets NOT_START, so the following refreshUI schedules no tick and only redraws.
     */
    private void stopUploading() {
        mUploadProgress = 0;
        reset();
        refreshUI();
    }

    public void addProcessBarListener(ProgressBarListener listener) {
        if (mListeners == null)
            mListeners = new CopyOnWriteArrayList<ProgressBarListener>();
        mListeners.add(listener);
    }

    /**
     * Called when refreshUI completes a run, and from startLoading when a new run replaces one
     * still in progress.
     */
    private void notifyProgressBarFinished() {
        if (mListeners != null) {
            for (ProgressBarListener listener : mListeners) {
                listener.onProgressBarFinished();
            }
        }
    }

    public void removeProcessBarListener(ProgressBarListener listener) {
        if (mListeners != null)
            mListeners.remove(listener);
    }

    private int mStartRate = 0;

    /**
     * For uploads, 0 starts, 1 to 99 updates and 100 or more ends the upload. For normal loading
     * only 100 or more acts, entering the normal status; lower values are ignored because loading
     * progress is simulated.
     */
    public void setProgress(int progress, boolean isUploading) {
        if (isUploading) {
            if (progress == 0) {
                enterStatus(LOADING_STATUS_UPLOADING);
            } else if (progress < 100) {
                setUploadProgress(progress);
            } else {
                enterStatus(LOADING_PROGRESS_FINISH_ALL);
            }
        } else if (progress >= 100) {
            enterStatus(LOADING_STATUS_NORMAL);
            refreshUI();
        }
    }

    public void setUploadProgress(int progress) {
        mUploadProgress = progress;
    }

    /**
     * Caps elapsed time per tick at 30 ms, so after ticks pause the bar resumes smoothly instead
     * of jumping by the whole gap.
     */
    private long smoothUseTime(long usedTime) {
        return usedTime > 30 ? 30 : usedTime;
    }

    /**
     * Ceiling for the slow phases: the bar holds at 98 until finishLoading starts the final run.
     */
    private int mLastFinishWaitProgress = 98;

    /**
     * 计算各个进度数据
     */
    protected void refreshUI() {
        // 未开始时不计算进度，只刷新界面
        if (mLoadingState != LOADING_PROGRESS_NOT_START) {
            final long currtime = System.currentTimeMillis();
            long usedTime;
            // Reaching 100 ends the run: reset returns to NOT_START and listeners are told. The
            // highlight and tick code below still runs this once, and the next tick finds
            // NOT_START and stops the chain.
            if (mCurrProcess >= 100) {
                reset();
                notifyProgressBarFinished();
            } else {
                switch (mLoadingState) {
                    case LOADING_PROGRESS_WAITTING_FINISH: {// 第一阶段慢速进度
                        usedTime = smoothUseTime(currtime - mStartLoadingTime);
                        // Every moving branch uses this rule: percent plus rate (percent per ms)
                        // times capped elapsed time, then moves mStartLoadingTime up to now.
                        mCurrProcess = mCurrProcess + mCurrProcessRate * usedTime;
                        mStartLoadingTime = currtime;
                        if (mCurrProcess >= mLastFinishWaitProgress) {
                            // 进入等待完成
                            mStartLoadingTime = currtime;
                            // Clamped to 98 with zero rate, the bar waits in the hold state.
                            mLoadingState = LOADING_PROGRESS_FINISH_ALL;
                            mCurrProcess = mLastFinishWaitProgress;
                            mCurrProcessRate = 0;
                        }

                        mCurrWidth = (mWidth * mCurrProcess) / 100;
                        break;
                    }
                    case LOADING_STATUS_LOADING: {// 正常进度
                        usedTime = smoothUseTime(currtime - mStartLoadingTime);
                        mCurrProcess = mCurrProcess + mCurrProcessRate * usedTime;
                        mStartLoadingTime = currtime;
                        if (mCurrProcess >= mPart1FinishProgress) {
                            // 正常进度完成，进入慢速
                            mStartLoadingTime = currtime;
                            mLoadingState = LOADING_PROGRESS_WAITTING_FINISH;
                            // Dividing by 10 makes the climb from 80 to 98 ten times slower. With
                            // an 1800 ms estimate the rate falls from about 0.044 to 0.0044
                            // percent per ms, so reaching 98 takes about 4 s.
                            mCurrProcessRate = mCurrProcessRate / mPart1SpeedReduceRate;
                        }
                        mCurrWidth = (mWidth * mCurrProcess) / 100;
                        break;
                    }
                    case LOADING_STATUS_WAITING_FINISH: {// 第二阶段进度
                        usedTime = smoothUseTime(currtime - mStartLoadingTime);
                        mCurrProcess = mCurrProcess + mCurrProcessRate * usedTime;
                        mStartLoadingTime = currtime;
                        // The rate here comes from finishPart1Loading: the gap between the two
                        // part thresholds spread over the parse estimate.
                        if (mCurrProcess >= mPart2FinishProgress) {
                            mStartLoadingTime = currtime;
                            mLoadingState = LOADING_PROGRESS_WAITTING_FINISH_75;
                            mCurrProcessRate = mCurrProcessRate / mPart2SpeedReduceRate;
                        }
                        mCurrWidth = (mWidth * mCurrProcess) / 100;
                        break;
                    }

                    case LOADING_PROGRESS_WAITTING_FINISH_100: {// 等待完成100%
                        usedTime = smoothUseTime(currtime - mStartLoadingTime);
                        mCurrProcess = mCurrProcess + mCurrProcessRate * usedTime;
                        mStartLoadingTime = currtime;
                        mCurrWidth = (mWidth * mCurrProcess) / 100;

                        // With mFinishAllWidth the bar fills, stays opaque and ends when the top
                        // check sees 100. Otherwise it fades and ends when alpha reaches 0 or when
                        // the top check sees 100, whichever comes first.
                        if (mFinishAllWidth) {
                            if (mCurrWidth >= mWidth) {
                                mCurrWidth = mWidth;
                            }
                        } else {
                            // The decrement is truncated to whole alpha steps per tick. Example:
                            // with a 20 ms tick and rate 1.633 it drops 32 per tick.
                            mAlpha = mAlpha - (int)(mCurrAlphaRate * usedTime);
                            if (mAlpha <= 0) {
                                reset();
                                // reset sets alpha back to 255, so this keeps the finished bar
                                // invisible.
                                mAlpha = 0;
                                notifyProgressBarFinished();
                            }
                        }
                        break;
                    }

                    // Unlike the part-one branch, this one does not clamp to 98, so the hold state
                    // keeps any overshoot from the last tick.
                    case LOADING_PROGRESS_WAITTING_FINISH_75:
                        usedTime = smoothUseTime(currtime - mStartLoadingTime);
                        mCurrProcess = mCurrProcess + mCurrProcessRate * usedTime;
                        mStartLoadingTime = currtime;

                        if (mCurrProcess >= mLastFinishWaitProgress) {
                            // 进入等待完成
                            mStartLoadingTime = currtime;
                            mLoadingState = LOADING_PROGRESS_FINISH_ALL;
                            mCurrProcessRate = 0;
                        }

                        mCurrWidth = (mWidth * mCurrProcess) / 100;
                        break;
                    // Hold state: nothing advances, and the width is recomputed so that a new
                    // mWidth takes effect.
                    case LOADING_PROGRESS_FINISH_ALL:
                        mCurrWidth = ((mWidth * mCurrProcess) / 100);
                        break;
                    // One-tick step that captures the current width, so upload fractions fill only
                    // the space left.
                    case LOADING_PROGRESS_WAITTING_UPLOADING:
                        mLoadingState = LOADING_PROGRESS_UPLOADING;
                        mUploadProgress = 0;
                        mKeepCurrWidth = mCurrWidth;
                        break;
                    case LOADING_PROGRESS_UPLOADING:
                        // Example: kept width 100, bar width 500 and upload 50 give 100 + 400 * 50
                        // / 100 = 300 pixels.
                        final float process = mKeepCurrWidth + (mWidth - mKeepCurrWidth) * mUploadProgress / 100;
                        mCurrWidth = process;
                        break;
                    default:
                        break;
                }
            }

            // The highlight moves on its own clock, at one bar width per 6000 ms, three times
            // faster after finishLoading. Its pixel position is taken before the wrap below, so a
            // wrap shows on the next tick.
            usedTime = smoothUseTime(currtime - mHightLightStartTime);
            mHightLightStartTime = currtime;
            mHightLightX = mHightLightX + mHightLightRate * usedTime;
            mHightLightShowX = (mWidth * mHightLightX) / 100;
            // Once the highlight runs 10 percent past the fill, it jumps to 60 percent behind the
            // fill, which can be negative, off the left edge.
            if (mHightLightX > (mCurrProcess + 10))
                mHightLightX = mCurrProcess - 60;
            // Removing any pending tick before posting keeps at most one tick queued, even when
            // refreshUI is also called directly. Ticks continue only with a bar attached and
            // either window focus or DeviceUtils.mBrowserActiveState equal to 0.
            mHandler.removeMessages(100);
            if (mProcessBar != null && (mHasWindowFocus || DeviceUtils.mBrowserActiveState == 0)) {
                mHandler.sendEmptyMessageDelayed(100, mRefreshTime);
            }
        }

        // Redraws even in NOT_START, so a reset bar is repainted too.
        if (mProcessBar != null) {
            mProcessBar.postInvalidate();
        }
    }

    public float getCurrWidth() {
        return mCurrWidth;
    }

    /**
     * Attaching a bar renders the current state at once and, if a run is active, restarts ticking.
     */
    public void setProcessBar(ProgressBarView process) {
        mProcessBar = process;
        if (mProcessBar != null)
            refreshUI();
    }

    /**
     * Percent thresholds and divisors for the simulated phases; refreshUI divides the rate by a
     * reduce factor when a threshold is crossed.
     */
    private float mPart1FinishProgress = 80;
    private int mPart1SpeedReduceRate = 10;
    private float mPart2FinishProgress = 80;
    private int mPart2SpeedReduceRate = 20;

    /**
     * Starts a new run. A positive estimate from fetch history replaces mExpectedFinishTime; 0
     * keeps the previous value, and a non-positive stored value falls back to the fetch default.
     */
    public void startLoading() {
        int result = FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_FETCH).start();
        if (result > 0)
            mExpectedFinishTime = result;
        if (mExpectedFinishTime <= 0)
            mExpectedFinishTime = FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_FETCH)
                    .getDefaultExpectedFinishTime();

        // Percent per ms chosen so that 80 percent is reached at the estimate. With 1800 ms this
        // is about 0.044.
        mCurrProcessRate = ((mPart1FinishProgress) / mExpectedFinishTime);
        mHightLightX = -10;
        mHightLightRate = (100.0f) / 6000;
        mCurrProcess = mStartRate;
        // A run still in progress is reported finished to listeners before it is replaced.
        if (mLoadingState != LOADING_PROGRESS_NOT_START)
            notifyProgressBarFinished();
        mLoadingState = LOADING_STATUS_LOADING;
        mCurrWidth = mStartWidth;
        mAlpha = 255;
        mHightLightStartTime = System.currentTimeMillis();
        mStartLoadingTime = System.currentTimeMillis();
        if (mProcessBar != null)
            mProcessBar.setVisibility(View.VISIBLE);
        refreshUI();
    }

    public int getCurrtHightLightX() {
        return (int)mHightLightShowX;
    }

    /**
     * Closes the fetch timing and opens the parse timing, picking the parse estimate with the same
     * fallbacks as startLoading.
     */
    public void finishPart1Loading() {
        FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_FETCH).finish();
        int result = FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_PARSE).start();
        if (result > 0)
            mExpectedFinishTime = result;
        if (mExpectedFinishTime <= 0)
            mExpectedFinishTime = FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_PARSE)
                    .getDefaultExpectedFinishTime();

        mCurrProcessRate = ((mPart2FinishProgress - mPart1FinishProgress) / mExpectedFinishTime);
        mStartLoadingTime = System.currentTimeMillis();
        mLoadingState = LOADING_STATUS_WAITING_FINISH;
        mStatus = LOADING_STATUS_WAITING_FINISH;

        refreshUI();
    }

    public void setFinishAllWidth(boolean bFillSpare) {
        mFinishAllWidth = bFillSpare;
    }

    /**
     * Final run to 100: closes the parse timing, then picks fill and fade speeds so they end
     * together. The default fill rate is 100 percent per 750 ms.
     */
    public void finishLoading() {
        FinishTimeGenerator.getInstance(FinishTimeGenerator.PHASE_PARSE).finish();
        mStartLoadingTime = System.currentTimeMillis();
        mLoadingState = LOADING_PROGRESS_WAITTING_FINISH_100;
        mCurrProcessRate = (100.0f / 750);
        mHightLightRate = mHightLightRate * 3;
        // From 60 or below, fill and fade both take about 300 ms. Example: at 20 percent the rate
        // is (40 + 20) / 300 = 0.2 percent per ms, and alpha falls 245 over the same 300 ms.
        if (mCurrProcess <= 60) {
            mCurrProcessRate = (40 + (60 - mCurrProcess) * 1f / 2) / (300);
            mCurrAlphaRate = (245f / (300));
        } else {
            // Above 60, alpha loses 245 exactly while the fill covers the rest at 100/750 per ms.
            // Example: at 80 the remaining 20 takes 150 ms, so alpha falls about 1.63 per ms.
            mCurrAlphaRate = 245f * (100.0f / 750) / (100 - mCurrProcess);
        }

        refreshUI();
    }

    public void setExpectedFinishTime(int expectedTime) {
        mExpectedFinishTime = expectedTime;
    }

    public int getCurRate() {
        return (int)mCurrProcess;
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setProcessBarWidth(int width) {
        mWidth = width;
    }

    /**
     * Returns to not started, with fill at mStartRate and full alpha. It leaves mStatus and the
     * highlight alone; a pending tick runs once more, finds NOT_START and stops.
     */
    public void reset() {
        mLoadingState = LOADING_PROGRESS_NOT_START;
        mCurrProcess = mStartRate;
        mStartWidth = (int) ((mCurrProcess * mWidth) / 100);
        mAlpha = 255;
        mStartLoadingTime = System.currentTimeMillis();
    }

    public byte getCurStatus() {
        return mStatus;
    }

    /**
     * Hides the bar and, if a run is active, begins its final run, which keeps ticking until it
     * ends.
     */
    public void stopCalculator() {
        if (mProcessBar != null)
            mProcessBar.setVisibility(View.GONE);
        enterStatusNormal();
    }

    /**
     * Regaining focus with a bar attached restarts the tick chain. refreshUI stops scheduling
     * while focus is lost unless DeviceUtils.mBrowserActiveState is 0.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        mHasWindowFocus = hasFocus;
        if (hasFocus && mProcessBar != null)
            refreshUI();
    }

    public byte getLoadingState() {
        return mLoadingState;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 100 is the tick posted by refreshUI; other messages are left unhandled.
            case 100: {
                refreshUI();
                return true;
            }
            default:
                return false;
        }
    }
}
