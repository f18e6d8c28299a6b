/*
 * Collects the timeline of one channel-list request as a set of elapsed-time marks, together with
 * descriptive attributes and optional network timing, and sends everything as a single custom
 * analytics event. Each no-argument setXxxTimestamp method stamps its own field with the current
 * elapsed time, so callers invoke them one by one as the request moves through its stages. The
 * attribute setters return this so they can be chained. The network layer hands in a
 * PerformanceInfo through the NetworkPerformanceAware callback. report() then reads all fields on
 * a named background thread, flattens them into one property map and passes it to BossReporter;
 * any mark that was never stamped is sent as 0.
 */
package com.tencent.reading.rss.channels.performance;

import android.os.SystemClock;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.performance.NetworkPerformanceAware;
import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.performance.PerformanceRecord;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Callable;

/**
 * 请求过程性能数据上报
 */
public class ChannelPerformanceReporter implements NetworkPerformanceAware {

    //request identifier;
    private String identifier;

    //data from, local or remote
    private ChannelListResultWrapper.DataFrom dataFrom;

    //fetch type of this request
    private ChannelFetchType fetchType;

    //request direction , up or down pull
    private int direction;

    //refresh source
    private String refreshFrom = "";

    //data count
    private int dataLength;

    //request result, true if success, and vice versa
    private boolean success;

    //marked error, it can be null
    private Throwable error;

    //trigger timestamp
    private long triggerTimestamp;

    //check auto refresh start timestamp
    private long checkAutoRefreshStartTimestamp;

    //check auto refresh end timestamp
    private long checkAutoRefreshEndTimestamp;

    //construct param start timestamp
    private long constructParamStartTimestamp;

    //construct param end timestamp
    private long constructParamEndTimestamp;

    //retrieve data start timestamp
    private long retrieveDataStartTimestamp;

    //retrieve data end timestamp
    private long retrieveDataEndTimestamp;

    //start process datas in supplier
    private long startProcessDataInSupplierTimestamp;

    //end process datas in supplier
    private long endProcessDataInSupplierTimestamp;

    //start process in cache
    private long startProcessDataInCacheTimestamp;

    //end process in cache
    private long endProcessDataInCacheTimestamp;

    //data transmit to controller
    private long dataTransmitToControllerTimestamp;

    //data transmit to formater
    private long dataTransmitToFormaterTimestamp;

    //start process layout
    private long startProcessLayoutTimestamp;

    //end process layout
    private long endProcessLayoutTimestamp;

    //start process in formater handler
    private long startProcessInFormaterHandlerTimestamp;

    //end process in formater handler
    private long endProcessInFormaterHandlerTimestamp;

    //start process vertical cell
    private long startProcessVerticalCellTimestamp;

    //end process vertical cell
    private long endProcessVerticalCellTimestamp;

    //start process list data
    private long startProcessDataListTimestamp;

    //end process list data
    private long endProcessDataListTimestamp;

    //start process tips
    private long startProcessTipsTimestamp;

    //end process tips
    private long endProcessTipsTimestamp;

    //net work performance
    private PerformanceInfo networkPerformance;

    /**
     * Marks the start of the whole request. The value comes from currentElapsedTime, which counts
     * milliseconds since boot, so it only makes sense compared with the other marks of this same
     * reporter and not with wall-clock time.
     */
    public void setTriggerTimestamp() {
        this.triggerTimestamp = currentElapsedTime();
    }

    /**
     * Stage marks come in start/end pairs, and the receiver derives a stage's duration by
     * subtracting one from the other: for example, a start of 1000 and an end of 1025 give 25 ms.
     */
    public void setCheckAutoRefreshStartTimestamp() {
        this.checkAutoRefreshStartTimestamp = currentElapsedTime();
    }

    /**
     * Calling any mark setter again overwrites the earlier value. A reporter reused across several
     * requests therefore keeps only the latest stamp for each stage.
     */
    public void setCheckAutoRefreshEndTimestamp() {
        this.checkAutoRefreshEndTimestamp = currentElapsedTime();
    }

    public void setConstructParamStartTimestamp() {
        this.constructParamStartTimestamp = currentElapsedTime();
    }

