/*
 * Records timestamps for one playback session on the monotonic elapsed-realtime clock, derives
 * first-frame, buffering and seek costs from them, and sends one custom event per session. Callers
 * first call start(), which stamps the start time and arms reporting. During playback they call
 * markFirstFrame, startBuffer/endBuffer and startSeek/endSeek, and they set the player and preload
 * flags with the setters. finish(playInfo) then stamps the end time, builds the video tag and
 * reports, and reset() clears the recorded fields so the instance can be reused.
 */
package com.tencent.thinker.framework.core.video.report.performance;

import android.os.SystemClock;
import android.util.Pair;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放性能跟踪:
 * 1.首帧加载耗时
 * 2.卡顿时长与卡顿次数
 * 3.播放错误码
 * 4.播放总时长
 * 5.seek时长
 */

public class PlayerPerformanceTracker {

    private String videoInfo;//视频信息

    private long startTime;//开始播放时刻
    private long firstFrameTime;//首帧时刻
    private int seekCost;//seek耗时
    private long seekStartTime;//seek起始时刻
    private long playEndTime;//播放结束时刻

    private boolean isError;//是否播放失败
    private int errorCode;
    private String errorMsg;
    private long lastFrameTime;//最后一帧时刻
    /**
     * Each pair is a (start, end) stamp in elapsed-realtime milliseconds, and both the buffer
     * count and the total buffering time are derived from this list.
     */
    private List<Pair<Long, Long>> bufferIntervals;//缓存的全部区间(为了计算缓存总时长)
    private long bufferStartTime;//缓存开始时刻
    private int playSdkType;//播放器类型
    private boolean isPreload;//是否预加载
    private boolean isPreloadSuccess;//是否预加载成功
    private boolean isPreloadPlaySuccess;//是否预加载播放成功
    private boolean needReport;//是否需要上报数据
    /**
     * A one-shot flag consumed by the next endBuffer call.
     */
    private boolean bufferIgnored;//是否忽略缓存

    public PlayerPerformanceTracker() {
        bufferIntervals = new ArrayList<>();
    }

    //开始计时
    public void start() {
        // Setting needReport here is what lets the later finish() send an event, so a session that
        // never called start() is not reported.
        startTime = SystemClock.elapsedRealtime();
        needReport = true;
    }

    /**
     * 首帧时间点
     */
    public void markFirstFrame() {
        firstFrameTime = SystemClock.elapsedRealtime();
    }

    public void markLastFrame() {
        lastFrameTime = SystemClock.elapsedRealtime();
    }

    /**
     * 忽略下一次缓冲区间
     */
    public void ignoreBuffer() {
        bufferIgnored = true;
    }

    /**
     * 缓存开始时间点
     */
    public void startBuffer() {
        bufferStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 缓存结束时间点
     */
    public void endBuffer() {
        // A skipped interval is not recorded, but the flag is cleared either way, so one
        // ignoreBuffer() call drops exactly one buffering period.
        if (!bufferIgnored) {
            //缓存时间点有效区间，添加到列表中，方便后续统计次数和累计缓存时长
            addBufferInterval(bufferStartTime, SystemClock.elapsedRealtime());
        }
        bufferIgnored = false;
    }

    /**
     * 设置播放错误状态码及信息
     */
    public void setError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        isError = true;
    }

