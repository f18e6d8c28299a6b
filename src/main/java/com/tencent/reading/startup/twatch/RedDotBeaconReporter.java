/*
 * Builds a Beacon custom event from the device identifiers, the caller's profile, icon and event
 * strings, and the QUA2 value, then sends it without checks; the two methods differ only in event
 * name, and the red-dot one also writes a debug log line.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.omgid.OmgIdManager;

import java.util.Properties;

public class RedDotBeaconReporter {

    public static void reportDynamicIconEvent(String profileId, String iconId, String event) {
        Properties map = new Properties();
        // Prefixing with "" turns a null identifier into the text "null", because Properties,
        // being a Hashtable, rejects null values.
        map.put("omg_id", "" + OmgIdManager.getInstance().getOmgId());
        map.put("guid", "" + GUIDManager.getInstance().getGuid());
        map.put("iconid", "" + iconId);
        // Unlike the prefixed values, a null event or profileId here makes put throw
        // NullPointerException.
        map.put("event", event);
        map.put("profile_id", profileId);
        map.put("qua2", QuaInfo.getQua2());
        BeaconReportUtil.trackCustomEventNoCheck("dynamic_icon", map);
    }

    public static void reportDigitalRedDotEvent(String profileId, String iconId, String event) {
        Properties map = new Properties();
        map.put("omg_id", "" + OmgIdManager.getInstance().getOmgId());
        map.put("guid", "" + GUIDManager.getInstance().getGuid());
        map.put("iconid", "" + iconId);
        map.put("event", event);
        map.put("profile_id", profileId);
        map.put("qua2", QuaInfo.getQua2());
        BeaconReportUtil.trackCustomEventNoCheck("digital_red_dot", map);
        UploadLogManager.debug("BeaconReportUtils", "statRedDotEvent:" + profileId + "-" + iconId + "-" + event + "-" + "omgid:" + map.getProperty("omg_id"));
    }
}
