/*
 * Sends custom events to BossReporter for the start, success and failure of a detail-page check.
 * Each public method builds a new PropertiesSafeWrapper and adds its own fields. Success and
 * failure then add network timings if the passed object is a PerformanceInfo. Finally sendReport
 * adds the server, function and code and sends the event. No state is kept between calls.
 */
package com.tencent.reading.module.detail.report

import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.renews.network.performance.PerformanceInfo

/**
 * 详情页 check 单次底层数据获取相关统计可用
 */
object DetailCheckReporter {

    fun reportCheckStart(serverName: String, functionName: String) {
        val props = PropertiesSafeWrapper()
        // The start event has no real result code, so it sends the fixed value -999.
        sendReport("normal_check_start", props, serverName, functionName, -999)
    }

    fun reportCheckSuccess(serverName: String, functionName: String, duration: Long, code: Int, dataParseDuration: Long, obj: Any?) {
        // Clamps the duration to the range 0 to 60000, so 75000 becomes 60000 and -5 becomes 0.
        // dataParseDuration is sent as it is.
        val finalDuration = duration.coerceAtMost(60000).coerceAtLeast(0)
        val props = PropertiesSafeWrapper()
        props.put("duration", finalDuration)
        props.put("dataParseDuration", dataParseDuration)
        fillPerformanceDetails(obj, props)
        sendReport("normal_check_success", props, serverName, functionName, code)
    }

    fun reportCheckFail(serverName: String, functionName: String, msg: String, duration: Long, code: Int, obj: Any?) {
        val finalDuration = duration.coerceAtMost(60000).coerceAtLeast(0)
        val props = PropertiesSafeWrapper()
        props.put("duration", finalDuration)
        props.put("msg", msg)
        fillPerformanceDetails(obj, props)
        sendReport("normal_check_fail", props, serverName, functionName, code)
    }

    private fun fillPerformanceDetails(o: Any?, props: PropertiesSafeWrapper) {
        // Any other object, or null, adds no timing fields.
        if (o !is PerformanceInfo) return
        val info = o as PerformanceInfo
        props.put("beforeTaskRunDuration", info.processTime.coerceAtLeast(0))
        props.put("replaceHostDuration", info.dispatchTime.coerceAtLeast(0))
        props.put("createConnectDuration", info.idleTime.coerceAtLeast(0))
        // repeatCount is sent only when repeatRequest is true; otherwise the value is 0.
        props.put("retryTime", if (info.repeatRequest) info.repeatCount else 0)
        // Without netTiming, the connection, read, write and okhttp fields are left out.
        val timing = info.netTiming ?: return
        // 连接相关
        props.put("connectIp", timing.connectIp)
        props.put("connectDuration", (timing.connectEndTime - timing.connectStartTime).coerceAtLeast(0))
        props.put("dnsDomain", timing.dnsDomain)

        // 数据写入请求头
        props.put("writeHeaderAndBodyDuration", (timing.requestBodyEndTime - timing.requestBodyStartTime).coerceAtLeast(0) + (timing.requestHeadersEndTime - timing.requestHeadersStartTime).coerceAtLeast(0))

        // 返回结果读取
        props.put("readHeaderAndBodyDuration", (timing.responseBodyEndTime - timing.responseBodyStartTime).coerceAtLeast(0) + (timing.responseHeadersEndTime - timing.responseHeadersStartTime).coerceAtLeast(0))

        // okhttp 总时间
        props.put("okHttpDuration", (timing.callEndTime - timing.callStartTime).coerceAtLeast(0))
    }

    private fun sendReport(eventName: String, props: PropertiesSafeWrapper, serverName: String, functionName: String, code: Int) {
        props.put("server", serverName)
        props.put("function", functionName)
        props.put("code", code)
        // The event is sent with the application context from AppGlobals.
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eventName, props)
    }

}
