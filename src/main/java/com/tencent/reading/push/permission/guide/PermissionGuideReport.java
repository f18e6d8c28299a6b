/*
 * Sends the permission-guide analytics events through BossReporter: dialog shown, button clicked,
 * and the before and after state of the switches. Each method fills a PropertiesSafeWrapper with
 * named properties and tracks one custom event against the application context.
 */
package com.tencent.reading.push.permission.guide;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;

import java.util.Properties;

/**
 * 权限引导相关上报
 */
public class PermissionGuideReport {

    /**
     * Booleans are sent as the strings "1" and "0", the same encoding that reportResult uses.
     */
    static void reportDialogShow(boolean isAllowNotis, boolean isAllowLocale) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("isAllowNotis", isAllowNotis ? "1" : "0");
        properties.setProperty("isAllowLocale", isAllowLocale ? "1" : "0");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_permission_guide_dialog_show", properties);
    }

    public static void reportButtonClick(String btnName) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("btnName", btnName);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_permission_guide_button_click", properties);
    }

    /**
     * Called by PermissionGuideManager.reportPendingResult with the saved location and
     * notification states, followed by fresh readings of both.
     */
    static void reportResult(boolean oldLocsStatus, boolean oldNotisStatus, boolean curLocsStatus, boolean curNotisStatus) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("oldLocsStatus", oldLocsStatus ? "1" : "0");
        properties.setProperty("oldNotisStatus", oldNotisStatus ? "1" : "0");
        properties.setProperty("curLocsStatus", curLocsStatus ? "1" : "0");
        properties.setProperty("curNotisStatus", curNotisStatus ? "1" : "0");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_permission_guide_result", properties);
    }

}
