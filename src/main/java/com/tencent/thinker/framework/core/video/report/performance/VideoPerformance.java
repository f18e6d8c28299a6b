/*
 * Times one playback with SystemClock.elapsedRealtime stamps and sends them as one
 * "player_performance_event" report. startPlay stamps the start and arms the report; the mark*
 * methods record the first frame, the prepared point, buffering and the page stay, and durations
 * are worked out only when read. setVideo stamps the end, describes the video and sends the report
 * if it is armed. The pause and seek flag is shared with markBufferEnd so that one buffering
 * stretch goes uncounted. reset clears the per-play values so the object can be reused.
 */
package com.tencent.thinker.framework.core.video.report.performance;

import android.os.SystemClock;
import android.util.Pair;

import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频性能数据.
 */
public class VideoPerformance {


    // 视频信息
    private String videoInfo;
    // 开播时间
    private long startTime;


    // ########## 起播相关信息 ##########
    // 起播结束时间
    private long firstFrameTime;
    // 准备完成时间
    private long preparedTime;
    // 开始缓冲时间
    private long bufferSegmentStart;
    // 缓冲区间
    private List<Pair<Long, Long>> bufferSegments = new ArrayList<Pair<Long, Long>>();


    // ########## 播放结束信息 ##########
    private long stopTime;
    // 结束播放时间
    private long playEndTime;


    // ########## 错误信息 ##########
    private boolean isError;
    // 错误码
    private int errorCode;
    // 错误内容
    private String errorMsg;



    // ########## 上报相关信息 ##########
    // 暂停
    private boolean paused;
    // 是否待上报
    private boolean reportPending;


    // ########## 播放器相关信息 ##########
    // 播放器类型
    public int playSdkType;
    // 是否预加载
    public boolean isPreload;
    // 是否预加载成功
    public boolean isPreloadSuccess;
    // 预加载播放是否成功
    private boolean isPreloadPlaySuccess;

    // 页面停留时长
    public long pageStartMark;
    public int pageStartTime;

    public boolean isMultiPlayer;

    /**
     * Time the page took from asking for the video to playing it (ms), as the video page records
     * it; 0 when not recorded, and then left out of the report.
     */
    public long prepareToPlayTime;

    /**
     * Keeps a segment only when both stamps are set and in order. A markBufferEnd with no
     * markBufferStart since reset (start 0) adds nothing; start 1000 and end 1350 is stored and
     * counts as 350 ms.
     */
    private void addBufferSegment(long start, long end) {
        if (start > 0 && end > 0 && start <= end) {
            bufferSegments.add(Pair.create(start, end));
        }
    }

    /**
     * Sends at most once per startPlay, because reportPending is cleared before the properties are
     * built; with no startPlay since the last reset or send, nothing is sent. Flags go out as
     * "1"/"0", and the page, channel and tab are read from PageTracker at send time, not at start.
     */
    private void reportEvent() {
        if (reportPending) {
            reportPending = false;
            PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

            wrapper.put("videoInfo", videoInfo);
            wrapper.put("startTime", startTime);
            wrapper.put("firstFrameTime", getFirstFrameCost());
            wrapper.put("bufferCount", getBufferCount());
            wrapper.put("bufferTotalTime", getBufferTotalTime());
            wrapper.put("isError", isError ? "1" : "0");
            wrapper.put("errorCode", errorCode);
            wrapper.put("errorMsg", StringUtils2.nullToEmpty(errorMsg));
            wrapper.put("playEndTime", playEndTime);
            wrapper.put("playSdkType", playSdkType);
            wrapper.put("isPreload", isPreload ? "1" : "0");
            wrapper.put("isPreloadSuccess", isPreloadSuccess ? "1" : "0");
            wrapper.put("isPreloadPlaySuccess", isPreloadPlaySuccess ? "1" : "0");
            wrapper.put("currentPage", PageTracker.currentPageId);
            wrapper.put("currentChannel", PageTracker.currentSessionKey);
            wrapper.put("currentTab", PageTracker.currentSessionValue);
            wrapper.put("isMultiPlayer", isMultiPlayer ? "1" : "0");
            // A page stay of 0 means markPageEnd never ran, so the key is left out rather than
            // sent as 0.
            if (pageStartTime > 0) {
                wrapper.put("pageStartTime", pageStartTime);
            }
            if (prepareToPlayTime > 0) {
                wrapper.put("prepareToPlayTime", prepareToPlayTime);
            }

            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "player_performance_event", wrapper);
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
                "isPreloadPlaySuccess:" + isPreloadPlaySuccess + "\n" +
                "page:" + PageTracker.currentPageId + "\n" +
                "channel:" + PageTracker.currentSessionKey + "\n" +
                "tab:" + PageTracker.currentSessionValue + "\n" +
                "pageStartTime:" + pageStartTime + "\n" +
                "isMultiPlayer:" + isMultiPlayer;
    }

