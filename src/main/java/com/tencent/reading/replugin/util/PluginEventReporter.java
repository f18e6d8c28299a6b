/*
 * Sends plugin telemetry through BossReporter under two event ids. "plugin_error" carries an error
 * type, a message built from the reason and the stack trace, and the plugin-enabled flag.
 * "plugin_event" carries an event name, a plugin name and a version added to caller-supplied
 * properties. reportEvent is reportEventWithProperties with no extra properties.
 */
package com.tencent.reading.replugin.util;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.Properties;

/**
 * 上报插件错误和插件事件
 */
public class PluginEventReporter {

    @interface errorType {
    }

    @interface eventType {

    }

    /**
     * Never throws: any failure while building or sending the report is logged through LogUploader
     * instead. With both failReason and error null, err_msg is an empty string.
     */
    public static void reportError(int type, String failReason, Throwable error) {
        try {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("err_type", String.valueOf(type));

            StringBuilder sb = new StringBuilder();
            if (failReason != null) {
                sb.append("errMsg:").append(failReason);
            }

            if (error != null) {
                String errorMsg = AppUtils2.MemoryUtils.getStackTraceString(error);
                sb.append("\n").append("errStack:").append(errorMsg);
            }

            properties.put("err_msg", sb.toString());
            properties.put("plugin_enable", BootCrashReporter.isPluginEnabled(AppGlobals.getApplication()));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(),
                    "plugin_error", properties);
        } catch (Throwable e) {
            LogUploader.logError("Replugin", e.getMessage(), e);
            e.printStackTrace();
        }

    }

    public static void reportEvent(String event, String pluginName, String pluginVersion) {
        reportEventWithProperties(event, pluginName, pluginVersion, null);
    }

    public static void reportEventWithProperties(String event, String pluginName,
                                                 String pluginVersion,
                                                 PropertiesSafeWrapper properties) {
        // A new wrapper is built around the caller's properties (null when reached from
        // reportEvent), and the three keys are put into it. Unlike reportError, nothing here
        // catches exceptions.
        properties = new PropertiesSafeWrapper(properties);
        properties.put("event", event);
        properties.put("pluginName", pluginName);
        properties.put("pluginVersion", pluginVersion);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "plugin_event", properties);
    }
}
