package com.tencent.common.plugin.exports;

import android.os.RemoteException;

/**
 * Lets a plugin's user install it itself once it is unzipped; true when it did.
 */
public interface IInstallPluginCallback {
    boolean userInstallPlugin(String pluginName, QBPluginItemInfo itemInfo, int verifyCode) throws RemoteException;
}
