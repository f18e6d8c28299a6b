/*
 * Sends the permission guide's analytics events through BossReporter, building a fresh Properties
 * object per call and encoding each boolean as "1" or "0". The result event pairs the states
 * cached when the dialog opened with states queried again afterwards, so the two sets can be
 * compared.
 */
package com.tencent.reading.push.permission.guide;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class PermissionGuideBoss {
    /**
     * Called from PermissionGuideState.reportIfPending: the old values are the cached flags from
     * before the guide, the cur values the ones just re-read; for example, notification off before
     * and on after gives oldNotisStatus "0" and curNotisStatus "1".
     */
    static void reportPermissionResult(boolean oldLocationAllowed, boolean oldNotifyAllowed, boolean curLocationAllowed, boolean curNotifyAllowed) {
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("oldLocsStatus", oldLocationAllowed ? "1" : "0");
        properties.setProperty("oldNotisStatus", oldNotifyAllowed ? "1" : "0");
        properties.setProperty("curLocsStatus", curLocationAllowed ? "1" : "0");
        properties.setProperty("curNotisStatus", curNotifyAllowed ? "1" : "0");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_permission_guide_result", properties);
    }

    /**
     * Sent from the dialog's onResume, so it fires again each time the dialog comes back to the
     * foreground.
     */
    static void reportDialogShown(final boolean notifyAllowed, final boolean locationAllowed) {
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("isAllowNotis", notifyAllowed ? "1" : "0");
        properties.setProperty("isAllowLocale", locationAllowed ? "1" : "0");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_permission_guide_dialog_show", properties);
    }

    /**
     * Callers in these files pass key_skip_btn, key_location_btn or key_notification_btn as the
     * button name.
     */
    public static void reportButtonClick(final String s) {
        final Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("btnName", s);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_permission_guide_button_click", properties);
    }

    @interface PermissionBtn {
    }
}
