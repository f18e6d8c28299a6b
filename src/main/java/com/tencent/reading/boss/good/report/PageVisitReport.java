/*
 * Sends the "page_visit" event. Action id and status, the referring area, element type and element
 * info, and extra_info are stored in a new PropertiesSafeWrapper, followed by iwaterParam.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class PageVisitReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String actionId, String actionStatus, String refArea, String refElementType, JSONObject refElementInfo, String resultCode, String resultMsg, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("action_id", actionId);
        properties.put("action_status", actionStatus);
        properties.put("ref_area", refArea);
        properties.put("ref_element_type", refElementType);
        properties.put("ref_element_info", refElementInfo);
        // The values go by key, not by parameter name: resultCode is stored as "owner_id" and
        // resultMsg as "id_type".
        properties.put("owner_id", resultCode);
        properties.put("id_type", resultMsg);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("page_visit", properties, needImmediate);
    }
}
