package com.tencent.common.plugin.exports;

/**
 * Records the steps of a plugin's download and install for the plugin statistics.
 */
public interface IQBPluginStatBehavior {
    void setFinCode(String pluginId, int eventCode, int response);

    void setInstallDir(String pluginId, int eventCode, String dir);

    void setPluginExtInfo(String pluginId, int eventCode, String info);

    void addLogPath(String pluginId, int eventCode, Object msg);
}
