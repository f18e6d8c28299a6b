/*
 * Sends the "app_visit" event with action id, status, duration and the push, location, camera and
 * photo flags under auth_* keys. The values go into a new PropertiesSafeWrapper, iwaterParam is
 * merged in after them, and needImmediate is passed through.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class AppVisitReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String actionId, String status, String duration, String authPush, String authLbs, String authCamera, String authPhoto, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("action_id", actionId);
        properties.put("action_status", status);
        properties.put("duration", duration);
        properties.put("auth_push", authPush);
        properties.put("auth_lbs", authLbs);
        properties.put("auth_camera", authCamera);
        properties.put("auth_photo", authPhoto);
        // Merged last, so a key it shares with the ones above overrides them under map put
        // semantics.
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("app_visit", properties, needImmediate);
    }
}
