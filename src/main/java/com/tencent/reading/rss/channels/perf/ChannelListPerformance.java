/*
 * Collects monotonic-clock marks for each stage of loading and showing a channel list, along with
 * request context and the outcome, then reports them as one analytics event. Pipeline code calls
 * the mark methods as each stage starts or ends, and each stores SystemClock.elapsedRealtime() in
 * its own field. The chaining setters record context such as direction, fetch type, data source
 * and data length. The network layer hands over its RequestPerformance through
 * setNetworkPerformance. reportPerformance copies all of this into a PropertiesSafeWrapper on a
 * background scheduler and sends it to BossReporter under "boss_channel_data_performance".
 */
package com.tencent.reading.rss.channels.perf;

import android.os.SystemClock;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.performance.PerformanceAware;
import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.RequestPerformance;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Callable;

/**
 * Fields keep their values until overwritten. If an instance is reused for a second load, any
 * stage that load skips is reported with the first load's time.
 */
public class ChannelListPerformance implements PerformanceAware {
    /**
     * 0 is reported as "downPull"; any other value, for example 1, is reported as "upPull".
     */
    public int direction;
    /**
     * Stage times in milliseconds from SystemClock.elapsedRealtime(), which counts from boot
     * including deep sleep and does not follow wall-clock changes, so the difference between two
     * marks is a duration. A stage that is never marked stays 0 and is still reported.
     */
    public long triggerTimestamp;
    public long checkAutoRefreshStartTimestamp;
    public long checkAutoRefreshEndTimestamp;
    public long constructParamStartTimestamp;
    public long constructParamEndTimestamp;
    public long retrieveDataStartTimestamp;
    public long retrieveDataEndTimestamp;
    /**
     * Each start/end pair brackets one stage. The vertical cell pair has no mark method in this
     * class, so it must be assigned directly.
     */
    public long startProcessDataInSupplierTimestamp, endProcessDataInSupplierTimestamp;
    public long startProcessDataInCacheTimestamp, endProcessDataInCacheTimestamp;
    public long dataTransmitToControllerTimestamp;
    public long dataTransmitToFormaterTimestamp;
    public long startProcessLayoutTimestamp, endProcessLayoutTimestamp;
    public long startProcessInFormaterHandlerTimestamp, endProcessInFormaterHandlerTimestamp;
    public long startProcessVerticalCellTimestamp, endProcessVerticalCellTimestamp;
    public long startProcessDataListTimestamp, endProcessDataListTimestamp;
    public long startProcessTipsTimestamp, endProcessTipsTimestamp;
    /**
     * Reported as "local" only for FROM_LOCAL; null or any other source is reported as "net".
     */
    public ChannelListResultWrapper.DataFrom dataFrom;
    public boolean success;
    /**
     * When non-null, its full stack trace is added under "stackTrace".
     */
    public Throwable error;
    public ChannelFetchType fetchType;
    public int dataLength;
    public String identifier;
    /**
     * Defaults to an empty string, so the property has a value even if setRefreshFrom is never
     * called.
     */
    public String refreshFrom = "";
    public RequestPerformance netPerformance;

    /**
     * Single clock source for every mark, so all stored times can be compared with each other.
     */
    private long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Renders the trace, including any causes as printStackTrace prints them, into a StringWriter.
     * The PrintWriter is created with autoflush, and the buffer is read after printing. A null
     * argument throws NullPointerException.
     */
    public static String stackTraceOf(final Throwable e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Called by the network layer through PerformanceAware; the stored record is read only in
     * reportPerformance.
     */
    @Override
    public void setNetworkPerformance(RequestPerformance performance) {
        netPerformance = performance;
    }

    /**
     * Returns this so calls chain, for example setDirection(0).setFetchType(f).setDataFrom(df).
     */
    public ChannelListPerformance setDirection(final int d) {
        this.direction = d;
        return this;
    }

    public ChannelListPerformance setFetchType(ChannelFetchType f) {
        this.fetchType = f;
        return this;
    }

    public ChannelListPerformance setDataFrom(ChannelListResultWrapper.DataFrom df) {
        this.dataFrom = df;
        return this;
    }

    public ChannelListPerformance setRefreshFrom(String refreshFrom) {
        this.refreshFrom = refreshFrom;
        return this;
    }

    public void markTrigger() {
        triggerTimestamp = now();
    }

    /**
     * success and error are stored independently; a failure recorded with a null error produces no
     * stackTrace entry.
     */
    public void setResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }

