package com.tencent.reading.push.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.NotifySwitchPrefs;
import com.tencent.reading.push.notify.NotifySettingsOpener;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.List;

/**
 * The notification switch as the host asks for it: opened for the items a user wants to be told
 * about, its state reported at most once a day when the user comes back to the app, and whether
 * the location permission is granted reported with the page-list tasks.
 */
public class NotifySwitchUtil {
    private static final long REPORT_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Opens the notification switch (the settings page when notifications are off) for the given
     * item ids.
     */
    public static void openNotifySwitch(List<String> itemIds) {
        PushLog.logDebug("NotifySwitchUtil", "open notify switch for " + itemIds);
        NotifySettingsOpener.runOpenNotifySwitch(AppBridge.getApplication(), null);
    }

    /**
     * Runs when the app comes back to the front (possibly from the settings page): the switch
     * state is reported once a day.
     */
    public static void onSettingsReturned() {
        long now = System.currentTimeMillis();
        if (now - NotifySwitchPrefs.getLastReportPushState() < REPORT_INTERVAL) {
            return;
        }
        NotifySwitchPrefs.setLastReportPushState(now);
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("notify_enabled", NotifySettingsOpener.isNotifyEnabled() ? 1 : 0);
        props.put("push_allowed", SettingsBridge.isPushAllowed() ? 1 : 0);
        PushBossReport.sendEvent("boss_push_notify_switch_state", props);
    }

    public static void reportLocationAuthorize() {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        boolean granted = ContextCompat.checkSelfPermission(AppBridge.getApplication(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        props.put("location_authorized", granted ? 1 : 0);
        PushBossReport.sendEvent("boss_push_location_authorize", props);
    }
}
