/*
 * Sets up channel exposure event reporting: table names, a tag, a formatter and Boss tracking
 * callbacks. Limits come from remote config and fall back to the base class when the remote value
 * is not positive. The formatter routes each batch of cached events through mergeExposeReports.
 * That method merges the per-channel item sets of many events into one JSON payload and marks
 * every item as a repeat. The remote monitor switch decides isReady.
 */
package com.tencent.reading.rss.channels.channel.report;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.rad.report.CachedEvent;
import com.tencent.reading.module.rad.report.events.EventReportConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Describe: 频道曝光上报 config
 */
public class ChannelExposeReporter extends EventReportConfig {

    public ChannelExposeReporter(String eventKey, String dbName) {
        super(eventKey, dbName);
        tag = "channel_exposure_log";
        setDispatchTable("channel_exposure_dispatch");
        setReportTable("channel_exposure_report");
        // Starts disabled. Whether reporting runs is left to the base class and the isReady
        // switch.
        setEnabled(false);
        setFormatter(new EventReportConfig.EventFormatter() {
            @Override
            public String format(List<CachedEvent> events) {
                return ChannelExposeReporter.this.mergeExposeReports(events);
            }
        });
        // Each callback sends one Boss event with a small property set. Null reasons are recorded
        // as the text null reason, and booleans are sent as the strings true and false.
        setStateCallback(new EventReportConfig.StateCallback() {
            @Override
            public void onRetryCountExceed() {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                // The value recorded as maxCount is whatever getBatchSize returns.
                wrapper.put("maxCount", ChannelExposeReporter.this.getBatchSize());
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_retry_count_exceed", wrapper);
            }

            @Override
            public void onCommitToDb(int itemCount) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("size", itemCount);
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_commit_to_db", wrapper);
            }

            @Override
            public void onCacheRunError(Throwable reason) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("reason", null != reason ? reason.getMessage() : "null reason");
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_cache_run_error", wrapper);
            }

            @Override
            public void onRtReportResult(boolean succeeded) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("success", succeeded ? "true" : "false");
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_rt_report_result", wrapper);
            }

            @Override
            public void onCacheReportResult(boolean succeeded, int reportCount) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("success", succeeded ? "true" : "false");
                wrapper.put("reportSize", reportCount);
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_cache_report_result", wrapper);
            }

            @Override
            public void onCacheReport(int reportCount) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("reportSize", reportCount);
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_cache_report", wrapper);
            }

            @Override
            public void onRtRunError(Throwable reason) {
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("reason", null != reason ? reason.getMessage() : "null reason");
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_exposure_on_rt_run_error", wrapper);
            }
        });
    }

    @Override
    public int getMaxRecords() {
        // A positive remote count overrides the default. Zero or a negative value keeps the
        // superclass limit.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxBatchReportCount() > 0) {
            return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxBatchReportCount();
        }
        return super.getMaxRecords();
    }

    /**
     * 频道曝光event落库合并(去重)
     */
    public String mergeExposeReports(List<CachedEvent> events) {
        // A null or empty batch gives null, not an empty JSON object.
        if (events == null || events.size() == 0) {
            return null;
        }
        // Maps channel id to the union of item holders from all events. Duplicates collapse only
        // as far as ReportHolder's equals and hashCode treat them as equal.
        HashMap<String, HashSet<ItemExposeReport.ReportHolder>> reportAllMap = new HashMap<>();//mergeFinal
        HashMap<String, String> reportTemp = new HashMap<>();
        Iterator<ItemExposeReport.ReportHolder> it;
        for (CachedEvent event : events) {
            // Each event's content is a JSON object whose values are themselves JSON strings
            // holding arrays of holders. That is why there are two levels of parsing.
            HashMap<String, String> reportTemps = JSON.parseObject(event.content, new TypeReference<HashMap<String, String>>() {
            });
            if (reportTemps != null) {
                for (String channelId : reportTemps.keySet()) {
                    HashSet<ItemExposeReport.ReportHolder> reportTempsWithIn;
                    reportTempsWithIn = JSON.parseObject(reportTemps.get(channelId), new TypeReference<HashSet<ItemExposeReport.ReportHolder>>() {
                    });
                    //一次曝光异常(false则丢弃)
                    if (reportTempsWithIn != null && reportTempsWithIn.size() > 0) {
                        it = reportTempsWithIn.iterator();
                        while (it.hasNext()) {
                            // Every holder that gets merged is flagged with isRepeat 1, including
                            // items that appear in only one event.
                            it.next().isRepeat = 1;//isRepeat 1：重复
                        }
                        //以频道Id为维度，去多次曝光重复的Item
                        if (reportAllMap.containsKey(channelId)) {
                            reportAllMap.get(channelId).addAll(reportTempsWithIn);
                        } else {
                            reportAllMap.put(channelId, reportTempsWithIn);
                        }
                    } else {
                        // A null or empty entry for a channel is skipped; other channels and
                        // events in the batch are still merged.
                        continue;
                    }
                }
            }
        }
        // Each merged set is turned back into a JSON array string. The output therefore keeps the
        // input shape: channel id mapped to a string.
        for (String channelId : reportAllMap.keySet()) {
            if (reportAllMap.get(channelId) != null)
                reportTemp.put(channelId, JSON.toJSONString(reportAllMap.get(channelId)));
        }
        // If every channel entry was skipped, this returns an empty JSON object instead of null.
        return JSON.toJSONString(reportTemp);
    }

    @Override
    public boolean isReady() {
        // The remote monitor switch. The manager checks it before every lifecycle flush and
        // report.
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChanalExposeReportMonitorOpen();
    }

    @Override
    public int getMaxCount() {
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxCacheCount() > 0) {
            return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxCacheCount();
        }
        return super.getMaxCount();
    }

    @Override
    public long getExpireMillis() {
        // The remote value is in seconds and is multiplied by 1000L as a long. For example, 600
        // becomes 600000 ms with no int overflow.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeCacheExpiredTime() > 0) {
            return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeCacheExpiredTime() * 1000L;
        }
        return super.getExpireMillis();
    }

    @Override
    public int getBatchSize() {
        // The batch size comes from the remote cache-report retry count value when it is positive.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxCacheReportRetryCount() > 0) {
            return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeMaxCacheReportRetryCount();
        }
        return super.getBatchSize();
    }

    @Override
    public long getTimeoutMillis() {
        // A positive remote flush delay in seconds is turned into milliseconds. For example, 5
        // gives 5000.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeFlushToCacheDelay() > 0) {
            return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposeFlushToCacheDelay() * 1000L;
        }
        return super.getTimeoutMillis();
    }
}