    /**
     * For example, a start at 5000 and a first frame at 5420 give 420. A first frame that is
     * unset, or that comes before the start, gives 0.
     */
    public int getFirstFrameCost() {
        return (startTime > 0 && firstFrameTime > startTime) ? (int) (firstFrameTime - startTime) : 0;
    }

    /**
     * Uses the markStop stamp; it is 0 when markStop came before startPlay or was never called.
     */
    public long getPlayDuration() {
        return (startTime > 0 && stopTime > startTime) ? (stopTime - startTime) : 0;
    }

    /**
     * Arms the report but clears nothing else, so buffer segments, errors and preload flags stay
     * until reset().
     */
    public void startPlay() {
        startTime = SystemClock.elapsedRealtime();
        reportPending = true;
    }

    /**
     * isError stays true until reset, even if playback recovers.
     */
    public void setError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        isError = true;
    }

    /**
     * Stamps the end time and describes the video before reportEvent, so both are in the report.
     * playEndTime is an absolute clock stamp, not a duration.
     */
    public void setVideo(VideoPlayInfo video) {
        playEndTime = SystemClock.elapsedRealtime();
        this.videoInfo = VideoItemUtils.describe(video);
        reportEvent();
    }


    /**
     * Marks the preload as rendered whatever is passed; result only sets whether the preloaded
     * play succeeded.
     */
    public void setPreloadResult(boolean result) {
        isPreloadSuccess = true;
        isPreloadPlaySuccess = result;
    }

    /**
     * The preload player's steps: it started preloading, its preload reached the first frame, and
     * the preloaded video was then played.
     */
    public void setPreloadStarted(boolean started) {
        isPreload = started;
    }

    public void setPreloadRendered(boolean rendered) {
        isPreloadSuccess = rendered;
    }

    public void setPreloadUsed(boolean used) {
        isPreloadPlaySuccess = used;
    }

    public int getBufferCount() {
        return bufferSegments.size();
    }

    /**
     * Adds end minus start for each segment; (1000,1350) and (2000,2100) give 450.
     */
    public long getBufferTotalTime() {
        long time = 0;
        for (Pair<Long, Long> s : bufferSegments) {
            time += (s.second - s.first);
        }
        return time;
    }

    public void markPrepared() {
        preparedTime = SystemClock.elapsedRealtime();
    }

    /**
     * From the start of play to the player being prepared; 0 when either is not marked.
     */
    public int getPrepareDuration() {
        return (startTime > 0 && preparedTime > startTime) ? (int) (preparedTime - startTime) : 0;
    }

    /**
     * A seek's buffering is not counted, as a pause's is not.
     */
    public void markSeek() {
        // Sets the same flag as pause, so the next markBufferEnd drops its segment.
        paused = true;
    }

    /*
     * The names under which the compat player reads the buffering and first-frame figures.
     */

    public int getLoadingCount() {
        return getBufferCount();
    }

    public long getLoadingDuration() {
        return getBufferTotalTime();
    }

    public long getFirstFrameDuration() {
        return getFirstFrameCost();
    }

    /**
     * Each call overwrites the stamp, so the latest first frame wins.
     */
    public void markFirstFrame() {
        firstFrameTime = SystemClock.elapsedRealtime();
    }

    public void markStop() {
        stopTime = SystemClock.elapsedRealtime();
    }

    /**
     * Its only effect here is to drop the next buffering segment.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Overwrites any earlier start that no end has matched.
     */
    public void markBufferStart() {
        bufferSegmentStart = SystemClock.elapsedRealtime();
    }

    public void markBufferEnd() {
        // 暂停期间的缓冲不计入统计
        if (!paused) {
            // For example, after pause, buffering from 1000 to 1500 records nothing, and the
            // buffering after that is counted again.
            addBufferSegment(bufferSegmentStart, SystemClock.elapsedRealtime());
        }
        // Always cleared, so one pause or seek drops only one buffering segment.
        paused = false;
    }

    public void markPageStart() {
        pageStartMark = SystemClock.elapsedRealtime();
    }

    /**
     * Clears the mark, so a second call without a new markPageStart keeps the earlier
     * pageStartTime. The result is cast to int ms.
     */
    public void markPageEnd() {
        if (pageStartMark > 0) {
            pageStartTime = (int) (SystemClock.elapsedRealtime() - pageStartMark);
            pageStartMark = 0;
        }
    }

    /**
     * Leaves stopTime, pageStartMark, pageStartTime, isMultiPlayer and prepareToPlayTime as they
     * were.
     */
    public void reset() {
        startTime = 0;
        firstFrameTime = 0;
        preparedTime = 0;
        bufferSegmentStart = 0;
        bufferSegments.clear();

        playEndTime = 0;

        isError = false;
        errorCode = 0;
        reportPending = false;

        videoInfo = null;
        errorMsg = null;
        playSdkType = 0;
        isPreload = false;
        isPreloadSuccess = false;
        isPreloadPlaySuccess = false;
        paused = false;
    }
}
