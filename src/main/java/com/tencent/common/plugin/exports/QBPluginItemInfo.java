package com.tencent.common.plugin.exports;

/**
 * What the plugin system knows of one plugin package: where it was unzipped and installed, and
 * whether (mIsInstall == 1) and at which version it is installed.
 */
public class QBPluginItemInfo {
    public String mPackageName;
    public String mVersion;
    public String mDownloadFileName;
    public String mUnzipDir;
    public String mInstallDir;
    public String mInstallVersion;
    public int mIsInstall;
}