    /**
     * seek开始时间点
     */
    public void startSeek() {
        seekStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * seek开始结束计算耗时
     */
    public void endSeek() {
        // A zero seekStartTime means no seek is pending, so endSeek without startSeek keeps the
        // previous cost. Zeroing the field makes a repeated endSeek a no-op, and only the most
        // recent seek's cost is kept, not a sum.
        if (seekStartTime > 0) {
            seekCost = (int) (SystemClock.elapsedRealtime() - seekStartTime);
            seekStartTime = 0;
        }
    }

    /**
     * 播放结束并上报
     */
    public void finish(PlayInfo playInfo) {
        playEndTime = SystemClock.elapsedRealtime();
        videoInfo = VideoItemUtils.getPlayInfoTag(playInfo);
        reportPerformance();
    }

    public void setPlaySdkType(int sdkType) {
        playSdkType = sdkType;
    }

    public void setPreload(boolean preload) {
        isPreload = preload;
    }

    public void setPreloadSuccess(boolean preloadSuccess) {
        isPreloadSuccess = preloadSuccess;
    }

    public void setPreloadPlaySuccess(boolean preloadPlaySuccess) {
        // A preload play result implies the preload itself succeeded, so the success flag is
        // forced to true whatever the argument is.
        setPreloadSuccess(true);
        isPreloadPlaySuccess = preloadPlaySuccess;
    }

    /**
     * 获取首帧耗时
     */
    public int getFirstFrameCost() {
        // This returns 0 when start() was not called or the first frame does not come after the
        // start; for example, start 1000 and first frame 1450 gives 450.
        if (startTime > 0 && firstFrameTime > startTime) {
            return (int) (firstFrameTime - startTime);
        }
        return 0;
    }

    /**
     * 获取从开始到最后一帧的耗时
     */
    public long getTotalCost() {
        // The cost ends at the last markLastFrame stamp, not at finish(), so it is 0 until a last
        // frame after the start is marked.
        if (startTime > 0 && lastFrameTime > startTime) {
            return lastFrameTime - startTime;
        }
        return 0;
    }

    /**
     * 获取seek耗时
     */
    public int getSeekCost() {
        return seekCost;
    }

    /**
     * 获取缓冲总时长
     */
    public long getBufferTotalTime() {
        // For example, intervals (2000, 2300) and (5000, 5100) sum to 300 + 100 = 400 ms.
        long total = 0;
        for (Pair<Long, Long> pair : bufferIntervals) {
            total += pair.second - pair.first;
        }
        return total;
    }

    /**
     * 获取缓冲次数
     */
    public int getBufferCount() {
        return bufferIntervals.size();
    }

    /**
     * 清除数据
     */
    public void reset() {
        startTime = 0;
        firstFrameTime = 0;

        bufferStartTime = 0;
        bufferIntervals.clear();

        playEndTime = 0;

        needReport = false;
        errorCode = 0;
        isError = false;
        errorMsg = null;
        videoInfo = null;

        playSdkType = 0;
        isPreload = false;
        isPreloadSuccess = false;
        isPreloadPlaySuccess = false;
        bufferIgnored = false;
    }

    /**
     * 添加缓冲区域
     */
    private void addBufferInterval(long start, long end) {
        // start > 0 filters out an endBuffer with no matching startBuffer, and start <= end keeps
        // every stored interval non-negative.
        if (start > 0 && end > 0 && start <= end) {
            bufferIntervals.add(Pair.create(start, end));
        }
    }

    private void reportPerformance() {
        // needReport is set only by start() and cleared here and by reset(), so a second finish()
        // without a new start() sends nothing.
        if (needReport) {
            needReport = false;
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("videoInfo", videoInfo);
            // startTime and playEndTime are sent as raw elapsed-realtime stamps, while the
            // "firstFrameTime" key carries the computed cost, not a stamp.
            properties.put("startTime", startTime);
            properties.put("firstFrameTime", getFirstFrameCost());
            properties.put("bufferCount", getBufferCount());
            properties.put("bufferTotalTime", getBufferTotalTime());
            // Boolean fields go out as the strings "1" or "0".
            properties.put("isError", isError ? "1" : "0");
            properties.put("errorCode", errorCode);
            properties.put("errorMsg", StringFormatUtils.nullToEmpty(errorMsg));
            properties.put("playEndTime", playEndTime);
            properties.put("playSdkType", playSdkType);
            properties.put("isPreload", isPreload ? "1" : "0");
            properties.put("isPreloadSuccess", isPreloadSuccess ? "1" : "0");
            properties.put("isPreloadPlaySuccess", isPreloadPlaySuccess ? "1" : "0");
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "player_performance_event", properties);
        }
    }

    @Override
    public String toString() {
        return "videoInfo:" + videoInfo + "\n" +
                "startTime" + startTime + "\n" +
                "firstFrameCost:" + getFirstFrameCost() + "\n" +
                "bufferCount:" + getBufferCount() + "\n" +
                "bufferTotalTime:" + getBufferTotalTime() + "\n" +
                "isError:" + isError + " errorCode:" + errorCode + " errorMsg:" + errorMsg + "\n" +
                "playEndTime:" + playEndTime + "\n" +
                "playSdkType:" + playSdkType + "\n" +
                "isPreload:" + isPreload + "\n" +
                "isPreloadSuccess:" + isPreloadSuccess + "\n" +
                "isPreloadPlaySuccess:" + isPreloadPlaySuccess;
    }
}