    public void setConstructParamEndTimestamp() {
        this.constructParamEndTimestamp = currentElapsedTime();
    }

    /**
     * The retrieve-data pair brackets fetching the list, whether from local storage or the
     * network. When the data comes over the network, the PerformanceInfo passed to
     * setNetworkPerformance breaks this span down further.
     */
    public void setRetrieveDataStartTimestamp() {
        this.retrieveDataStartTimestamp = currentElapsedTime();
    }

    public void setRetrieveDataEndTimestamp() {
        this.retrieveDataEndTimestamp = currentElapsedTime();
    }

    public void setStartProcessDataInSupplierTimestamp() {
        this.startProcessDataInSupplierTimestamp = currentElapsedTime();
    }

    public void setEndProcessDataInSupplierTimestamp() {
        this.endProcessDataInSupplierTimestamp = currentElapsedTime();
    }

    public void setStartProcessDataInCacheTimestamp() {
        this.startProcessDataInCacheTimestamp = currentElapsedTime();
    }

    public void setEndProcessDataInCacheTimestamp() {
        this.endProcessDataInCacheTimestamp = currentElapsedTime();
    }

    /**
     * This mark and the formatter-transmit mark below are single points in time with no matching
     * end. Their distance to neighbouring marks shows the hand-off delay between stages.
     */
    public void setDataTransmitToControllerTimestamp() {
        this.dataTransmitToControllerTimestamp = currentElapsedTime();
    }

    public void setDataTransmitToFormaterTimestamp() {
        this.dataTransmitToFormaterTimestamp = currentElapsedTime();
    }

    public void setStartProcessLayoutTimestamp() {
        this.startProcessLayoutTimestamp = currentElapsedTime();
    }

    public void setEndProcessLayoutTimestamp() {
        this.endProcessLayoutTimestamp = currentElapsedTime();
    }

    public void setStartProcessInFormaterHandlerTimestamp() {
        this.startProcessInFormaterHandlerTimestamp = currentElapsedTime();
    }

    public void setEndProcessInFormaterHandlerTimestamp() {
        this.endProcessInFormaterHandlerTimestamp = currentElapsedTime();
    }

    public void setStartProcessVerticalCellTimestamp() {
        this.startProcessVerticalCellTimestamp = currentElapsedTime();
    }

    public void setEndProcessVerticalCellTimestamp() {
        this.endProcessVerticalCellTimestamp = currentElapsedTime();
    }

    public void setStartProcessDataListTimestamp() {
        this.startProcessDataListTimestamp = currentElapsedTime();
    }

    public void setEndProcessDataListTimestamp() {
        this.endProcessDataListTimestamp = currentElapsedTime();
    }

    public void setStartProcessTipsTimestamp() {
        this.startProcessTipsTimestamp = currentElapsedTime();
    }

    public void setEndProcessTipsTimestamp() {
        this.endProcessTipsTimestamp = currentElapsedTime();
    }

    /**
     * Only FROM_LOCAL is reported as "local". Every other value, including null, is reported as
     * "net".
     */
    public ChannelPerformanceReporter setDataFrom(ChannelListResultWrapper.DataFrom dataFrom) {
        this.dataFrom = dataFrom;
        return this;
    }

    /**
     * A direction of 0 is reported as "downPull", and any other value as "upPull".
     */
    public ChannelPerformanceReporter setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    /**
     * The field starts as an empty string, and whatever is passed here, even null, is stored as is
     * and sent under refreshFrom.
     */
    public ChannelPerformanceReporter setRefreshFrom(String refreshFrom) {
        this.refreshFrom = refreshFrom;
        return this;
    }

