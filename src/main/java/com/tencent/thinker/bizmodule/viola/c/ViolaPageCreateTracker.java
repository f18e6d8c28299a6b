/*
 * Times the phases of creating a Viola page and reports them as one analytics event. Each phase is
 * a TimeSection whose start and finish calls stamp SystemClock.elapsedRealtime. Callers invoke the
 * start/finish pairs as the page is built and then call reportPageCreate. That method reads all
 * sections on a pooled task and sends durations, results and messages under
 * viola_page_create_process. Init and setData only have start calls, so the report says only
 * whether they began.
 */
package com.tencent.thinker.bizmodule.viola.c;

import android.os.SystemClock;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Viola页面创建过程统计上报
 */

public class ViolaPageCreateTracker {
    /**
     * Identify the page in the report; sent as violaPageType, violaPageId and violaPageUrl.
     */
    public int pageType;
    public String pageId;
    public String pageUrl;

    /**
     * 创建过程中的各阶段
     */

    // 初始化
    public TimeSection initSection;
    // 初始化Viola实例
    public TimeSection initInstanceSection;
    // 执行View数据设置（setData）的阶段
    public TimeSection setDataSection;
    // 执行checkCanUseExchangeUrlCache逻辑的阶段
    public TimeSection checkCacheSection;
    // 执行换取url的阶段
    public TimeSection exchangeUrlSection;
    // 下载viola的js源码的阶段
    public TimeSection downloadJsSection;
    // 下载viola的so库文件的阶段
    public TimeSection downloadSoSection;
    // SDK的初始化阶段
    public TimeSection sdkInitSection;

    /**
     * All eight sections are created up front, so every start/finish call and the report can use
     * them without null checks.
     */
    public ViolaPageCreateTracker(int pageType, String pageId, String pageUrl) {
        this.pageType = pageType;
        this.pageId = pageId;
        this.pageUrl = pageUrl;

        initSection = new TimeSection("init");
        setDataSection = new TimeSection("setData");
        checkCacheSection = new TimeSection("checkCanUseExchangeUrlCache");
        exchangeUrlSection = new TimeSection("exchangeUrl");
        downloadJsSection = new TimeSection("downloadJssource");
        downloadSoSection = new TimeSection("downloadSo");
        sdkInitSection = new TimeSection("doSDKInitialize");
        initInstanceSection = new TimeSection("initViolaInstance");
    }

    /**
     * The init start is also the origin of the overall creation cost.
     */
    public void startInit() {
        initSection.start();
    }

    public void startSetData() {
        setDataSection.start();
    }

    public void startCheckCache() {
        checkCacheSection.start();
    }

    public void finishCheckCache(boolean isSuccess, String msg) {
        checkCacheSection.finish(isSuccess, msg);
    }

    public void startExchangeUrl() {
        exchangeUrlSection.start();
    }

    public void finishExchangeUrl(boolean isSuccess, String msg) {
        exchangeUrlSection.finish(isSuccess, msg);
    }

    public void startDownloadJs() {
        downloadJsSection.start();
    }

    public void finishDownloadJs(boolean isSuccess, String msg) {
        downloadJsSection.finish(isSuccess, msg);
    }

    public void startDownloadSo() {
        downloadSoSection.start();
    }

    public void finishDownloadSo(boolean isSuccess, String msg) {
        downloadSoSection.finish(isSuccess, msg);
    }

    public void startSdkInit() {
        sdkInitSection.start();
    }

    public void finishSdkInit(boolean isSuccess, String msg) {
        sdkInitSection.finish(isSuccess, msg);
    }

    public void startInitInstance() {
        initInstanceSection.start();
    }

    /**
     * Returns this so the last phase can be chained straight into reportPageCreate.
     */
    public ViolaPageCreateTracker finishInitInstance(boolean isSuccess, String msg) {
        initInstanceSection.finish(isSuccess, msg);
        return this;
    }

