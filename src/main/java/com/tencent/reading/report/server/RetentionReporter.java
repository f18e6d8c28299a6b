/*
 * Sends retention events through EventReporter, one fixed event name per kind of stay, and passes
 * the caller's parameter map straight through. Only the error variant changes the map, adding
 * timing and device fields before it sends.
 */
package com.tencent.reading.report.server;

import android.os.Build;

import com.tencent.reading.report.EventReporter;
import com.tencent.reading.system.injector.DeviceModelSerial;

import java.util.Map;

public class RetentionReporter {

    /**
     * Writes into the caller's own map, so the caller sees the added keys afterwards. A null map
     * skips these fields and is forwarded as null. The "" + prefix turns a null errorType into the
     * text "null".
     */
    public static final void reportErrorRetention(String errorType, long beginTime, long endTime, Map<String, String> params) {
        if (params != null) {
            params.put("errorType", "" + errorType);
            params.put("begin_time_relative", "" + beginTime);
            params.put("end_time_relative", "" + endTime);
            params.put("brand", Build.BRAND);
            params.put("model", DeviceModelSerial.getModel());
            params.put("manufacturer", Build.MANUFACTURER);
        }
        EventReporter.report("kb_error_retention", params);
    }

    public static final void reportAppRetention(Map<String, String> params) {
        EventReporter.report("kb_app_retention", params);
    }

    public static final void reportDetailRetention(Map<String, String> params) {
        EventReporter.report("kb_detail_retention", params);
    }

    public static final void reportChannelRetention(Map<String, String> params) {
        EventReporter.report("kb_channel_retention", params);
    }

    public static final void reportTabRetention(Map<String, String> params) {
        EventReporter.report("kb_tab_retention", params);
    }

    public static final void reportBgDeclaimRetention(Map<String, String> params) {
        EventReporter.report("kb_bg_declaim_retention", params);
    }

}
