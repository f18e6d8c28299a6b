/*
 * Sends one ad event in real time and settles it with the scheduler afterwards. buildBody
 * serializes the event, records that text as the request's report key, and may wrap it in the
 * config's prefix and suffix. On an error, or on a failed finish while the config is ready, the
 * event is flagged as repeated and its key rebuilt. In both cases its id is unblocked and the task
 * is removed from the pending items. The config's eventStateCallback, when present, is told the
 * outcome.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.module.rad.report.events.EventReportConfig;
import com.tencent.reading.module.rad.RadLog;

/**
 * 广告事件上报任务
 */
public class ReportRequestTask extends ReportTask2 {

    public BaseEvent event;

    @Override
    protected String buildBody() {
        String body = event.build();
        getRequest().reportKey = body;
        String ret = body;

        // Wrapping needs both a prefix and a suffix; if either is empty, the bare serialized event
        // is sent.
        if (!TextUtils.isEmpty(context.config.prefix) && !TextUtils.isEmpty(context.config.suffix)) {
            ret = new StringBuilder(2048).append(context.config.prefix).append(body).append(context.config.suffix).toString();
            RadLog.logDebug(logTag, "rt report req id:" + taskId + " len:" + body.length() + " json:" + ret);
        }

        return ret;
    }

    /**
     * init
     *
     * @param event      广告事件
     * @param context    事件服务
     * @param dispatcher 上报调度器
     * @param tracker    缓存管理器
     */
    public void init(BaseEvent event, EventService context, ReportScheduler dispatcher, CacheManager tracker) {
        super.init(context, dispatcher, tracker);
        this.event = event;
    }


    @Override
    protected void onError(Throwable result) {
        // Unlike onFinished, this cleanup does not depend on config readiness. A failure inside
        // markRepeated is printed and does not stop the cleanup.
        try {
            markRepeated();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduler.unblockId(taskId);
        scheduler.removePendingItem(this, false);

        if (context.config instanceof EventReportConfig && ((EventReportConfig) context.config).eventStateCallback != null) {
            ((EventReportConfig) context.config).eventStateCallback.onRtRunError(result);
        }
    }

    @Override
    protected void onFinished(boolean ret) {
        RadLog.logDebug(logTag, "rt report resp id:" + taskId + " ret:" + ret);
        if (context.config.isReady()) {
            if (!ret) {
                markRepeated();
            }
            scheduler.unblockId(taskId);
            scheduler.removePendingItem(this, ret);
        }

        if (context.config instanceof EventReportConfig && ((EventReportConfig) context.config).eventStateCallback != null) {
            ((EventReportConfig) context.config).eventStateCallback.onRtReportResult(ret);
        }
    }

    protected void markRepeated() {
        if (null != event) {
            // Only the first call changes anything: once isRepeated is 1, later calls skip the
            // rebuild.
            if (null == event.isRepeated || event.isRepeated != 1) {
                event.isRepeated = 1;
                getRequest().reportKey = event.build();
            }
        }
    }
}
