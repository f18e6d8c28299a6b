package com.tencent.supplier;

/**
 * The parts of the app's version that go into its QUA string.
 */
public class VersionInfo {
    public String version;
    public String pbCode;
    public String channel;
    public String language;
    public String packageName;
    public String deviceType;
    public String prType;
    /** The release line (LC) the app reports in its user base. */
    public String lc;
}
