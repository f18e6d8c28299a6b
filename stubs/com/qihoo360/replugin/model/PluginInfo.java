package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's description of an installed plug-in: its name, package, version and the
 * class of the schema service it declares.
 */
public class PluginInfo {
    private final String mName;
    private final String mPackageName;
    private final int mVersion;
    private final String mSchemaServiceClass;

    public PluginInfo(String name, String packageName, int version, String schemaServiceClass) {
        mName = name;
        mPackageName = packageName;
        mVersion = version;
        mSchemaServiceClass = schemaServiceClass;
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

    public String getSchemaServiceClass() {
        return mSchemaServiceClass;
    }

    @Override
    public String toString() {
        return "PluginInfo{name=" + mName + ", pkg=" + mPackageName + ", ver=" + mVersion + "}";
    }
}
