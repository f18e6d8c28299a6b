/*
 * Builds and sends custom report events through the UserAction SDK. buildCommonParams wraps the
 * caller's Properties in a PropertiesSafeWrapper and adds common app and device fields.
 * toStringMap then flattens the result to a String map, expanding any recInfo JSON, and the map
 * goes to UserAction.onUserAction. trackCustomEvent and trackTimedEvent send only whitelisted
 * events after SDK init has ended. trackCustomEventNoCheck skips the whitelist but still requires
 * init, and it sends on a pool thread.
 */
package com.tencent.reading.beacon;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeaconReportUtil {
    public static long startTime = System.currentTimeMillis();

    /**
     * A null Properties gives an empty map. Only String names are kept, and each value is stored
     * through String.valueOf; a recInfo key also adds its parsed records. An exception partway
     * through is printed, and the map built so far is returned.
     */
    public static Map<String, String> toStringMap(Properties properties) {
        Map<String, String> map = new HashMap<>();
        if (properties != null) {
            try {
                Enumeration<?> enumeration = properties.propertyNames();
                if (enumeration != null) {
                    while (enumeration.hasMoreElements()) {
                        Object element = enumeration.nextElement();
                        if (element instanceof String) {
                            String valueOf = (String) element;
                            map.put(valueOf, String.valueOf(properties.get(valueOf)));
                            parseRecInfo(map, valueOf, properties.get(valueOf));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static Properties buildCommonParams(Properties properties, String eventID) {
        try {
            // A null properties gets a fresh wrapper, so on success the result always holds the
            // common fields.
            PropertiesSafeWrapper propertiesSafeWrapper = properties == null ? new PropertiesSafeWrapper() : new PropertiesSafeWrapper(properties);
            propertiesSafeWrapper.put("event_code", eventID);
            propertiesSafeWrapper.put("uin", BeaconManager.getInstance().getUin());
            propertiesSafeWrapper.put("uin_v2", BeaconManager.getInstance().getQimei());
            propertiesSafeWrapper.put("app_version", DeviceIdentities.getVersionName());
            // The version code is derived from the version name string rather than read on its
            // own.
            propertiesSafeWrapper.put("app_version_code", DeviceIdentities.parseVersionCode(DeviceIdentities.getVersionName()));
            propertiesSafeWrapper.put("brand", Build.BRAND);
            propertiesSafeWrapper.put("model", DeviceModelSerial.getModel());
            propertiesSafeWrapper.put("platform", "1");
            propertiesSafeWrapper.put("operator", DeviceIdentities.getSimOperator());
            propertiesSafeWrapper.put("debuggable", AppGlobals.isDebuggable() ? "1" : "0");
            return propertiesSafeWrapper;
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logError("BeaconReportUtil", "compatPreCommonParams exception:" + e.getMessage(), e);
            // The failure is itself reported as a boss_beacon_error event that carries the event
            // id and the stack trace. Any error from that report is ignored, so the caller still
            // gets a return value.
            try {
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("errMsg", "eventid:" + eventID + " errmsg:" + AppUtils2.MemoryUtils.getStackTraceString(e));
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_beacon_error", propertiesSafeWrapper);
            } catch (Throwable th) {
            }
            // Falls back to the caller's properties without the common fields; this may be null,
            // and toStringMap then returns an empty map.
            return properties;
        }
    }

    public static void reportUserAction(String eventName, Map<String, String> paramsMap, boolean immediately) {
        // The immediately flag is passed as both of the last two arguments.
        UserAction.onUserAction(eventName, true, -1, -1, paramsMap, immediately, immediately);
    }

    public static void trackCustomEvent(String eventName, Properties properties) {
        // Both checks must pass, so events tracked before onInitEnd are dropped, not queued.
        if (BeaconManager.initEnded && BeaconManager.isWhitelisted(eventName)) {
            trackCustomEventNoCheck(eventName, properties);
        }
    }

    /**
     * 86,400,000 ms is 24 × 60 × 60 × 1000, so a time of 90,000,000 is sent as -1 while exactly
     * 86,400,000 is kept. Unlike trackCustomEventNoCheck, this sends on the calling thread and
     * never as an immediate upload.
     */
    public static void trackTimedEvent(String eventName, Properties properties, long time) {
        if (BeaconManager.initEnded && BeaconManager.isWhitelisted(eventName)) {
            // durations longer than one day are reported as unknown (-1)
            UserAction.onUserAction(eventName, true, time > 86400000 ? -1 : time, -1, toStringMap(buildCommonParams(properties, eventName)), false, false);
        }
    }

    // Flattens the "records" of a recInfo JSON value into "module_interface" -> time cost entries
    private static void parseRecInfo(Map<String, String> map, String key, Object value) {
        try {
            // Only the recInfo key is parsed, and a value that is empty or the text "null" is
            // skipped. Each record's key joins module_name and interface_name with an underscore;
            // module "feed" with interface "list" gives "feed_list". A parse or cast failure, such
            // as a time_cost that is not an Integer, stops the loop but keeps the entries already
            // added.
            if (key.equals("recInfo") && !TextUtils.isEmpty((CharSequence) value) && !"null".equals(value)) {
                JSONObject jSONObject = new JSONObject((String) value);
                JSONArray jSONArray = jSONObject.getJSONArray("records");
                for (int idx = 0; idx < jSONArray.length(); idx++) {
                    JSONObject json = jSONArray.getJSONObject(idx);
                    map.put(json.getString("module_name") + "_" + json.getString("interface_name"), String.valueOf((Integer) json.get("time_cost")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCustomEventNoCheck(String eventName, Properties properties) {
        // The init check is repeated here because this method can be called directly, bypassing
        // trackCustomEvent.
        if (!BeaconManager.initEnded) {
            return;
        }
        // Building the params and sending them run inside the pool task, so buildCommonParams and
        // toStringMap execute off the caller's thread; the 3 is passed to ThreadPoolHelper
        // unchanged.
        ThreadPoolHelper.execute(new NamedTask("BeaconReportUtil#trackCustomEventNoCheck") {
            @Override
            public void run() {
                reportUserAction(eventName, BeaconReportUtil.toStringMap(BeaconReportUtil.buildCommonParams(properties, eventName)), BeaconManager.isImmediateEvent(eventName));
            }
        }, 3);
    }
}
