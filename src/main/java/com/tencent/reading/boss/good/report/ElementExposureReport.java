/*
 * Sends the "element_exposure" event with area, element type, element info and extra info objects.
 * iwaterParam is merged in after those keys, and needImmediate is passed through.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class ElementExposureReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String area, String elementType, JSONObject elementInfo, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("area", area);
        properties.put("element_type", elementType);
        properties.put("element_info", elementInfo);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("element_exposure", properties, needImmediate);
    }
}
