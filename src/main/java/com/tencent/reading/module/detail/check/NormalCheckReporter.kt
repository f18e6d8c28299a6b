/*
 * Sends tracking events for a request's start, success and failure as normal_check_start,
 * normal_check_success and normal_check_fail. Each event carries the server, function and code.
 * Success and failure clamp the total duration to 0..60000 ms. When the perf argument is a
 * RequestPerformance, they also add its queueing, host, connect and read/write timings, each
 * clamped to be non-negative. Start events carry only server, function and the fixed code -999.
 */
package com.tencent.reading.module.detail.check

import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.renews.network.performance.RequestPerformance

/**
 * 功能说明：常规检测相关数据上报
 */
object NormalCheckReporter {

    /** 添加性能相关数据 */
    private fun appendPerfData(o: Any?, params: PropertiesSafeWrapper) {
        (o as? RequestPerformance)?.let { perf ->
            /** 执行真正请求前的排队耗时 */
            params["beforeTaskRunDuration"] = perf.blockTime.coerceAtLeast(0)
            /** 替换域名耗时 */
            params["replaceHostDuration"] = perf.parseTime.coerceAtLeast(0)
            /** 创建连接耗时 */
            params["createConnectDuration"] = perf.waitTime.coerceAtLeast(0)
            /** 重试次数 */
            params["retryTime"] = if (perf.repeated) perf.repeatCount else 0

            // The per-connection keys are added only when lastTiming is non-null, so an event may
            // lack connectIp and the timings below. Each half of a read or write sum is clamped on
            // its own. For example, a body from 10 to 30 and headers from 50 to 40 give 20 + 0 =
            // 20.
            perf.lastTiming?.let {
                /** 连接的服务器ip */
                params["connectIp"] = it.connectIp
                /** TCP连接耗时 */
                params["connectDuration"] = (it.connectEndTime - it.connectStartTime).coerceAtLeast(0)
                /** 解析的域名 */
                params["dnsDomain"] = it.dnsDomain
                /** 写请求耗时 */
                params["writeHeaderAndBodyDuration"] = (it.requestBodyEndTime - it.requestBodyStartTime).coerceAtLeast(0) +
                        (it.requestHeadersEndTime - it.requestHeadersStartTime).coerceAtLeast(0)
                /** 读请求耗时 */
                params["readHeaderAndBodyDuration"] = (it.responseBodyEndTime - it.responseBodyStartTime).coerceAtLeast(0) +
                        (it.responseHeadersEndTime - it.responseHeadersStartTime).coerceAtLeast(0)
                /** okhttp请求耗时 */
                params["okHttpDuration"] = (it.callEndTime - it.callStartTime).coerceAtLeast(0)
            }
        }
    }

    /**
     * These keys are written last, so they override any same-named key already in params.
     */
    private fun sendResult(eventName: String, params: PropertiesSafeWrapper, serverName: String, functionName: String, code: Int) {
        params["server"] = serverName
        params["function"] = functionName
        params["code"] = code
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventName, params)
    }

    /** 请求开始 */
    fun reportStart(serverName: String, functionName: String) {
        // Start events have no result, so code is fixed at -999.
        sendResult("normal_check_start", PropertiesSafeWrapper(), serverName, functionName, -999)
    }

    /** 请求成功 */
    fun reportSuccess(serverName: String, functionName: String, requestDuration: Long, code: Int, parseDuration: Long, perf: Any?) {
        val params = PropertiesSafeWrapper()
        /** 请求总耗时，包括解析耗时 */
        params["duration"] = requestDuration.coerceAtMost(60000).coerceAtLeast(0)
        /** 数据解析的耗时(json解析，对象数据处理) */
        params["dataParseDuration"] = parseDuration

        // A null perf or any other type adds no timing keys.
        appendPerfData(perf, params)

        sendResult("normal_check_success", params, serverName, functionName, code)
    }

    /** 请求失败 */
    fun reportFailure(serverName: String, functionName: String, msg: String, requestDuration: Long, code: Int, perf: Any?) {
        val params = PropertiesSafeWrapper()
        /** 请求总耗时，包括解析耗时 */
        params["duration"] = requestDuration.coerceAtMost(60000).coerceAtLeast(0)
        /** 错误提示 */
        params["msg"] = msg

        appendPerfData(perf, params)

        sendResult("normal_check_fail", params, serverName, functionName, code)
    }
}
