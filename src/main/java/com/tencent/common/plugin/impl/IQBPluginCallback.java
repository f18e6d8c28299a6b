/*
 * A listener contract that crosses processes: it extends IInterface, so each call may throw
 * RemoteException. QBPluginServiceImpl keeps every listener it is given together with the plugin
 * type it was registered for, uses that type to choose or label the calls it makes, and ignores
 * any RemoteException they throw.
 */
package com.tencent.common.plugin.impl;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.common.plugin.exports.QBPluginItemInfo;

/**
 * What the plugin service tells a listener: the plugin list, a plugin's download and install, and
 * the system's start.
 */
public interface IQBPluginCallback extends IInterface {

    void onGetPluginListSucc(String cmd, int type) throws RemoteException;

    /**
     * forcePullPluginList calls this on each listener with the command id as a string (id 7 gives
     * "7") and the type that listener was registered with, as there is no list server to answer.
     */
    void onGetPluginListFailed(String cmd, int type) throws RemoteException;

    void onPluginDownloadSuccessed(String pkgName, String url, String fileName, String md5, int totalSize,
                                   int downloadedSize, int status, int pluginType, boolean fromSdcard)
            throws RemoteException;

    void onPluginDownloadStarted(String pkgName, String url, int downloadedSize, int totalSize, int status,
                                 int pluginType) throws RemoteException;

    void onPluginDownloadProgress(String pkgName, String url, int downloadedSize, int totalSize, int status,
                                  int pluginType) throws RemoteException;

    /**
     * errorCode is a failure code, kept apart from status, which carries the download's state.
     */
    void onPluginDownloadFailed(String pkgName, String url, int errorCode, int status, int pluginType)
            throws RemoteException;

    void onPluginDownloadCreated(String pkgName, String url, int status, int pluginType) throws RemoteException;

    void onPluginInstallSuccessed(String pkgName, QBPluginItemInfo info, int status, int pluginType)
            throws RemoteException;

    void onPluginInstallFailed(String pkgName, int errorCode, int pluginType) throws RemoteException;

    /**
     * initPluginSystem sends bInit true, and only to listeners whose registered type equals the
     * pluginType being started.
     */
    void onPluginSystemInit(boolean bInit, int pluginType) throws RemoteException;
}
