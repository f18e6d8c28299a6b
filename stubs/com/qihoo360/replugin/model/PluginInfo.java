package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's description of an installed plug-in: its name, package and version.
 */
public class PluginInfo {
    private final String mName;
    private final String mPackageName;
    private final int mVersion;

    public PluginInfo(String name, String packageName, int version) {
        mName = name;
        mPackageName = packageName;
        mVersion = version;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return "PluginInfo{name=" + mName + ", pkg=" + mPackageName + ", ver=" + mVersion + "}";
    }
}
