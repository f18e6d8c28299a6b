/*
 * Builds a string map describing a plugin event and passes it, with the RePlugin application
 * context, to EventService for custom event tracking.
 */
package com.tencent.news.dlplugin;

import com.qihoo360.replugin.RePluginInternal;
import com.tencent.news.dlplugin.report.event.EventService;

import java.util.HashMap;

public class EventReporter {

    public static void pushEvent(String eventId, String pluginName, String pluginVersion) {
        // Passing null leaves only the three fixed keys in the reported map.
        pushEvent(eventId, pluginName, pluginVersion, null);
    }

    public static void pushEvent(String eventId, String pluginName, String pluginVersion, HashMap<String, String> params) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("event", eventId);
        paramMap.put("plugin_name", pluginName);
        paramMap.put("p_version", pluginVersion);
        if (params != null) {
            // Merged after the fixed keys, so a caller entry named "event", "plugin_name" or
            // "p_version" overrides them.
            paramMap.putAll(params);
        }

        EventService.trackCustomEvent(RePluginInternal.getAppContext(),paramMap);
    }
}
