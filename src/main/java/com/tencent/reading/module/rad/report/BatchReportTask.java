/*
 * Builds one batched report from cached events and then settles the result. buildPayload loads up
 * to the load limit. It deletes expired, already-stored or empty events, and it skips events the
 * tracker has marked as reported. It marks the rest and joins their content with commas between an
 * optional prefix and suffix. The ids it marks are kept in reportingIds, which onReportDone or
 * onError later uses to unmark them. On success, those ids are also deleted from the cache. A
 * cancelled request or a null payload means nothing is sent.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.rad.RadLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量上报任务
 */
public class BatchReportTask extends ReportTask {

    private List<Long> reportingIds = new ArrayList<>();
    private List<CacheEvent> dbEvents;
    private int reportCount = 0;
    // 是否没有可上报事件
    private boolean cacheEmpty;

    public BatchReportTask() {
    }

    /*
     构建上报包，返回null的时候，表示取消上报
    */
    @Override
    protected String buildPayload() {
        dbEvents = cacheManager.loadEvents(reportContext.getConfig().getLoadLimit());
        int dbItemSize = dbEvents.size();
        if (dbItemSize <= 0) {
            // On an empty load, the request is cancelled and cacheEmpty is set, so the log in
            // onReportDone shows the reason.
            cacheManager.setCommitting(true);
            tracker.resetRetryCount();
            getRequest().setCancelled(true);
            cacheEmpty = true;
            UploadLogManager.info(reportTag, "CacheReportTask is cancelled, dbItemSize <= 0");
            return null;
        }

        StringBuilder reportText = new StringBuilder(2048);
        long eventMaxLifeMs = reportContext.getConfig().getMaxAgeMillis();
        // Example: with now = 1,000,000 ms and a max age of 600,000, the cutoff is 400,000, so an
        // event stamped 399,999 counts as expired. Math.max keeps the cutoff at 0 when the max age
        // exceeds the current time.
        long maxLives = Math.max(0, System.currentTimeMillis() - eventMaxLifeMs);

        if (!TextUtils.isEmpty(reportContext.getConfig().getPayloadPrefix())) {
            reportText.append(reportContext.getConfig().getPayloadPrefix());
        }
        List<CacheEvent> adOrderList = new ArrayList<>();
        for (int i = 0; i < dbItemSize; i++) {
            CacheEvent item = dbEvents.get(i);
            boolean hasReported = tracker.isStored(item.eventId);
            boolean emptyContent = TextUtils.isEmpty(item.content);
            boolean expired = item.timestamp < maxLives;

            // These events are removed from the cache at once and never sent.
            if (expired || hasReported || emptyContent) {
                // 忽略
                RadLogger.info(reportTag, "batch report ,ignore,"
                        + " but delete from db reason"
                        + " expired:" + expired
                        + " hasReported:" + hasReported
                        + " invalidContent:" + emptyContent
                        + "id:" + item.eventId
                        + " timestamp:" + item.timestamp
                        + " content:" + item.content
                );
                // 直接删除
                cacheManager.deleteEvent(item.eventId);
                continue;
            }
            // 正在上报或已上报过，忽略
            if (tracker.isReported(item.eventId)) {
                // Unlike the case above, this event is not deleted, so it stays cached for a later
                // batch.
                continue;
            }
            reportingIds.add(item.eventId);
            // Marking here makes the isReported check skip this id in any other batch until
            // onReportDone or onError unmarks it.
            tracker.markReported(item.eventId);
            // reportCount also serves as a first-item flag, so commas fall only between items:
            // three events give "a,b,c".
            if (reportCount != 0) {
                reportText.append(",");
            }
            reportText.append(item.content);
            reportCount++;

            adOrderList.add(item);
        }
        if (!TextUtils.isEmpty(reportContext.getConfig().getPayloadSuffix())) {
            reportText.append(reportContext.getConfig().getPayloadSuffix());
        }
        String json = reportText.toString();
        if (reportContext.getConfig().getPayloadBuilder() != null) {
            // A configured builder replaces the joined text entirely, prefix and suffix included,
            // and receives only the accepted events.
            json = reportContext.getConfig().getPayloadBuilder().buildPayload(adOrderList);
        }
        //如果实际上报的个数小于等于0，则取消本次请求
        if (reportCount <= 0) {
            getRequest().setCancelled(true);
            UploadLogManager.info(reportTag, "CacheReportTask is cancelled, count <= 0");
        } else {
            RadLogger.info(reportTag, "batch report req"
                    + " id:" + getTaskId()
                    + " data size:" + reportingIds.size()
                    + " ids:" + reportingIds.toString()
                    + " len:" + (json != null ? json.length() : 0)
                    + " json:" + json
            );
        }
        // 发送准备上报结果
        if (reportContext.getConfig().getReportListener() != null) {
            reportContext.getConfig().getReportListener().onBatchPrepared(reportCount);
        }
        return json;
    }


    /**
     * 处理上报完成情况，更新本次上报情况
     *
     * @param isOk 上报是否成功
     */
    @Override
    protected void onReportDone(boolean isOk) {
        if (cancelled) {
            RadLogger.info(reportTag, "batch report check, but cancel."
                    + " isCacheEmpty:" + cacheEmpty
                    + " canrptcount:" + reportCount
            );
        } else {
            RadLogger.info(reportTag, "batch report resp "
                    + " id:" + getTaskId()
                    + " data ids:" + reportingIds.toString()
                    + " ret:" + isOk
            );
        }
        if (isOk) {
            // Stored marks are cleared only when the config asks for it; the cache rows are
            // deleted on every success.
            if (reportContext.getConfig().shouldDeleteAfterReport()) {
                for (Long reportId : reportingIds) {
                    tracker.removeStored(reportId);
                }
            }
            cacheManager.deleteEvents(reportingIds);
        }
        // Ids are unmarked whatever the outcome, so after a failure their events, still cached,
        // can join a later batch.
        for (Long reportId : reportingIds) {
            tracker.unmarkReported(reportId);
        }

        tracker.onTaskFinished(this, isOk);
        if (reportContext.getConfig().getReportListener() != null) {
            reportContext.getConfig().getReportListener().onBatchReported(
                    isOk, reportingIds.size());
        }
    }


    @Override
    protected void onError(Throwable e) {
        // Unmarks the ids like a failed report but deletes nothing, and reports the Throwable
        // through onBatchError instead of onBatchReported.
        for (Long reportId : reportingIds) {
            tracker.unmarkReported(reportId);
        }
        tracker.onTaskFinished(this, false);
        if (reportContext.getConfig().getReportListener() != null) {
            reportContext.getConfig().getReportListener().onBatchError(e);
        }
    }
}
