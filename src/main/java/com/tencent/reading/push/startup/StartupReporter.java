/*
 * Sends analytics events for the startup feature through BossReporter, each with a fixed event
 * name and at most one string property. All error reports share one event and are told apart by
 * the kind property.
 */
package com.tencent.reading.push.startup;

import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;

import java.util.Properties;

public class StartupReporter {
    public static void reportActivityError() {
        reportError("activity");
    }

    public static void reportProviderError() {
        reportError("provider");
    }

    public static void reportResultError() {
        reportError("result");
    }
    public static void reportOpenError() {
        reportError("open");
    }

    /**
     * Callers in this package map the kinds as follows: activity for the activity query, provider
     * for the records query, result for the permission query and open for the activity launch.
     */
    private static void reportError(String type) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("kind", type);
        BossReporter.report("associated_startup_error", properties);
    }

    public static void reportSettingClick() {
        BossReporter.report("click_associated_in_setting", null);
    }

    public static void reportDetailAction(String action) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("action", action);
        BossReporter.report("click_associated_in_detail", properties);
    }
    public static void reportDetailShow() {
        BossReporter.report("associated_show_in_detail", null);
    }
    public static void reportResult(boolean result) {
        Properties properties = new PropertiesSafeWrapper();
        // The boolean is sent as the string "1" or "0".
        properties.setProperty("result", result ? "1" : "0");
        BossReporter.report("associated_result", properties);
    }
}
