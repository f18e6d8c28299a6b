/*
 * Builds a property set for a red-dot event, adds the omg id, GUID and QUA string, sends it to the
 * Beacon reporter under the event name "digital_red_dot", and then writes a debug log line with
 * the same values.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.log.LogUploader;

import java.util.Properties;

public class BeaconReportUtils {
    public static void statRedDotEvent(String profileId, String iconId, String event) {
        Properties properties = new Properties();
        // Prefixing with "" turns a null id into the text "null" before it reaches Properties.put,
        // which rejects null values.
        properties.put("omg_id", "" + com.tencent.reading.omgid.OmgIdManager.getInstance().getOmgId());
        properties.put("guid", "" + GuidManager.getInstance().getGuidString());
        properties.put("iconid", "" + iconId);
        properties.put("event", event);
        properties.put("profile_id", profileId);
        properties.put("qua2", ParamsFacade.getQuaString());

        BeaconReportUtil.trackCustomEventNoCheck("digital_red_dot", properties);

        // The omg id is read back from the property set, so the log shows exactly the string that
        // was reported.
        LogUploader.logDebug("BeaconReportUtils", "statRedDotEvent:" + profileId + "-" + iconId + "-" + event + "-omgid:" + properties.getProperty("omg_id"));
    }
}
