/*
 * Sends the "client_operation" event through BossReporter.trackCustomEventNew. The properties hold
 * the operation type, URL, server IP, result code and message, and an extra_info JSON object.
 * iwaterParam is merged in after the fixed keys.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class ClientOperationReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String operationType, String url, String serverIp, String resultCode, String resultInfo, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("operation_type", operationType);
        properties.put("url", url);
        properties.put("server_ip", serverIp);
        properties.put("result_code", resultCode);
        properties.put("result_info", resultInfo);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("client_operation", properties, needImmediate);
    }
}
