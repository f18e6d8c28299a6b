/*
 * Sends a custom key/value event. It starts from the common required report properties, adds the
 * strategy's config id, merges in the caller's pairs, and tracks the result with the MTA-specific
 * info.
 */
package com.tencent.qqlive.mediaplayer.report;

import com.tencent.odk.player.StatEventTracker;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

public class UserEventReport {

    public static final String TAG = "UserEventReport";

    public synchronized static void reportUserEvent(String eventId, String... keyValueArr)
    {
        ReportProperties properties = new ReportProperties(CommonReport.getRequiredReportValue().getProperties());
        properties.put("config_id", PlayerStrategy.getAdChId());
        if (keyValueArr != null && keyValueArr.length >= 2) {
            // Arguments are read as key, value pairs, and an odd trailing key is dropped by
            // rounding the length down: five strings give two pairs. Pairs with a null side are
            // skipped.
            for (int i=0; i < keyValueArr.length / 2 * 2; i += 2)
            {
                String key = keyValueArr[i];
                String value = keyValueArr[i + 1];

                if (key != null && value != null) {
                    properties.put(key, value); 
                }
            }
        }
        StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), eventId, properties.getProperties(), MtaOptions.getMtaSpecifInfo());
    }
}
