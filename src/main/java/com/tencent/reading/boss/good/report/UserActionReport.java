/*
 * Sends the "user_action" event with area, element type and info, action id and status, and
 * extra_info. iwaterParam is merged in last and needImmediate is passed through.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class UserActionReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String areaId, String elementType, JSONObject elementInfo, String actionId, String actionStatus, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // areaId is stored under the key "area".
        properties.put("area", areaId);
        properties.put("element_type", elementType);
        properties.put("element_info", elementInfo);
        properties.put("action_id", actionId);
        properties.put("action_status", actionStatus);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("user_action", properties, needImmediate);
    }
}
