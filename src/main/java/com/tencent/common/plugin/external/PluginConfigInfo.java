package com.tencent.common.plugin.external;

/**
 * A plugin's local settings: its type and version, and where and under which file name it is
 * installed when these are given.
 */
public class PluginConfigInfo {
    public int type;
    public String version;
    public String installPath;
    public String installFileName;

    public PluginConfigInfo(int type, String version, String installPath, String installFileName) {
        this.type = type;
        this.version = version;
        this.installPath = installPath;
        this.installFileName = installFileName;
    }
}
