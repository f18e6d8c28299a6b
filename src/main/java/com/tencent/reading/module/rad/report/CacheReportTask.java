/*
 * Resends events cached in the database as one batch. buildBody loads up to the configured number
 * of rows and deletes expired, already reported or empty ones. It claims the rest by blocking
 * their ids on the scheduler and joins their contents. onFinished and onError then release those
 * ids, and only a successful result deletes the sent rows. An empty database cancels the request
 * and sets the cache manager's pending flag.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.module.rad.report.events.EventReportConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.report.events.BaseReportConfig;

import java.util.ArrayList;
import java.util.List;

public class CacheReportTask extends ReportTask2 {

    private List<CachedEvent> dbItems;
    /**
     * Ids included in this batch; each is blocked in buildBody and unblocked in onError or
     * onFinished.
     */
    private List<Long> reportedIds = new ArrayList<>();
    private int reportCount = 0;
    private boolean cacheEmpty;


    @Override
    protected String buildBody() {

        StringBuilder builder;
        builder = new StringBuilder(1024 * 2);

        dbItems = cacheManager.loadEvents(context.config.getMaxRecords());

        int dbItemSize = dbItems.size();
        if (dbItemSize <= 0) { //db empty
            cacheManager.setPending(true);
            scheduler.resetBackoff();
            getRequest().cancelled = true;
            cacheEmpty = true;
            LogUploader.logInfo(logTag, "CacheReportTask is cancelled, dbItemSize <= 0");
            return null;
        }

        long expiredMs = context.config.getExpireMillis();
        // Rows older than now minus the expiry are dropped; e.g. now 10,000,000 ms and expiry
        // 3,600,000 ms give a cutoff of 6,400,000, so a row stamped 6,000,000 is deleted. max
        // keeps the cutoff at 0 or above.
        long expiredTime = Math.max(0, System.currentTimeMillis() - expiredMs);
        if (!TextUtils.isEmpty(context.config.prefix)) {

            builder.append(context.config.prefix);
        }
        List<CachedEvent> cachedEvents = new ArrayList<>();
        for (int i = 0; i < dbItemSize; i++) {
            CachedEvent cachedEvent = dbItems.get(i);
            boolean reported = scheduler.isIdFlagged(cachedEvent.eventId);
            boolean expired = cachedEvent.timestamp < expiredTime;
            boolean invalidParam = TextUtils.isEmpty(cachedEvent.content);
            if (expired || reported || invalidParam) { //expired then delete
                RadLog.logDebug(logTag, "batch report ,ignore, but delete from db" + " reason expired:" + expired + " hasReported:" + reported + " invalidContent:" + invalidParam + "id:" + cachedEvent.eventId + " timestamp:" + cachedEvent.timestamp + " content:" + cachedEvent.content);
                cacheManager.deleteEvent(cachedEvent.eventId);
            } else {

                // Rows whose id is already blocked stay in the database and are not sent in this
                // batch.
                if (!scheduler.isBlocked(cachedEvent.eventId)) {

                    reportedIds.add(cachedEvent.eventId);
                    scheduler.blockId(cachedEvent.eventId);
                    // The comma goes before every item but the first, so with a prefix of [ and a
                    // suffix of ], contents a and b give [a,b].
                    if (reportCount != 0)
                        builder.append(",");
                    builder.append(cachedEvent.content);
                    reportCount++;
                    cachedEvents.add(cachedEvent);
                }
            }
        }
        if (!TextUtils.isEmpty(context.config.suffix)) {
            builder.append(context.config.suffix);
        }
        String json = builder.toString();
        // A formatter replaces the joined string entirely and receives only the events accepted
        // for this batch. The cast assumes the config is a BaseReportConfig.
        if (((BaseReportConfig) context.config).formatter != null) {
            json = ((BaseReportConfig) context.config).formatter.format(cachedEvents);
        }

        // If every row was dropped or already blocked, the request is cancelled even though the
        // body is still returned.
        if (reportCount <= 0) {

            getRequest().cancelled = true;
            LogUploader.logInfo(logTag, "CacheReportTask is cancelled, count <= 0");
        } else {

            RadLog.logDebug(logTag, "batch report req id:" + taskId + " data size:" + reportedIds.size() + " ids:" + reportedIds.toString() + " len:" + ((json == null) ? 0 : json.length()) + " json:" + json);
        }
        if (context.config instanceof EventReportConfig && ((EventReportConfig) context.config).eventStateCallback != null) {
            ((EventReportConfig) context.config).eventStateCallback.onCacheReport(reportCount);
        }
        return json;
    }

    @Override
    protected void onError(Throwable throwable) {

        // Releases the claimed ids so a later batch can send them; their rows stay in the
        // database.
        for (Long itemId : reportedIds) {
            scheduler.unblockId(itemId);
        }
        scheduler.removeRunningTask(this, false);
        if (context.config instanceof EventReportConfig && ((EventReportConfig) context.config).eventStateCallback != null) {
            ((EventReportConfig) context.config).eventStateCallback.onCacheRunError(throwable);
        }
    }

    @Override
    protected void onFinished(boolean ret) {

        if (!taskCancelled)
            RadLog.logDebug(logTag, "batch report resp " + " id:" + taskId + " data ids:" + reportedIds.toString() + " ret:" + ret);
        else
            RadLog.logDebug(logTag, "batch report check, but cancel. isCacheEmpty:" + cacheEmpty + " canrptcount:" + reportCount);

        if (ret) {
            // Ids are marked reported only when the config is enabled, but rows are deleted on any
            // success.
            if (context.config.enabled) {

                for (Long id : reportedIds) {
                    scheduler.markIdReported(id);
                }
            }
            //上报结果成功 才 删除数据库数据
            cacheManager.deleteEvents(reportedIds);
        }
        for (Long itemId : reportedIds) {
            scheduler.unblockId(itemId);
        }
        scheduler.removeRunningTask(this, ret);
        if (context.config instanceof EventReportConfig && ((EventReportConfig) context.config).eventStateCallback != null) {
            ((EventReportConfig) context.config).eventStateCallback.onCacheReportResult(ret, reportedIds.size());
        }
    }
}