    /**
     * The identifier is sent under "identifier". It is not checked for null here.
     */
    public ChannelPerformanceReporter setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }
    /**
     * Called by the network layer through NetworkPerformanceAware. If this is never called,
     * report() leaves out all netWork- and ok-prefixed properties and sends only the app-side
     * marks.
     */
    @Override
    public void setNetworkPerformance(PerformanceInfo networkPerformance) {
        this.networkPerformance =networkPerformance;
    }

    /**
     * Null is allowed here. report() then omits the fetchType property instead of calling
     * convertToString.
     */
    public ChannelPerformanceReporter setFetchType(ChannelFetchType fetchType) {
        this.fetchType = fetchType;
        return this;
    }

    /**
     * The item count of the result, sent as dataLength. It stays 0 when this is never called.
     */
    public ChannelPerformanceReporter setDataLength(int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    /**
     * The error may be null. Only a non-null error adds a stackTrace property, built with
     * stackTraceToString.
     */
    public void setResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }

    /**
     * Fire and forget: the event is built and sent off the caller's thread, and this method
     * returns at once. The callable reads the fields only when it runs, so setters called after
     * report() but before the task executes can still change what is sent.
     */
    public void report() {
        io.reactivex.Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // A fresh property map is built on every run, so repeated report() calls never
                // share entries.
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("identifier", identifier);
                properties.put("dataFrom", (dataFrom == ChannelListResultWrapper.DataFrom.FROM_LOCAL) ? "local" : "net");
                properties.put("refreshFrom", refreshFrom);
                properties.put("direction", (direction == 0) ? "downPull" : "upPull");
                properties.put("success", success);
                if (error != null) {
                    properties.put("stackTrace", stackTraceToString(error));
                }
                if (fetchType != null) {
                    properties.put("fetchType", fetchType.convertToString());
                }
                properties.put("dataLength", dataLength);
                // All marks are sent raw rather than as durations. The receiving side subtracts
                // the pairs itself, and a 0 means that stage was never stamped.
                properties.put("triggerTimestamp", triggerTimestamp);
                properties.put("checkAutoRefreshStartTimestamp", checkAutoRefreshStartTimestamp);
                properties.put("checkAutoRefreshEndTimestamp", checkAutoRefreshEndTimestamp);
                properties.put("constructParamStartTimestamp", constructParamStartTimestamp);
                properties.put("constructParamEndTimestamp", constructParamEndTimestamp);
                properties.put("retrieveDataStartTimestamp", retrieveDataStartTimestamp);
                properties.put("retrieveDataEndTimestamp", retrieveDataEndTimestamp);
                properties.put("startProcessDataInSupplierTimestamp", startProcessDataInSupplierTimestamp);
                properties.put("endProcessDataInSupplierTimestamp", endProcessDataInSupplierTimestamp);
                properties.put("startProcessDataInCacheTimestamp", startProcessDataInCacheTimestamp);
                properties.put("endProcessDataInCacheTimestamp", endProcessDataInCacheTimestamp);
                properties.put("dataTransmitToControllerTimestamp", dataTransmitToControllerTimestamp);
                properties.put("dataTransmitToFormaterTimestamp", dataTransmitToFormaterTimestamp);
                properties.put("startProcessLayoutTimestamp", startProcessLayoutTimestamp);
                properties.put("endProcessLayoutTimestamp", endProcessLayoutTimestamp);
                properties.put("startProcessInFormaterHandlerTimestamp", startProcessInFormaterHandlerTimestamp);
                properties.put("endProcessInFormaterHandlerTimestamp", endProcessInFormaterHandlerTimestamp);
                properties.put("startProcessVerticalCellTimestamp", startProcessVerticalCellTimestamp);
                properties.put("endProcessVerticalCellTimestamp", endProcessVerticalCellTimestamp);
                properties.put("startProcessDataListTimestamp", startProcessDataListTimestamp);
                properties.put("endProcessDataListTimestamp", endProcessDataListTimestamp);
                properties.put("startProcessTipsTimestamp", startProcessTipsTimestamp);
                properties.put("endProcessTipsTimestamp", endProcessTipsTimestamp);

                // Network timing is optional. Without it the event still goes out with the
                // app-side marks only.
                if (networkPerformance != null) {
                    properties.put("netWorkCreateTime", networkPerformance.getStartTime());
                    properties.put("netWorkFinishTime", networkPerformance.getEndTime());
                    properties.put("netWorkDataParseStartTime", networkPerformance.getDataParseStart());
                    properties.put("netWorkDataParseEndTime", networkPerformance.getDataParseEnd());
                    properties.put("netWorkResponseCode", networkPerformance.getHttpCode());
                    // repeatreq is added only when the flag is set, so a missing key, rather than
                    // a "0", means it was not a repeated request.
                    if (networkPerformance.repeatRequest) {
                        properties.put("repeatreq", "1");
                    }

                    // The per-phase connection record is optional too. When present, each of its
                    // fields is copied under an ok-prefixed key with no conversion.
                    if (networkPerformance.getTiming() != null) {
                        PerformanceRecord _okTiming = networkPerformance.getTiming();
                        properties.put("okStartTime", _okTiming.getCallStartTime()); // okhttp callStartTime
                        properties.put("okDnsDomain", _okTiming.dnsDomain); // dns 域名解析域名
                        properties.put("okDnsStartTime", _okTiming.dnsStartTime); // dns 域名解析开始时间
                        properties.put("okDnsEndTime", _okTiming.dnsEndTime); // dns 域名解析结束时间
                        properties.put("okConnectIp", _okTiming.connectIp); // 连接的ip
                        properties.put("okConnectStartTime", _okTiming.connectStartTime); // connectStart
                        properties.put("okSecureConnectStart", _okTiming.secureConnectStartTime); // secureConnectStart
                        properties.put("okSecureConnectEnd", _okTiming.secureConnectEndTime); // secureConnectEnd
                        properties.put("okConnectEndTime", _okTiming.connectEndTime); // connectEnd
                        properties.put("okConnectFailTime", _okTiming.connectFailTime); // connectFailed
                        // The exception stack text is added only when the record holds an
                        // exception, in the same format as the top-level stackTrace.
                        if (_okTiming.getException() != null) {
                            properties.put("okConnectFailException", stackTraceToString(_okTiming.getException())); // okhttp 异常堆栈
                        }
                        properties.put("okConnectionAcquiredTime", _okTiming.connectionAcquiredTime); // conn acquired
                        properties.put("okConnectionReleaseTime", _okTiming.connectionReleaseTime); //conn released
                        properties.put("okRequestHeadersStartTime", _okTiming.requestHeadersStartTime);  // request header开始时间
                        properties.put("okRequestHeadersEndTime", _okTiming.requestHeadersEndTime); // request header结束时间
                        properties.put("okRequestBodyStartTime", _okTiming.requestBodyStartTime); // request body 开始时间
                        properties.put("okRequestBodyEndTime", _okTiming.requestBodyEndTime); // request body结束时间
                        properties.put("okResponseHeadersStartTime", _okTiming.responseHeadersStartTime); // response header开始时间
                        properties.put("okResponseHeadersEndTime", _okTiming.responseHeadersEndTime); // response header结束时间
                        properties.put("okResponseBodyStartTime", _okTiming.responseBodyStartTime); // response body开始时间
                        properties.put("okResponseBodyEndTime", _okTiming.responseBodyEndTime); // response body结束时间
                        properties.put("okResponseHeaderCode", _okTiming.responseCode); // response header code
                        properties.put("okResponseDataSize", _okTiming.responseDataSize); // response数据大小
                        properties.put("okCallEndTime", _okTiming.callEndTime); //callEnd time
                        properties.put("okCallFailedTime", _okTiming.callFailTime); // callFailed time
                        properties.put("recInfo", _okTiming.recInfo); // 上报执行信息
                    }
                }
                // Every property goes out as one event named boss_channel_data_performance, using
                // the application context from AppGlobals.
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_channel_data_performance", properties);
                // Completable.fromCallable discards the returned value; only normal completion
                // matters. The observer passed to subscribe is an anonymous
                // NoOpCompletableObserver subclass with no overrides.
                return true;
            }
        }).subscribeOn(RxSchedulers.namedThread("channel_list_performance"))
                .subscribe(new NoOpCompletableObserver() {
                });
    }


    /**
     * SystemClock.elapsedRealtime counts from boot, including deep sleep, and does not change when
     * the user or network adjusts the wall clock. Differences between marks therefore stay valid
     * across such adjustments.
     */
    private long currentElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Turns the full printStackTrace output, including any cause chain, into a single string. It
     * is public static, so the report code above and other callers can share it. A null argument
     * throws NullPointerException at printStackTrace.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer, true);
        e.printStackTrace(printWriter);
        // The buffer is read only after printStackTrace has returned, so the string holds the
        // whole trace.
        return writer.getBuffer().toString();
    }
}
