/*
 * Sends timeline API performance events. Each report method builds a fresh property set, tags it
 * with tl_api_type start, success or error, optionally adds the elapsed time, appends the shared
 * first-start and release flags, and tracks it under one event name through BossReporter. Callers
 * pass the SystemClock.elapsedRealtime value taken at request start, or 0 to omit the time.
 */
package com.tencent.reading.rss.channels.contentprovider;

import android.os.SystemClock;

import com.tencent.reading.pubweibo.request.HttpThrowable;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.performance.RequestPerformance;

public class RssApiPerformanceReporter {
    public static void reportStart() {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("tl_api_type", "start");
        addCommonParams(prop);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_tl_api_performance", prop);
    }

    public static void reportSuccess(long startTime) {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("tl_api_type", "success");
        // A start time of 0 or less means none was recorded, so no cost is sent. For example,
        // start 10000 and now 10350 give a cost of 350 ms.
        if (startTime > 0) {
            prop.put("tl_api_time_cost", SystemClock.elapsedRealtime() - startTime);
        }
        addCommonParams(prop);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_tl_api_performance", prop);
    }

    public static void reportError(Throwable t, long startTime) {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("tl_api_type", "error");
        // Only an HttpThrowable adds codes and messages; any other throwable is reported with just
        // the type, time and common flags.
        if (t instanceof HttpThrowable) {
            HttpThrowable httpThrowable = (HttpThrowable) t;
            prop.put("tl_api_error_code", httpThrowable.getHttpCode().toString());
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than leaving the value absent.
            prop.put("tl_api_error_msg", "" + httpThrowable.getErrorMsg());
            RequestPerformance performance = httpThrowable.getPerformance();
            if (performance != null) {
                prop.put("tl_api_http_code", performance.httpCode);
                if (performance.getException() != null) {
                    prop.put("tl_api_http_exception_name", performance.getException().getClass().getSimpleName());
                    prop.put("tl_api_http_exception_msg", performance.getException().getMessage());
                }
                // The retry key is added only when the request was repeated; otherwise it is
                // absent rather than "0".
                if (performance.repeated) {
                    prop.put("tl_api_http_retry", "1");
                }
            }
        }
        if (startTime > 0) {
            prop.put("tl_api_time_cost", SystemClock.elapsedRealtime() - startTime);
        }
        addCommonParams(prop);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_tl_api_performance", prop);
    }

    private static void addCommonParams(PropertiesSafeWrapper prop) {
        if (prop == null) {
            return;
        }
        prop.put("tl_api_is_first_start", UpdateVersionPrefs.isFlagEnabled() ? "1" : "0");
        // This is the inverse of debuggable: a debuggable build reports 0 and any other build
        // reports 1.
        prop.put("tl_api_is_release", MobileUtil.isDebuggable() ? "0" : "1");
    }

}
