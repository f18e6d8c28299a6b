/*
 * Sends request-performance events. Each static method fills a new PropertiesSafeWrapper with a
 * tl_api_type of start, success or error plus fields for that type. It then appends the common
 * fields from addCommonProperties and tracks the event through BossReporter under
 * "boss_tl_api_performance". Callers pass the elapsedRealtime recorded at the start, and a value
 * of 0 or less means no duration is sent.
 */
package com.tencent.reading.rss.channels.contentprovider;

import android.os.SystemClock;

import com.tencent.reading.pubweibo.request.HttpThrowable;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.performance.RequestPerformance;

/**
 * 接口性能上报<br/>
 * <p>
 * 上报接口均已添加通用信息上报：
 * <ul>
 * <li>{@code tl_api_type} - 类型，值为开始、成功、失败时，分别为：start success error</li>
 * <li>{@code tl_api_is_first_start} - 是否首启，1为真，0为假</li>
 * </ul>
 * </p>
 *
 * @see #reportStart() 用于上报请求开始
 * @see #reportSuccess(long) 用于上报请求成功
 * @see #reportError(Throwable, long) 用于上报请求失败
 *
 */
public class TlApiReporter {

    /**
     * 上报报错信息
     * <p>
     * <ul>
     * <li>{@code tl_api_error_code} - 错误码</li>
     * <li>{@code tl_api_error_msg} - 错误信信息</li>
     * </ul>
     * </p>
     *
     * @param error 异常
     * @param startTime 开始时间
     */
    public static void reportError(Throwable error, long startTime) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("tl_api_type", "error");
        // Only HttpThrowable errors add a code, a message and network detail; any other throwable
        // is reported with just the type, the duration and the common fields.
        if (error instanceof HttpThrowable) {
            HttpThrowable httpThrowable = (HttpThrowable) error;
            propertiesSafeWrapper.put("tl_api_error_code", httpThrowable.getHttpCode().toString());
            // Concatenating with an empty string sends the text "null" when the error message is
            // null.
            propertiesSafeWrapper.put("tl_api_error_msg", "" + httpThrowable.getErrorMsg());

            // Performance detail is optional: without it only the code and message are sent, and
            // the exception fields are added only when an exception was recorded.
            RequestPerformance performance = httpThrowable.getPerformance();
            if (performance != null) {
                propertiesSafeWrapper.put("tl_api_http_code", performance.httpCode);
                if (performance.getException() != null) {
                    propertiesSafeWrapper.put("tl_api_http_exception_name", performance.getException().getClass().getSimpleName());
                    propertiesSafeWrapper.put("tl_api_http_exception_msg", performance.getException().getMessage());
                }
                // The retry flag is added only when repeated is true; otherwise the key is left
                // out rather than sent as "0".
                if (performance.repeated) {
                    propertiesSafeWrapper.put("tl_api_http_retry", "1");
                }
            }
        }
        // The duration is now minus start on the elapsedRealtime clock; for example, a start of
        // 10000 and a current value of 10350 give 350.
        if (startTime > 0) {
            propertiesSafeWrapper.put("tl_api_time_cost", SystemClock.elapsedRealtime() - startTime);
        }
        addCommonProperties(propertiesSafeWrapper);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_api_performance", propertiesSafeWrapper);
    }

    /**
     * 上报请求开始
     */
    public static void reportStart() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("tl_api_type", "start");
        addCommonProperties(propertiesSafeWrapper);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_api_performance", propertiesSafeWrapper);
    }

    /**
     * 上报请求成功
     * <p>
     * <ul>
     * <li>{@code tl_api_time_cost} - 请求耗时</li>
     * </ul>
     * </p>
     *
     * @param startTime 请求开始时间
     */
    public static void reportSuccess(long startTime) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("tl_api_type", "success");
        if (startTime > 0) {
            propertiesSafeWrapper.put("tl_api_time_cost", SystemClock.elapsedRealtime() - startTime);
        }
        addCommonProperties(propertiesSafeWrapper);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_api_performance", propertiesSafeWrapper);
    }

    /**
     * The null guard returns without adding anything; callers in this class always pass a fresh
     * wrapper.
     */
    private static void addCommonProperties(PropertiesSafeWrapper propertiesSafeWrapper) {
        if (propertiesSafeWrapper == null) {
            return;
        }
        // Both flags are sent as the strings "1" or "0"; tl_api_is_release is "1" only when
        // DeviceUtils2.isDebuggable() returns false.
        propertiesSafeWrapper.put("tl_api_is_first_start", (VersionCodePrefs.isUpgradeFlagSet() ? "1" : "0"));
        propertiesSafeWrapper.put("tl_api_is_release", (!DeviceUtils2.isDebuggable() ? "1" : "0"));
    }
}
