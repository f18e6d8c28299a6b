/*
 * Configures the ad event report pipeline and supplies its callbacks. The constructor fixes the
 * pipeline name, database file, report and dispatch tables, JSON wrapper and async mode, then
 * installs a result callback and a dispatch callback. The result callback sends
 * ShadowManager.reportException a dump of a request's signing inputs, header values and body, each
 * beside its MD5. The dispatch callback prunes old success logs and exposure records, then reports
 * the dispatched events through reportDelete.
 */
package com.tencent.reading.module.rad.report.events;

import android.text.TextUtils;

import com.tencent.reading.http.ShadowManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.report.CachedEvent;
import com.tencent.reading.module.rad.report.ReportRequest;
import com.tencent.reading.module.rad.report.ReportResult;
import com.tencent.reading.module.rad.report.SuccessLogStore;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.ShadowEncoder;

import java.util.List;
import java.util.Map;

/**
 * 广告上报配置
 */
public class AdReportConfig extends BaseReportConfig {

    /**
     * 是否上报
     */
    public boolean reportEnabled = true;
    /**
     * 是否清除cache
     */
    public boolean cleanupEnabled;
    public int delay = 1000;
    public double visibleThreshold = 0.5;
    public long reportIntervalMillis = 10_000L;
    /**
     * 14 * 24 * 3600 = 1,209,600, the number of seconds in 14 days.
     */
    public long retentionMillis = 14 * 24 * 3600L;
    public int retryCount;
    public List<String> tableNames;
    public String mobileDefinition;
    public String wifiDefinition;

    /**
     * 记录上一次正常上报时间
     */
    public long lastSendTime = -1;
    /**
     * 记录上一次检查cache的时间
     */
    public long lastCheckTime = -1;

    /**
     * Installs the result callback. It reads request.urlParams, request.headParams and the shared
     * CommonParams, and emits name:value lines. Each MD5 entry ends in a space, so the digest
     * shares a line with the raw value it covers.
     */
    private void setupResultCallback() {
        setResultCallback(new ResultCallback() {
            @Override
            public void onResult(ReportResult response, ReportRequest request, String tag) {
                // An exception while building the text is reported and logged under the tag
                // instead of escaping onResult.
                try {
                    StringBuilder builder = new StringBuilder();

                    String unixtimesign = request.urlParams.get("unixtimesign");
                    String devId = CommonParams.getInstance().getParam("devid");
                    String appVer = CommonParams.getInstance().getParam("appver");
                    String omgId = request.urlParams.get("omgid");
                    String qqNetwork = request.urlParams.get("qqnetwork");
                    // The sign string is rebuilt from the same five inputs, so the dump shows both
                    // it and its MD5.
                    String args = ShadowEncoder.buildSignString(unixtimesign, devId, appVer, omgId, qqNetwork);

                    Map<String, String> handleParams = request.headParams;
                    String rsn = ShadowManager.getInstance().getRsnKey();

                    builder.append("retcode").append(":").append(response.retCode).append("\n");
                    builder.append("retmsg").append(":").append(response.info).append("\n");

                    builder.append("args_md5").append(":").append(StringUtils2.md5(args) + " ");
                    builder.append("args").append(":").append(args).append("\n");

                    builder.append("rsn").append(":").append(rsn).append("\n");
                    builder.append("sv").append(":").append(handleParams.get("svqn")).append("\n");
                    builder.append("sn").append(":").append(handleParams.get("snqn")).append("\n");
                    builder.append("ef").append(":").append(handleParams.get("efqn")).append("\n");

                    builder.append("content_md5").append(":").append(StringUtils2.md5(request.getParamString()) + " ");
                    builder.append("content").append(":").append(request.getParamString());

                    // The cipher section is added only when encrypted parameters exist and are
                    // non-empty.
                    if (request.encryptedParams != null && request.encryptedParams.length() > 0) {
                        builder.append("\n");
                        builder.append("cipher").append(":");
                        builder.append("\n");
                        builder.append("cipher_md5").append(":").append(StringUtils2.md5(request.encryptedParams) + " ");
                        builder.append("cipher").append(":").append(request.encryptedParams);
                    }
                    String string = builder.toString();
                    ShadowManager.getInstance().reportException(string, null);
                } catch (Exception e) {
                    ShadowManager.getInstance().reportException(e.getMessage(), e);
                    LogUploader.logInfo(tag, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Installs the dispatch callback, whose steps run in order. First, success-log rows older than
     * begin are deleted. Next, every invalid or expired exposure entry is pruned, since
     * trimCache(false) scans without a limit. Last, the events are reported as deleted.
     */
    private void setupDispatchCallback() {
        setDispatchCallback(new DispatchCallback() {
            @Override
            public void onDispatch(BaseReportConfig config, long begin, List<CachedEvent> events, String tag) {
                SuccessLogStore.deleteOldRecords(begin);
                ExposureRecordStore.getInstance().trimCache(false);
                reportDelete(events, config, tag);
            }
        });
    }

    /**
     * The prefix and suffix make reportDelete wrap the joined records as {"records" : [ ... ]}.
     */
    public AdReportConfig() {
        super("adReport", "rad_log.db");
        tag = "rad_log";
        prefix = "{\"records\" : [";
        suffix = "]}";
        setDispatchTable("ad_dispatch");
        setReportTable("ad_report");
        setupResultCallback();
        setupDispatchCallback();
        setAsync(true);
    }

    /**
     * A negative setting reads as 0; getRetentionMillis clamps the same way.
     */
    public long getReportIntervalMillis() {
        return Math.max(0L, reportIntervalMillis);
    }

    public long getRetentionMillis() {
        return Math.max(0L, retentionMillis);
    }


    /**
     * Joins the events into one JSON body and one id list, then sends them as the
     * boss_ad_delete_cache tracking event; a null or empty list sends nothing. It uses the prefix
     * and suffix of the config passed in, not of this object. Example: events with ids 7 and 9 and
     * contents {"a":1} and {"b":2} under this config give ids "7,9" and content {"records" :
     * [{"a":1},{"b":2}]}.
     */
    public void reportDelete(List<CachedEvent> events, BaseReportConfig config, String tag) {
        if (events != null && events.size() > 0) {
            StringBuilder contentBuilder = new StringBuilder(2048);
            StringBuilder eventIdBuilder = new StringBuilder(2048);
            int eventSize = events.size();

            if (!TextUtils.isEmpty(config.prefix)) {
                contentBuilder.append(config.prefix);
            }

            for (int i = 0; i < eventSize; i++) {
                CachedEvent event = events.get(i);
                eventIdBuilder.append(event.eventId);
                contentBuilder.append(event.content);

                // Separators go only between items, so neither builder ends with a trailing comma.
                if (i != eventSize - 1) {
                    contentBuilder.append(",");
                    eventIdBuilder.append(",");
                }

            }
            if (!TextUtils.isEmpty(config.suffix)) {
                contentBuilder.append(config.suffix);
            }
            String content = contentBuilder.toString();
            String eventId = eventIdBuilder.toString();
            PropertiesSafeWrapper props = new PropertiesSafeWrapper();
            props.put("boss_ad_delete_id", eventId);
            props.put("boss_ad_delete_data", content);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_ad_delete_cache", props);
        }
    }
}
