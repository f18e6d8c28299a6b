/*
 * Sends start, success and failure analytics events for protobuf check requests through
 * BossReporter. Success and failure clamp the server duration to 0..60000 ms, add their own
 * fields, then add per-stage timings read from the record's named timestamps when the record is an
 * HttpRecord. All three events end in reportEvent, which adds server, function and code and sends
 * the properties with the application context. No state is kept between calls.
 */
package com.tencent.thinker.bizmodule.protobuffer.pbcheck

import com.tencent.common.http.HttpRecord
import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper

object PbCheckReporter {
    fun reportFailure(serverName: String, functionName: String, msg: String, duration: Long, errorStack: String, code: Int, record: Any?, callbackTime: Long) {
        // Clamps the duration, so 75000 becomes 60000 and -5 becomes 0.
        val serverCostTime = duration.coerceAtMost(60000L).coerceAtLeast(0L)
        val properties = PropertiesSafeWrapper()
        properties["duration"] = serverCostTime
        properties["msg"] = msg
        properties["errorStack"] = errorStack
        fillRecordDurations(record, properties, false, callbackTime)
        reportEvent("pbcheck_fail", properties, serverName, functionName, code)
    }

    fun reportSuccess(serverName: String, functionName: String, duration: Long, code: Int, dataParseDuration: Long, record: Any?, callbackTime: Long) {
        val serverCostTime = duration.coerceAtMost(60000L).coerceAtLeast(0L)
        val properties = PropertiesSafeWrapper()
        properties["duration"] = serverCostTime
        properties["dataParseDuration"] = dataParseDuration
        fillRecordDurations(record, properties, true, callbackTime)
        reportEvent("pbcheck_success", properties, serverName, functionName, code)
    }

    fun reportStart(serverName: String, functionName: String) {
        // Start events carry the fixed code -999 and no properties besides server, function and
        // code.
        reportEvent("pbcheck_start", PropertiesSafeWrapper(), serverName, functionName, -999)
    }

    private fun fillRecordDurations(record: Any?, properties: PropertiesSafeWrapper, success: Boolean, callbackTime: Long) {
        // Any other record type, null included, leaves only the fields the caller already set.
        if (record !is HttpRecord) {
            return
        }
        // Only one of httpSuccessDuration or httpFailedDuration is written, chosen by the success
        // flag.
        if (success) {
            properties["httpSuccessDuration"] = stageDuration(record, "http-success-end", "http-success-start")
        } else {
            properties["httpFailedDuration"] = stageDuration(record, "http-failed-end", "http-failed-start")
        }
        properties["recordDuration"] = stageDuration(record, "decode-end", "send-start")
        val decodeEnd = record.getTimeStamp("decode-end")
        val decodeEndValue = if (null == decodeEnd) 0L else decodeEnd
        // Measures from decode-end to callbackTime: a callbackTime of 1500 with decode-end 1200
        // gives 300. A missing decode-end gives 0, and a callback earlier than decode-end is
        // clamped to 0.
        properties["callBackDuration"] = if (decodeEndValue != 0L) (callbackTime - decodeEndValue).coerceAtLeast(0L) else 0L
        properties["httpRecordToString"] = record.toString()
        properties["retryTime"] = record.getRetry()
        properties["originalUrl"] = record.getOrignalUrl()
        properties["targetUrl"] = record.getTargetUrl()
        properties["beforeTaskRunDuration"] = stageDuration(record, "task-run-0", "send-start")
        properties["gzipDuration"] = stageDuration(record, "gzip-end", "gzip-start")
        properties["encryptDuration"] = stageDuration(record, "encrypt-end", "encrypt-start")
        properties["dnsDuration"] = stageDuration(record, "dns-end", "dns-start")
        properties["createConnectDuration"] = stageDuration(record, "create-connect-end", "create-connect-start")
        properties["connectDuration"] = stageDuration(record, "connect-end", "connect-start")
        properties["readStreamDuration"] = stageDuration(record, "read-steam-end", "read-steam-start")
        properties["decryptDuration"] = stageDuration(record, "decrypt-end", "decrypt-start")
        properties["decodeDuration"] = stageDuration(record, "decode-end", "decode-start")
        properties["unzipDuration"] = stageDuration(record, "unzip-end", "unzip-start")
        properties["fireObserveDuration"] = stageDuration(record, "fire_observer_event_end", "fire_observer_event_start")
    }

    /**
     * A missing timestamp counts as 0, so a stage with only its end recorded reports the raw end
     * value. An end before its start gives 0: end 900 with start 1000 yields 0.
     */
    private fun stageDuration(record: HttpRecord?, endKey: String, startKey: String): Long {
        if (null == record) {
            return 0L
        }
        val endTimeStamp = record.getTimeStamp(endKey) ?: 0L
        val startTimeStamp = record.getTimeStamp(startKey) ?: 0L
        return (endTimeStamp - startTimeStamp).coerceAtLeast(0L)
    }

    /**
     * Every event gets these three keys, written after the caller's fields.
     */
    private fun reportEvent(eventName: String, properties: PropertiesSafeWrapper, serverName: String, functionName: String, code: Int) {
        properties["server"] = serverName
        properties["function"] = functionName
        properties["code"] = code
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eventName, properties)
    }
}
