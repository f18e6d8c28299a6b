package com.tencent.reading.replugin.pluginexportview;

/**
 * A plugin's exported service: the service name and the implementation (fit code) that
 * ServiceManager is queried with.
 */
public class PluginExportInfo {
    public String serviceName;
    public String implName;

    public PluginExportInfo(String serviceName, String implName) {
        this.serviceName = serviceName;
        this.implName = implName;
    }
}