    public void markTipsStart() {
        startProcessTipsTimestamp = now();
    }

    public ChannelListPerformance setDataLength(int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    public ChannelListPerformance setIdentifier(final String identifier) {
        this.identifier = identifier;
        return this;
    }

    public void markCheckAutoRefreshStart() {
        this.checkAutoRefreshStartTimestamp = now();
    }

    /**
     * Sends the report off the calling thread. The fields are read when the callable runs on the
     * tertiary scheduler, not when this method is called, so all marks and setters meant for the
     * report should come before it.
     */
    public void reportPerformance() {
        io.reactivex.Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                prop.put("identifier", identifier);
                prop.put("dataFrom", (dataFrom == ChannelListResultWrapper.DataFrom.FROM_LOCAL ? "local" : "net"));
                prop.put("refreshFrom", refreshFrom);
                prop.put("direction", (direction == 0 ? "downPull" : "upPull"));
                prop.put("success", success);

                if (error != null) {
                    prop.put("stackTrace", stackTraceOf(error));
                }
                // Added through convertToString, and left out entirely when null.
                if (fetchType != null) {
                    prop.put("fetchType", fetchType.convertToString());
                }
                prop.put("dataLength", dataLength);
                prop.put("triggerTimestamp", triggerTimestamp);

                prop.put("checkAutoRefreshStartTimestamp", checkAutoRefreshStartTimestamp);
                prop.put("checkAutoRefreshEndTimestamp", checkAutoRefreshEndTimestamp);
                prop.put("constructParamStartTimestamp", constructParamStartTimestamp);
                prop.put("constructParamEndTimestamp", constructParamEndTimestamp);
                prop.put("retrieveDataStartTimestamp", retrieveDataStartTimestamp);
                prop.put("retrieveDataEndTimestamp", retrieveDataEndTimestamp);
                prop.put("startProcessDataInSupplierTimestamp", startProcessDataInSupplierTimestamp);
                prop.put("endProcessDataInSupplierTimestamp", endProcessDataInSupplierTimestamp);
                prop.put("startProcessDataInCacheTimestamp", startProcessDataInCacheTimestamp);
                prop.put("endProcessDataInCacheTimestamp", endProcessDataInCacheTimestamp);
                prop.put("dataTransmitToControllerTimestamp", dataTransmitToControllerTimestamp);
                prop.put("dataTransmitToFormaterTimestamp", dataTransmitToFormaterTimestamp);
                prop.put("startProcessLayoutTimestamp", startProcessLayoutTimestamp);
                prop.put("endProcessLayoutTimestamp", endProcessLayoutTimestamp);
                prop.put("startProcessInFormaterHandlerTimestamp", startProcessInFormaterHandlerTimestamp);
                prop.put("endProcessInFormaterHandlerTimestamp", endProcessInFormaterHandlerTimestamp);
                prop.put("startProcessVerticalCellTimestamp", startProcessVerticalCellTimestamp);
                prop.put("endProcessVerticalCellTimestamp", endProcessVerticalCellTimestamp);
                prop.put("startProcessDataListTimestamp", startProcessDataListTimestamp);
                prop.put("endProcessDataListTimestamp", endProcessDataListTimestamp);
                prop.put("startProcessTipsTimestamp", startProcessTipsTimestamp);
                prop.put("endProcessTipsTimestamp", endProcessTipsTimestamp);

                // Network fields are added only when setNetworkPerformance supplied a record. The
                // repeatreq entry appears only for repeated requests and is never written as "0".
                if (netPerformance != null) {
                    prop.put("netWorkCreateTime", netPerformance.createTime);
                    prop.put("netWorkFinishTime", netPerformance.endTime);
                    prop.put("netWorkDataParseStartTime", netPerformance.dataStart);
                    prop.put("netWorkDataParseEndTime", netPerformance.dataEnd);
                    prop.put("netWorkResponseCode", netPerformance.httpCode);
                    if (netPerformance.repeated) {
                        prop.put("repeatreq", "1");
                    }
                    // Per-phase HTTP timing is a further optional layer; its connect-fail
                    // exception is turned into text the same way as the main error.
                    if (netPerformance.timing != null) {
                        PerformanceRecord timing = netPerformance.timing;
                        prop.put("okStartTime", timing.callStartTime);
                        prop.put("okDnsDomain", timing.dnsDomain);
                        prop.put("okDnsStartTime", timing.dnsStartTime);
                        prop.put("okDnsEndTime", timing.dnsEndTime);
                        prop.put("okConnectIp", timing.connectIp);
                        prop.put("okConnectStartTime", timing.connectStartTime);
                        prop.put("okSecureConnectStart", timing.secureConnectStartTime);
                        prop.put("okSecureConnectEnd", timing.secureConnectEndTime);
                        prop.put("okConnectEndTime", timing.connectEndTime);
                        prop.put("okConnectFailTime", timing.connectFailTime);

                        if (timing.exception != null) {
                            prop.put("okConnectFailException", stackTraceOf(timing.exception));
                        }

                        prop.put("okConnectionAcquiredTime", timing.connectionAcquiredTime);
                        prop.put("okConnectionReleaseTime", timing.connectionReleaseTime);
                        prop.put("okRequestHeadersStartTime", timing.requestHeadersStartTime);
                        prop.put("okRequestHeadersEndTime", timing.requestHeadersEndTime);
                        prop.put("okRequestBodyStartTime", timing.requestBodyStartTime);
                        prop.put("okRequestBodyEndTime", timing.requestBodyEndTime);
                        prop.put("okResponseHeadersStartTime", timing.responseHeadersStartTime);
                        prop.put("okResponseHeadersEndTime", timing.responseHeadersEndTime);
                        prop.put("okResponseBodyStartTime", timing.responseBodyStartTime);
                        prop.put("okResponseBodyEndTime", timing.responseBodyEndTime);
                        prop.put("okResponseHeaderCode", timing.responseCode);
                        prop.put("okResponseDataSize", timing.responseDataSize);
                        prop.put("okCallEndTime", timing.callEndTime);
                        prop.put("okCallFailedTime", timing.callFailTime);
                        prop.put("recInfo", timing.recInfo);
                    }
                }

                // Sends the collected properties with the application context; returning true only
                // completes the Completable.
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_data_performance", prop);
                return true;
            }
        }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("channel_list_performance"))
                .subscribe(new com.tencent.reading.common.rx.NoOpCompletableObserver() {
                });
    }

    /**
     * Pairs with markCheckAutoRefreshStart: marks at 10500 and 10520 mean the check took 20 ms.
     */
    public void markCheckAutoRefreshEnd() {
        this.checkAutoRefreshEndTimestamp = now();
    }

    public void markTipsEnd() {
        endProcessTipsTimestamp = now();
    }

    /**
     * Brackets building the request parameters; both ends must be marked for the pair to give a
     * duration.
     */
    public void markConstructParamStart() {
        constructParamStartTimestamp = now();
    }

    public void markConstructParamEnd() {
        constructParamEndTimestamp = now();
    }

    /**
     * Brackets fetching the data: a start of 20000 and an end of 20350 mean the fetch took 350 ms.
     */
    public void markRetrieveDataStart() {
        retrieveDataStartTimestamp = now();
    }

    public void markRetrieveDataEnd() {
        retrieveDataEndTimestamp = now();
    }

    /**
     * Supplier and cache marks come in start/end pairs; a pair whose stage did not run is reported
     * as 0.
     */
    public void markSupplierStart() {
        startProcessDataInSupplierTimestamp = now();
    }

    public void markSupplierEnd() {
        endProcessDataInSupplierTimestamp = now();
    }

    public void markCacheStart() {
        startProcessDataInCacheTimestamp = now();
    }

    public void markCacheEnd() {
        endProcessDataInCacheTimestamp = now();
    }

    /**
     * Single points rather than pairs: they mark when data reaches the controller and when it
     * reaches the formatter.
     */
    public void markTransmitToController() {
        dataTransmitToControllerTimestamp = now();
    }

    public void markTransmitToFormater() {
        dataTransmitToFormaterTimestamp = now();
    }

    /**
     * Layout pair; its end minus its start gives the time spent laying out the list.
     */
    public void markLayoutStart() {
        startProcessLayoutTimestamp = now();
    }

    public void markLayoutEnd() {
        endProcessLayoutTimestamp = now();
    }

    /**
     * Brackets the work done inside the formatter handler.
     */
    public void markFormaterHandlerStart() {
        startProcessInFormaterHandlerTimestamp = now();
    }

    public void markFormaterHandlerEnd() {
        endProcessInFormaterHandlerTimestamp = now();
    }

    public void markDataListStart() {
        startProcessDataListTimestamp = now();
    }

    public void markDataListEnd() {
        endProcessDataListTimestamp = now();
    }
}
