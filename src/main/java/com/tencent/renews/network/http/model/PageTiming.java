/*
 * Records when each stage of loading a page happens: first sight, request, HTTP engine, JSON
 * parsing, processing, two init phases and rendering. Each value is stored relative to a start
 * mark, and toString renders them all as text. markStart must come first, because every other mark
 * stores wall-clock milliseconds since startTime; before it, the values are raw epoch times. Each
 * end mark subtracts its own start value, so a start must precede its end. Some marks also save
 * SystemClock.elapsedRealtime in public fields, giving absolute readings usable outside this
 * object.
 */
package com.tencent.renews.network.http.model;

import android.os.SystemClock;

/**
 * 指标统计打点工具
 */

public class PageTiming {

    /**
     * Baseline for every offset; it stays zero until markStart runs.
     */
    private long startTime;
    private long pageTotalTime;
    private long firstSightTime;

    private long pageReqStartTime;
    private long pageReqEndTime;
    private long pageReqDuration;

    private long firstPageInitStartTime;
    private long firstPageInitEndTime;
    private long firstPageInitDuration;

    private long httpEngineStartTime;
    private long httpEngineEndTime;
    private long httpEngineDuration;

    private long jsonParseStartTime;
    private long jsonParseEndTime;
    private long jsonParseDuration;

    private long pageProcessStartTime;
    private long pageProcessEndTime;
    private long pageProcessDuration;

    private long pageRenderStartTime;
    private long pageRenderEndTime;
    private long pageRenderDuration;

    private long secondPageInitStartTime;
    private long secondPageInitEndTime;
    private long secondPageInitDuration;

    /**
     * Used only as a label in toString.
     */
    public String traceId;

    /**
     * These hold SystemClock.elapsedRealtime readings, in milliseconds since boot including deep
     * sleep and unaffected by wall-clock changes, unlike the private fields, which are offsets
     * from startTime.
     */
    public long httpEngineStartElapsed;
    public long jsonParseStartElapsed;
    public long jsonParseEndElapsed;
    public long httpEngineEndElapsed;

    public long renderStartElapsed;
    public long renderEndElapsed;

    public long pageReqStartElapsed;
    public long pageReqEndElapsed;

    public long firstSightElapsed;

    /**
     * @return 自 markStart 起经过的时长
     */
    private long elapsed() {
        // Based on currentTimeMillis, so a wall-clock change between marks skews the offsets;
        // startTime 1000 and a current time of 1350 gives 350.
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public String toString() {
        // First-sight time is an offset from the start mark rather than a stage duration, so it
        // appears unchanged in both blocks.
        String pageProcessCostTime =
                "TIME:" + "\n"
                        + " traceId --> " + traceId + "\n"
                        + " pageTotalTime"
                        + "  --> " + pageTotalTime + "\n"
                        + " firstSightTime --> " + firstSightTime + "\n"
                        + " pageReqTime "
                        + "   --> " + pageReqDuration + "\n"
                        + "  --httpEngineTime --> " + httpEngineDuration + "\n"
                        + "  --jsonParseTime "
                        + " --> " + jsonParseDuration + "\n"
                        + " pageProcessTime --> " + pageProcessDuration + "\n"
                        + " firstPageInitTime --> " + firstPageInitDuration + "\n"
                        + " secondPageInitTime --> " + secondPageInitDuration  + "\n"
                        + " pageRenderTime "
                        + " --> " + pageRenderDuration + "\n" + "\n";
        // HTTP engine and JSON parse start and end offsets are kept but not listed here; only
        // their durations are printed above.
        String timeLineMessage = "TIMELINE:" + "\n"
                + " firstPageInitStart "
                + "      --> " + firstPageInitStartTime + "\n"
                + " firstPageInitEnd "
                + "      --> " + firstPageInitEndTime  + "\n"
                + " firstSight "
                + "      --> " + firstSightTime + "\n"
                + " pageReqStart "
                + "    --> " + pageReqStartTime + "\n"
                + " pageReqEnd "
                + "      --> " + pageReqEndTime + "\n"
                + " pageProcessStart "
                + "--> " + pageProcessStartTime + "\n"
                + " pageProcessEnd "
                + "  --> " + pageProcessEndTime + "\n"
                + " secondPageInitStart "
                + "      --> " + secondPageInitStartTime + "\n"
                + " secondPageInitEnd "
                + "      --> " + secondPageInitEndTime + "\n"
                + " pageRenderStart "
                + " --> " + pageRenderStartTime + "\n"
                + " pageRenderEnd "
                + "   --> " + pageRenderEndTime + "\n" + "\n";
        return pageProcessCostTime + timeLineMessage;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Stores the offset at the moment of the call; no separate end timestamp is kept.
     */
    public void recordPageTotal() {
        pageTotalTime = elapsed();
    }

    public void markFirstSight() {
        firstSightTime = elapsed();
        firstSightElapsed = SystemClock.elapsedRealtime();
    }

    public void markPageRequestStart() {
        pageReqStartTime = elapsed();
        pageReqStartElapsed = SystemClock.elapsedRealtime();
    }

    public void markPageRequestEnd() {
        pageReqEndTime = elapsed();
        // An end at 480 after a start at 120 gives 360; an end with no start gives the end offset
        // itself, since the start is still zero.
        pageReqDuration = pageReqEndTime - pageReqStartTime;
        pageReqEndElapsed = SystemClock.elapsedRealtime();
    }

    public void markHttpEngineStart() {
        httpEngineStartTime = elapsed();
        httpEngineStartElapsed = SystemClock.elapsedRealtime();
    }

    public void markHttpEngineEnd() {
        httpEngineEndTime = elapsed();
        httpEngineDuration = httpEngineEndTime - httpEngineStartTime;
        httpEngineEndElapsed = SystemClock.elapsedRealtime();
    }

    public void markJsonParseStart() {
        jsonParseStartTime = elapsed();
        jsonParseStartElapsed = SystemClock.elapsedRealtime();
    }

    public void markJsonParseEnd() {
        jsonParseEndTime = elapsed();
        jsonParseDuration = jsonParseEndTime - jsonParseStartTime;
        jsonParseEndElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Processing and the two init phases record offsets only, without an elapsedRealtime reading.
     */
    public void markPageProcessStart() {
        pageProcessStartTime = elapsed();
    }

    public void markPageProcessEnd() {
        pageProcessEndTime = elapsed();
        pageProcessDuration = pageProcessEndTime - pageProcessStartTime;
    }

    public void markFirstPageInitStart() {
        firstPageInitStartTime = elapsed();
    }

    public void markFirstPageInitEnd() {
        firstPageInitEndTime = elapsed();
        firstPageInitDuration = firstPageInitEndTime - firstPageInitStartTime;
    }

    public void markSecondPageInitStart() {
        secondPageInitStartTime = elapsed();
    }

    public void markSecondPageInitEnd() {
        secondPageInitEndTime = elapsed();
        secondPageInitDuration = secondPageInitEndTime - secondPageInitStartTime;
    }

    public void markRenderStart() {
        pageRenderStartTime = elapsed();
        renderStartElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Same pattern as the other end marks: the render duration is the end offset minus the render
     * start offset.
     */
    public void markRenderEnd() {
        pageRenderEndTime = elapsed();
        pageRenderDuration = pageRenderEndTime - pageRenderStartTime;
        renderEndElapsed = SystemClock.elapsedRealtime();
    }

}
