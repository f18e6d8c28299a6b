/*
 * Reports protobuf check events (start, success and failure) to BossReporter. Each public method
 * fills a new PropertiesSafeWrapper, and reportResult then adds server, function and code and
 * sends it under that event id. Success and failure clamp the overall duration to 0..60000 ms and,
 * when given an HttpRecord, add per-stage timings taken from named timestamps on that record.
 */
package com.tencent.thinker.bizmodule.protobuffer.report

import com.tencent.common.http.HttpRecord
import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper

/**
 * PB检测的上报，包括启动、成功、失败
 */
object PbCheckReporter {

    /**
     * Returns the end timestamp minus the start timestamp, with a missing timestamp counted as 0
     * and a negative result raised to 0. For example, start 1000 and end 1350 give 350, a missing
     * end gives 0 - 1000, which is clamped to 0, and a null record gives 0.
     */
    private fun durationBetween(record: HttpRecord?, end: String, start: String): Long {
        return record?.run {
            ((getTimeStamp(end) ?: 0L) - (getTimeStamp(start) ?: 0L)).coerceAtLeast(0L)
        } ?: 0L
    }

    /**
     * A record that is not an HttpRecord adds nothing, so the event still goes out with only its
     * base fields. Only one of httpSuccessDuration or httpFailedDuration is set, chosen by
     * success.
     */
    private fun addTimingDetails(record: Any?, details: PropertiesSafeWrapper, success: Boolean, currentTime: Long) {
        if (record !is HttpRecord) return
        if (success) {
            details["httpSuccessDuration"] = durationBetween(record, "http-success-end", "http-success-start")
        } else {
            details["httpFailedDuration"] = durationBetween(record, "http-failed-end", "http-failed-start")
        }
        details["recordDuration"] = durationBetween(record, "decode-end", "send-start")
        // Time from the end of decoding to currentTime. For example, decode-end 5000 and
        // currentTime 5200 give 200, while a missing or zero decode-end gives 0.
        details["callBackDuration"] = record.getTimeStamp("decode-end")?.takeIf { it != 0L }?.let { (currentTime - it).coerceAtLeast(0L) } ?: 0L
        details["httpRecordToString"] = record.toString()
        details["retryTime"] = record.getRetry()
        details["originalUrl"] = record.getOrignalUrl()
        details["targetUrl"] = record.getTargetUrl()
        details["beforeTaskRunDuration"] = durationBetween(record, "task-run-0", "send-start")
        details["gzipDuration"] = durationBetween(record, "gzip-end", "gzip-start")
        details["encryptDuration"] = durationBetween(record, "encrypt-end", "encrypt-start")
        details["dnsDuration"] = durationBetween(record, "dns-end", "dns-start")
        details["createConnectDuration"] = durationBetween(record, "create-connect-end", "create-connect-start")
        details["connectDuration"] = durationBetween(record, "connect-end", "connect-start")
        details["readStreamDuration"] = durationBetween(record, "read-steam-end", "read-steam-start")
        details["decryptDuration"] = durationBetween(record, "decrypt-end", "decrypt-start")
        details["decodeDuration"] = durationBetween(record, "decode-end", "decode-start")
        details["unzipDuration"] = durationBetween(record, "unzip-end", "unzip-start")
        details["fireObserveDuration"] = durationBetween(record, "fire_observer_event_end", "fire_observer_event_start")
    }

    private fun reportResult(eventId: String, properties: PropertiesSafeWrapper, serverName: String, functionName: String, code: Int) {
        properties["server"] = serverName
        properties["function"] = functionName
        properties["code"] = code
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, properties)
    }

    fun reportStart(serverName: String, functionName: String) {
        // Start events carry no extra properties, only server, function and this fixed code.
        reportResult("pbcheck_start", PropertiesSafeWrapper(), serverName, functionName, -999)
    }

    fun reportSuccess(serverName: String, functionName: String, duration: Long, code: Int, dataParseDuration: Long, record: Any?, currentTime: Long) {
        // Clamps the duration into 0..60000, so 75000 becomes 60000 and -5 becomes 0.
        // dataParseDuration is passed through unclamped.
        val realDuration = duration.coerceAtMost(60000L).coerceAtLeast(0L)
        val successExtra = PropertiesSafeWrapper()
        successExtra["duration"] = realDuration
        successExtra["dataParseDuration"] = dataParseDuration
        addTimingDetails(record, successExtra, true, currentTime)
        reportResult("pbcheck_success", successExtra, serverName, functionName, code)
    }

    fun reportFailure(serverName: String, functionName: String, msg: String, duration: Long, errorStack: String, code: Int, record: Any?, currentTime: Long) {
        // Uses the same 0..60000 clamp as reportSuccess.
        val realDuration = duration.coerceAtMost(60000L).coerceAtLeast(0L)
        val failExtra = PropertiesSafeWrapper()
        failExtra["duration"] = realDuration
        failExtra["msg"] = msg
        failExtra["errorStack"] = errorStack
        addTimingDetails(record, failExtra, false, currentTime)
        reportResult("pbcheck_fail", failExtra, serverName, functionName, code)
    }
}
