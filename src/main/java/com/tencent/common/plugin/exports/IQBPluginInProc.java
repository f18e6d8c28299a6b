/*
 * Declares the in-process plugin service's operations. They cover setting it up with the host's
 * helpers and directories, keeping a local table of plugin package info, building the request for
 * a plugin's server info, and pulling the plugin list with a callback for the result. Most
 * operations take a pluginType, so each call addresses the plugins of one type.
 */
package com.tencent.common.plugin.exports;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.common.plugin.external.IDownloadSpecicalWhiteList;
import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.plugin.external.IPluginLoader;
import com.tencent.common.plugin.external.IPluginRelateFunc;
import com.tencent.common.wup.WUPRequestBase;

/**
 * The plugin service inside the app's own process: its start, its plugin list and what it has
 * installed.
 */
public interface IQBPluginInProc {

    /**
     * Told when the plugin list was pulled from the server, or could not be.
     */
    interface IQBPluginPullListCallback {
        /**
         * Both methods receive a command string and a plugin type, and may throw RemoteException.
         */
        void onGetPluginListSucc(String cmd, int type) throws RemoteException;

        void onGetPluginListFailed(String cmd, int type) throws RemoteException;
    }

    boolean isPluginSystemInit();

    boolean handlePluginCmd();

    /**
     * Records a package's local path and version code under the given type; the boolean reports
     * the outcome.
     */
    boolean addPluginInfoToLocalHashMap(String pkgName, String localPath, int verCode, int pluginType);

    /**
     * Takes the host's function bridge, its plugin directories and the plugin type to set up.
     */
    boolean initPluginSystem(IPluginRelateFunc relateFunc, IPluginDir pluginDir, int pluginType);

    WUPRequestBase getPluginRequest(String pkgName, String qua, int pluginType);

    boolean removePluginJarFileFromPluginInfoList(String pkgName, int pluginType);

    IBinder getInstanceBinder();

    QBPluginInfo getLocalPluginInfo(String pkgName, int pkgVersion, int pluginType);

    void loadDiskPluginInfoList();

    void handlePushRet(byte[] pkgList);

    boolean initApplicationCommon(Context context, Context extraContext, boolean bFullMode);

    boolean setIsPluginInstall(String pkgName, boolean bInstalled, int pluginType);

    void setPluginRequestStatus(int status);

    /**
     * Pairs a list callback with a plugin type and may throw RemoteException.
     */
    void setPluginCallback(IQBPluginPullListCallback callback, int type) throws RemoteException;

    /**
     * Takes a command id and returns an int result; it may throw RemoteException.
     */
    int forcePullPluginList(int iCmdId) throws RemoteException;

    void setIDownloadSpecicalWhiteList(IDownloadSpecicalWhiteList whiteList);

    boolean refreshPluignListIfNeeded(int pluginType);

    void setTbsPluginLoader(IPluginLoader pluginLoader);
}
