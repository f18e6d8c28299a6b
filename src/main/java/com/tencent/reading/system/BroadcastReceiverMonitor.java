/*
 * Tracks broadcast receiver registrations in debuggable builds that are not Rdm versions, warning
 * by toast and error log about duplicate registrations and large receiver counts. Callers must
 * report each register and unregister call here for the map and counter to stay in step.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.Toast;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BroadcastReceiverMonitor {
    private static int receiverCount;
    /**
     * Compared against the number of distinct receivers in the map, while the warning prints the
     * running registration count.
     */
    private static int maxReceivers = 100;
    /**
     * Maps each receiver to the set of filters it was registered with; a receiver is removed from
     * the map only by unregisterReceiver.
     */
    private static Map<BroadcastReceiver, Set<IntentFilter>> receiverFilters = new HashMap();

    private static String getReceiverName(BroadcastReceiver broadcastReceiver) {
        String tag = broadcastReceiver.getClass().getSimpleName();
        // Falls back to the full class name when the simple name is empty, as it is for anonymous
        // receiver classes.
        return StringUtils2.isEmpty((CharSequence) tag) ? broadcastReceiver.getClass().getName() : tag;
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (DeviceUtils2.isDebuggable() && !DeviceIdentities.isRdmVersion()) {
            if (receiverFilters.containsKey(receiver)) {
                if (receiverFilters.get(receiver).contains(filter)) {
                    showMessage("repeated  receiver：" + getReceiverName(receiver));
                } else {
                    receiverFilters.get(receiver).add(filter);
                }
            } else {
                Set<IntentFilter> filters = new HashSet<>();
                filters.add(filter);
                receiverFilters.put(receiver, filters);
            }
            // Incremented on every call in debug builds, including a repeated receiver and filter
            // pair.
            receiverCount++;
            if (receiverFilters.size() > maxReceivers) {
                showMessage("too many receivers: " + receiverCount);
            }
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (DeviceUtils2.isDebuggable() && !DeviceIdentities.isRdmVersion() && receiverFilters.containsKey(receiver)) {
            // Subtracts the number of distinct filters recorded for this receiver before dropping
            // its entry.
            receiverCount -= receiverFilters.get(receiver).size();
            receiverFilters.remove(receiver);
        }
    }

    private static void showMessage(String msg) {
        Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show();
        LogUploader.logError("BroadcastReceiverMonitor", msg);
    }
}
