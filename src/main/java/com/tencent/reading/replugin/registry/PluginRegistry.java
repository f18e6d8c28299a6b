/*
 * Static maps from a plugin package name to its export info for record and view entry points. The
 * static initializer fills each map with one entry; both are plain HashMaps open to any caller.
 */
package com.tencent.reading.replugin.registry;

import com.tencent.reading.replugin.pluginexportview.PluginExportInfo;

import java.util.HashMap;

public class PluginRegistry {

    public static HashMap<String, PluginExportInfo> recordPlugins = new HashMap<>();
    public static HashMap<String, PluginExportInfo> viewPlugins = new HashMap<>();

    static {
        recordPlugins.put("com.tencent.reading.publish", new PluginExportInfo("com.tencent.reading.publish.record", "0.1"));
        viewPlugins.put("com.tencent.reading.publish", new PluginExportInfo("com.tencent.reading.publish.views", "0.1"));
    }

}
