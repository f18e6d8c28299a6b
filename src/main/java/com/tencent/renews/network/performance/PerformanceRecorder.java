/*
 * Collects per-call network timings into PerformanceRecord objects held in one static
 * ConcurrentHashMap keyed by OkHttp Call. This map is shared by every recorder instance. A record
 * must be attached to its Call before events arrive, either directly with putRecord or through a
 * thread-local slot: recordNextCall on the thread that will create the call, then attachNextRecord
 * as the call is made. Each instance method looks up the record and stamps
 * SystemClock.elapsedRealtime or stores a value, and calls without a record are ignored. Owners
 * remove records by call or by record when done.
 */
package com.tencent.renews.network.performance;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PerformanceRecorder {
    //Call 映射 性能数据
    private static ConcurrentHashMap<Call, PerformanceRecord> recordsByCall = new ConcurrentHashMap<>();

    //移除并且返回数据
    public static PerformanceRecord removeRecord(Call call){
        // Returns null when nothing is registered; removal is what lets the map drop both the Call
        // and its record.
        return recordsByCall.remove(call);
    }

    /**
     * Takes a record out of the map once its owner has read it, whatever call it was put under.
     */
    public static void removeRecord(PerformanceRecord record) {
        // Removes the first entry whose value is this record. PerformanceRecord does not override
        // equals, so this is an identity match found by a scan of the map's values.
        recordsByCall.values().remove(record);
    }

    /** The record that the next call made on this thread fills (an HTTP engine sets it before it connects). */
    private static final ThreadLocal<PerformanceRecord> nextRecord = new ThreadLocal<>();

    /**
     * Replaces any record set earlier on this thread that was not yet attached.
     */
    public static void recordNextCall(PerformanceRecord record) {
        nextRecord.set(record);
    }

    /**
     * Puts the record that this thread set aside for its next call under that call; called as the
     * call is created, before any of its events.
     */
    public static void attachNextRecord(Call call) {
        // Reading and clearing the slot lets one record go to only the first call created
        // afterwards on this thread; a second call gets none.
        PerformanceRecord record = nextRecord.get();
        if (record != null) {
            nextRecord.remove();
            putRecord(call, record);
        }
    }

    //放入record
    public static void putRecord(Call call, PerformanceRecord record){
        // Null arguments are ignored, and putting under a call that already has a record replaces
        // it.
        if(record == null || call == null) return;
        recordsByCall.put(call, record);
    }

    public void recordCallStart(Call call){
        // A Call with no record returns quietly; a null call throws, as ConcurrentHashMap rejects
        // null keys.
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.callStartTime = SystemClock.elapsedRealtime();
    }

    public void recordCallFailed(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.callFailTime = SystemClock.elapsedRealtime();
    }

    public void recordDnsStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.dnsStartTime = SystemClock.elapsedRealtime();
    }

    public void recordDnsDomain(Call call, String domainName){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.dnsDomain = domainName;
    }

    /**
     * A null response leaves the previous response code in place.
     */
    public void recordResponseCode(Call call, Response response){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null || response == null) return;
        record.responseCode = response.code();
    }

    public void recordConnectIp(Call call, String connectIp){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectIp = connectIp;
    }

    public void recordDnsEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.dnsEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only the last exception is kept.
     */
    public void recordException(Call call, Exception e){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.exception = e;
    }

    public void recordConnectStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectStartTime = SystemClock.elapsedRealtime();
    }

    public void recordSecureConnectStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    public void recordSecureConnectEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.secureConnectEndTime = SystemClock.elapsedRealtime();
    }

    public void recordConnectEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sets connectFailTime and leaves connectEndTime untouched, so a failed connect keeps a
     * connect end time of 0.
     */
    public void recordConnectFailed(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectFailTime = SystemClock.elapsedRealtime();
    }

    public void recordConnectionAcquired(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectionAcquiredTime = SystemClock.elapsedRealtime();
    }

    public void recordConnectionReleased(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.connectionReleaseTime= SystemClock.elapsedRealtime();
    }

    /**
     * Overwritten on every responseBodyEnd, so the last body's size wins.
     */
    public void recordResponseDataSize(Call call, long size){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.responseDataSize = size;
    }

    public void recordRequestHeadersStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    public void recordRequestHeadersEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.requestHeadersEndTime = SystemClock.elapsedRealtime();
    }

    public void recordRequestBodyStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    public void recordRequestBodyEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.requestBodyEndTime = SystemClock.elapsedRealtime();
    }

    public void recordResponseHeadersStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    public void recordResponseHeadersEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.responseHeadersEndTime = SystemClock.elapsedRealtime();
    }

    public void recordResponseBodyStart(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    public void recordResponseBodyEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.responseBodyEndTime = SystemClock.elapsedRealtime();
    }


    /**
     * callEndTime is set only on a normal end; failed calls set callFailTime instead.
     */
    public void recordCallEnd(Call call){
        PerformanceRecord record = recordsByCall.get(call);
        if(record == null) return;
        record.callEndTime = SystemClock.elapsedRealtime();
    }

}
