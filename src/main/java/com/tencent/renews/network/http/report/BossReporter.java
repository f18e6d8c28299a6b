/*
 * Builds analytics events and hands each to ReportUtils.report as a PropertiesSafeWrapper under a
 * fixed event name. Device fields are the lowercased Build.MANUFACTURER (null becomes an empty
 * string), the DeviceModelSerial model, and the SDK level collapsed into three buckets. Elapsed
 * times are bucketed by getTimeLevel. The one piece of shared state is a lazily created flag that
 * lets reportNoReadPhoneState send its event once while the class stays loaded. Every other method
 * sends on every call.
 */
package com.tencent.renews.network.http.report;

import android.os.Build;

import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class BossReporter {
    /**
     * Created lazily under the class lock in reportNoReadPhoneState. Its compareAndSet lets only
     * the first caller through, and volatile makes the new object visible to other threads.
     */
    private static volatile AtomicBoolean manufacturerReported = null;

    /**
     * Checks run in the order Wi-Fi, 2G, 3G, 4G, so the first that reports true wins. Codes are 1
     * to 4, or 0 when none match.
     */
    public static int getNetworkType() {
        return NetStatusReceiver.isWifi() ? 1 : NetStatusReceiver.is2G() ? 2 : NetStatusReceiver.is3G() ? 3 : NetStatusReceiver.is4G() ? 4 : 0;
    }

    // Buckets the SDK level: 1 below 22, 2 for 22-23, 3 from 24 on.
    private static int getApiLevelBucket(int sdkInt) {
        return sdkInt >= 24 ? 3 : sdkInt >= 22 ? 2 : 1;
    }

    // One-based bucket of the duration in steps of intervalSeconds (0 counts as 1).
    public static int getTimeLevel(long durationMillis, int intervalSeconds) {
        // Integer division truncates. For 12,300 ms at 5 s: 12300 / 5000 = 2, plus 1 gives level
        // 3. Anything under 5 s gives 1, and a negative duration of -6000 ms gives 0.
        return ((int) (durationMillis / ((intervalSeconds == 0 ? 1 : intervalSeconds) * 1000))) + 1;
    }

    public static void reportNoReadPhoneState() {
        // Double-checked creation, so the lock is taken only until the flag exists.
        if (manufacturerReported == null) {
            synchronized (BossReporter.class) {
                if (manufacturerReported == null) {
                    manufacturerReported = new AtomicBoolean(false);
                }
            }
        }
        // compareAndSet(false, true) succeeds for exactly one caller. Every later call returns
        // here without reporting.
        if (manufacturerReported == null || !manufacturerReported.compareAndSet(false, true)) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("manufacturer", manufacturer.toLowerCase());
        // sdk is stored as an Integer object here, while the level fields in other events are
        // stored as strings.
        properties.put("sdk", Integer.valueOf(getApiLevelBucket(Build.VERSION.SDK_INT)));
        ReportUtils.report("boss_no_read_phone_state", properties);
    }

    /**
     * The caller supplies the SDK level rather than it being read from Build, so the bucket
     * reflects whatever value the caller passes.
     */
    public static void reportDualSimInfo(int sdkInt) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("level", getApiLevelBucket(sdkInt) + "");
        ReportUtils.report("dual_sim_info", properties);
    }

    /**
     * Does nothing for null. Otherwise it writes the same three device fields that
     * reportSubscriptionError builds inline.
     */
    private static void fillDeviceInfo(Properties properties) {
        if (properties == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        properties.put("manufacturer", manufacturer.toLowerCase());
        properties.put("model", DeviceModelSerial.getModel() + "");
        properties.put("sdk", Integer.valueOf(getApiLevelBucket(Build.VERSION.SDK_INT)));
    }

    /**
     * toFault picks the event name. startTime must be a System.currentTimeMillis value. The level
     * uses 5-second steps, so a 7 s request reports level 2.
     */
    public static void reportRequestTime(boolean toFault, long startTime, boolean success, int responseCode) {
        String eventName = toFault ? "boss_req_time_to_fault" : "boss_req_time_to_dnsjava";
        long elapsedMillis = System.currentTimeMillis() - startTime;
        String result = success ? "1" : "0";
        Properties properties = new PropertiesSafeWrapper();
        properties.put("responseCode", responseCode + "");
        properties.put("result", result);
        properties.put("level", getTimeLevel(elapsedMillis, 5) + "");
        ReportUtils.report(eventName, properties);
    }

    public static void reportDirectRequest(boolean toBgp, boolean firstExecute, boolean finallyExecute) {
        String eventName = toBgp ? "boss_req_direct_to_bgp" : "boss_req_direct_to_dnsjava";
        Properties properties = new PropertiesSafeWrapper();
        // The key is sent exactly as spelled here, so renaming it changes the reported field.
        properties.put("fristExecute", firstExecute ? "1" : "0");
        properties.put("finallyExecute", finallyExecute ? "1" : "0");
        ReportUtils.report(eventName, properties);
    }

    public static void reportSubscriptionError() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("manufacturer", manufacturer.toLowerCase());
        properties.put("model", DeviceModelSerial.getModel() + "");
        properties.put("sdk", Integer.valueOf(getApiLevelBucket(Build.VERSION.SDK_INT)));
        ReportUtils.report("boss_subscription_error", properties);
    }

    public static void reportDualSimSwitch(int sdkInt) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("level", getApiLevelBucket(sdkInt) + "");
        // Mobile status is read at the moment of reporting, not when the switch happened.
        properties.put("isMobile", NetStatusReceiver.isMobile() ? "1" : "0");
        ReportUtils.report("dual_sim_switch", properties);
    }

    public static void reportTlsProtocol() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        fillDeviceInfo(propertiesSafeWrapper);
        ReportUtils.report("boss_set_tls_protocol", propertiesSafeWrapper);
    }

    public static void reportMemDowngrade() {
        Properties properties = new PropertiesSafeWrapper();
        fillDeviceInfo(properties);
        // Forced to 1 on Wi-Fi; otherwise networkType is sent unchanged.
        properties.setProperty("net", (NetStatusReceiver.isWifi() ? 1 : NetStatusReceiver.networkType) + "");
        ReportUtils.report("boss_mem_downgrade_event", properties);
    }
}
