package com.tencent.common.plugin.exports;

import android.graphics.drawable.BitmapDrawable;

/**
 * A plugin found installed on the device, as PluginInstaller reads it from the plugin's package.
 */
public class QBPluginInfo {
    public String mName;
    public String mPackageName;
    public int mVersionCode;
    public String mVersionName;
    public BitmapDrawable mIcon;
    public String mLocalPath;
    public String mSupportResType;
    public String mContextMenuText;
    public String mLaunchMode;
    public String mSoName;
}