    public void reportPageCreate() {
        // Field values are read when the task runs, not when this method is called, so sections
        // finished in between are included.
        ThreadPoolHelper.execute(new NamedTask("report_viola_page_create_process") {
            @Override
            public void run() {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("violaPageType", pageType);
                wrapper.put("violaPageId", pageId);
                wrapper.put("violaPageUrl", pageUrl);

                // 各阶段的耗时统计
                wrapper.put("section_init", initSection.startTime != 0);
                wrapper.put("section_setData", setDataSection.startTime != 0);
                // Each cost is endTime minus startTime in milliseconds. An untouched section gives
                // 0, and a section started but not finished gives a negative value because its
                // endTime is still 0.
                wrapper.put("cost_checkCanUseExchangeUrlCache", checkCacheSection.endTime - checkCacheSection.startTime);
                wrapper.put("cost_exchangeUrl", exchangeUrlSection.endTime - exchangeUrlSection.startTime);
                wrapper.put("cost_downloadJssource", downloadJsSection.endTime - downloadJsSection.startTime);
                wrapper.put("cost_downloadSo", downloadSoSection.endTime - downloadSoSection.startTime);
                wrapper.put("cost_doSDKInitialize", sdkInitSection.endTime - sdkInitSection.startTime);
                wrapper.put("cost_initViolaInstance", initInstanceSection.endTime - initInstanceSection.startTime);
                // Spans the whole creation: if init started at 1000 ms and initViolaInstance
                // finished at 1850 ms, the cost is 850.
                wrapper.put("cost_init_to_initViolaInstance", initInstanceSection.endTime - initSection.startTime);

                // 各阶段的执行结果
                wrapper.put("result_checkCanUseExchangeUrlCache", checkCacheSection.isSuccess);
                wrapper.put("msg_checkCanUseExchangeUrlCache", checkCacheSection.resultMsg);
                wrapper.put("result_exchangeUrl", exchangeUrlSection.isSuccess);
                wrapper.put("msg_exchangeUrl", exchangeUrlSection.resultMsg);
                wrapper.put("result_downloadJssource", downloadJsSection.isSuccess);
                wrapper.put("msg_downloadJssource", downloadJsSection.resultMsg);
                wrapper.put("result_downloadSo", downloadSoSection.isSuccess);
                wrapper.put("msg_downloadSo", downloadSoSection.resultMsg);
                wrapper.put("result_doSDKInitialize", sdkInitSection.isSuccess);
                wrapper.put("msg_doSDKInitialize", sdkInitSection.resultMsg);
                wrapper.put("result_initViolaInstance", initInstanceSection.isSuccess);
                wrapper.put("msg_initViolaInstance", initInstanceSection.resultMsg);

                // Uses the application context because the task holds no other context.
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(),
                        "viola_page_create_process", wrapper);
            }
        }, 3);
    }

    /**
     * Holds one phase's timestamps and outcome; its fields are package-private and are read
     * directly by the report task.
     */
    public static class TimeSection {
        String sectionName;
        long startTime;
        long endTime;
        boolean isSuccess;
        String resultMsg;

        public TimeSection(String sectionName) {
            this.sectionName = sectionName;
        }

        public void start() {
            // elapsedRealtime is monotonic, so durations are unaffected by wall-clock changes.
            startTime = SystemClock.elapsedRealtime();
        }

        /**
         * A second finish overwrites the result and end time, and a second start moves the start
         * time.
         */
        public void finish(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.resultMsg = msg;
            endTime = SystemClock.elapsedRealtime();
        }

        @Override
        public String toString() {
            // endTime is not included in this text.
            StringBuilder sb = new StringBuilder();
            sb.append("section[").append(sectionName)
                    .append("]: startTime = ").append(startTime)
                    .append(", isSuccess = ").append(isSuccess)
                    .append(", msg = ").append(resultMsg);
            return sb.toString();
        }
    }
}
