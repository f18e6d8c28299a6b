/*
 * Times each stage of creating a viola page and reports the results. Each stage is a Section, and
 * paired calls such as downloadSo() and downloadSoResult() stamp its start and end with
 * elapsedRealtime. The init and setData stages only record a start. report() gathers every
 * section's cost, success flag and message on a background task and sends one
 * viola_page_create_process event.
 */
package com.tencent.reading.viola.report;

import android.os.SystemClock;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ViolaPageWatcher {
    /**
     * Page type codes; the constructor stores whatever int it is given, and report() sends it as
     * violaPageType.
     */
    public static final int TYPE_CHANNEL = 2;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_TAB = 3;
    private String id;
    private String jsUrl;
    /**
     * Each section is created once in the constructor and reused, so repeating a stage overwrites
     * its earlier times and result.
     */
    private Section section_checkCanUseExchangeUrlCache;
    private Section section_doSDKInitialize;
    private Section section_downloadJsSource;
    private Section section_downloadSo;
    private Section section_exchangeUrl;
    private Section section_init;
    private Section section_initViolaInstance;
    private Section section_setData;
    private int type;

    /**
     * A zero time means the stage was never started or ended; isSuccess stays false and msg stays
     * null until end() runs.
     */
    public static class Section {
        long endTime;
        boolean isSuccess;
        String msg;
        String sectionName;
        long startTime;

        public Section(String name) {
            this.sectionName = name;
        }

        /**
         * elapsedRealtime counts from boot and is unaffected by wall-clock changes, so differences
         * between stamps are durations in milliseconds.
         */
        public void start() {
            this.startTime = SystemClock.elapsedRealtime();
        }

        /**
         * Records the outcome and the end time together. If start() was never called, startTime
         * stays 0.
         */
        public void end(boolean result, String message) {
            this.isSuccess = result;
            this.msg = message;
            this.endTime = SystemClock.elapsedRealtime();
        }

        @Override
        public String toString() {
            return "section[" + this.sectionName + "]: startTime = " + this.startTime + ", isSuccess = " + this.isSuccess + ", msg = " + this.msg;
        }
    }

    /**
     * All eight sections exist from construction, so report() can read any of them even for stages
     * that never ran.
     */
    public ViolaPageWatcher(int type, String id, String jsUrl) {
        this.type = type;
        this.id = id;
        this.jsUrl = jsUrl;
        this.section_init = new Section("init");
        this.section_setData = new Section("setData");
        this.section_checkCanUseExchangeUrlCache = new Section("checkCanUseExchangeUrlCache");
        this.section_exchangeUrl = new Section("exchangeUrl");
        this.section_downloadJsSource = new Section("downloadJssource");
        this.section_downloadSo = new Section("downloadSo");
        this.section_doSDKInitialize = new Section("doSDKInitialize");
        this.section_initViolaInstance = new Section("initViolaInstance");
    }

    /**
     * Only starts the init section. Its start time marks the beginning of the overall cost in
     * report().
     */
    public void initView() {
        this.section_init.start();
    }

    public void setData() {
        this.section_setData.start();
    }

    public void checkCanUseExchangeUrlCache() {
        this.section_checkCanUseExchangeUrlCache.start();
    }

    public void checkCanUseExchangeUrlCacheResult(boolean isSuccess, String msg) {
        this.section_checkCanUseExchangeUrlCache.end(isSuccess, msg);
    }

    public void exchangeUrl() {
        this.section_exchangeUrl.start();
    }

    public void exchangeUrlResult(boolean isSuccess, String msg) {
        this.section_exchangeUrl.end(isSuccess, msg);
    }

    public void downloadJsSource() {
        this.section_downloadJsSource.start();
    }

    public void downloadJsSourceResult(boolean isSuccess, String msg) {
        this.section_downloadJsSource.end(isSuccess, msg);
    }

    public void downloadSo() {
        this.section_downloadSo.start();
    }

    public void downloadSoResult(boolean isSuccess, String msg) {
        this.section_downloadSo.end(isSuccess, msg);
    }

    public void doSDKInitialize() {
        this.section_doSDKInitialize.start();
    }

    public void doSDKInitializeResult(boolean isSuccess, String msg) {
        this.section_doSDKInitialize.end(isSuccess, msg);
    }

    public void initViolaInstance() {
        this.section_initViolaInstance.start();
    }

    /**
     * Returns this, so the final stage can be chained straight into report().
     */
    public ViolaPageWatcher initViolaInstanceResult(boolean isSuccess, String msg) {
        this.section_initViolaInstance.end(isSuccess, msg);
        return this;
    }

    /**
     * Sections are read when the task runs, not when report() is called, so stage calls made in
     * between are included.
     */
    public void report() {
        TaskExecutor.submit(new NamedTask("report_viola_page_create_process") {
            @Override
            public void run() {
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("violaPageType", ViolaPageWatcher.this.type);
                properties.put("violaPageId", ViolaPageWatcher.this.id);
                properties.put("violaPageUrl", ViolaPageWatcher.this.jsUrl);
                // These two stages report only whether they started, since they have no end time.
                properties.put("section_init", section_init.startTime != 0);
                properties.put("section_setData", section_setData.startTime != 0);
                // A cost is end minus start: start 1000 and end 1350 give 350. A stage that
                // started but never ended gives a negative value (0 − 1000 = −1000), and a stage
                // that was skipped entirely gives 0.
                properties.put("cost_checkCanUseExchangeUrlCache", section_checkCanUseExchangeUrlCache.endTime - section_checkCanUseExchangeUrlCache.startTime);
                properties.put("cost_exchangeUrl", section_exchangeUrl.endTime - section_exchangeUrl.startTime);
                properties.put("cost_downloadJssource", section_downloadJsSource.endTime - section_downloadJsSource.startTime);
                properties.put("cost_downloadSo", section_downloadSo.endTime - section_downloadSo.startTime);
                properties.put("cost_doSDKInitialize", section_doSDKInitialize.endTime - section_doSDKInitialize.startTime);
                properties.put("cost_initViolaInstance", section_initViolaInstance.endTime - section_initViolaInstance.startTime);
                // Spans from the start of init to the end of initViolaInstance.
                properties.put("cost_init_to_initViolaInstance", section_initViolaInstance.endTime - section_init.startTime);
                properties.put("result_checkCanUseExchangeUrlCache", section_checkCanUseExchangeUrlCache.isSuccess);
                properties.put("msg_checkCanUseExchangeUrlCache", section_checkCanUseExchangeUrlCache.msg);
                properties.put("result_exchangeUrl", section_exchangeUrl.isSuccess);
                properties.put("msg_exchangeUrl", section_exchangeUrl.msg);
                properties.put("result_downloadJssource", section_downloadJsSource.isSuccess);
                properties.put("msg_downloadJssource", section_downloadJsSource.msg);
                properties.put("result_downloadSo", section_downloadSo.isSuccess);
                properties.put("msg_downloadSo", section_downloadSo.msg);
                properties.put("result_doSDKInitialize", section_doSDKInitialize.isSuccess);
                properties.put("msg_doSDKInitialize", section_doSDKInitialize.msg);
                properties.put("result_initViolaInstance", section_initViolaInstance.isSuccess);
                properties.put("msg_initViolaInstance", section_initViolaInstance.msg);
                // Uses the application context because the watcher holds no context of its own.
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "viola_page_create_process", properties);
            }
        }, 3);
    }
}
