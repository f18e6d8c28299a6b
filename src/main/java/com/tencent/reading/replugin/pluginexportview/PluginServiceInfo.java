/*
 * Pairs a plugin name with a service name, the two values PluginViewLoader passes to
 * ServiceManager to look up a runtime service.
 */
package com.tencent.reading.replugin.pluginexportview;

public class PluginServiceInfo {
    public PluginServiceInfo(String pluginName, String serviceName) {
        this.pluginName = pluginName;
        this.serviceName = serviceName;
    }

    public String pluginName;
    public String serviceName;
}
