package com.tencent.common.plugin.impl;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.QBPluginInfo;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.external.IDownloadSpecicalWhiteList;
import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.plugin.external.IPluginLoader;
import com.tencent.common.plugin.external.IPluginRelateFunc;
import com.tencent.common.wup.WUPRequestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin service of the app's process, a plain stand-in for the browser's plugin engine: it
 * keeps the plugins that the host adds or finds on disk and tells its listeners, but there is no
 * plugin list server here, so pulling the list fails and no plugin is downloaded.
 * PluginInProcImpl hands this object out as the service's binder.
 */
public class QBPluginServiceImpl extends Binder {

    /** The error that a pull of the plugin list ends with: no plugin list server. */
    public static final int ERROR_NO_LIST_SERVER = -1;

    private static volatile QBPluginServiceImpl sService;
    private static volatile boolean sSystemInit;
    private static IPluginLoader sTbsPluginLoader;

    public final Object requestLock = new Object();
    public int requestStatus;
    public IDownloadSpecicalWhiteList downloadWhiteList;

    private final Map<String, QBPluginInfo> mPlugins = new ConcurrentHashMap<String, QBPluginInfo>();
    private final Map<String, Boolean> mInstalled = new ConcurrentHashMap<String, Boolean>();
    private final Map<IQBPluginCallback, Integer> mCallbacks = new ConcurrentHashMap<IQBPluginCallback, Integer>();
    private Context mContext;
    private IPluginDir mPluginDir;

    public static QBPluginServiceImpl getService() {
        if (sService == null) {
            synchronized (QBPluginServiceImpl.class) {
                if (sService == null) {
                    sService = new QBPluginServiceImpl();
                }
            }
        }
        return sService;
    }

    public static boolean isSystemInit() {
        return sSystemInit;
    }

    public static void setTbsPluginLoader(IPluginLoader loader) {
        sTbsPluginLoader = loader;
    }

    public boolean initApplicationCommon(Context context, Context extraContext, boolean bFullMode) {
        mContext = context != null ? context : extraContext;
        return mContext != null;
    }

    /**
     * Keeps the host's plugin folders, finds the plugins on disk, and tells the listeners of this type
     * that the system has started.
     */
    public boolean initPluginSystem(IPluginRelateFunc relateFunc, IPluginDir pluginDir, int pluginType) {
        mPluginDir = pluginDir;
        loadDiskPluginInfoList();
        sSystemInit = true;
        for (Map.Entry<IQBPluginCallback, Integer> entry : mCallbacks.entrySet()) {
            if (entry.getValue() == pluginType) {
                try {
                    entry.getKey().onPluginSystemInit(true, pluginType);
                } catch (RemoteException ignored) {
                }
            }
        }
        return true;
    }

    /** The server's plugin commands come with the plugin list; there is none to handle. */
    public boolean handlePluginCmd() {
        return false;
    }

    public boolean addPluginInfo(String pkgName, String localPath, int verCode, int pluginType) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        QBPluginInfo info = new QBPluginInfo();
        info.mPackageName = pkgName;
        info.mName = pkgName;
        info.mLocalPath = localPath;
        info.mVersionCode = verCode;
        mPlugins.put(key(pkgName, pluginType), info);
        return true;
    }

    /** No plugin list server: there is no request to send. */
    public WUPRequestBase getPluginRequest(String pkgName, String qua, int pluginType) {
        return null;
    }

    public boolean removePluginJarFile(String pkgName, int pluginType) {
        mInstalled.remove(key(pkgName, pluginType));
        return mPlugins.remove(key(pkgName, pluginType)) != null;
    }

    /** The plugin kept under that name, unless marked not installed; a version above 0 must match. */
    public QBPluginInfo getLocalPluginInfo(String pkgName, int pkgVersion, int pluginType) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        QBPluginInfo info = mPlugins.get(key(pkgName, pluginType));
        if (info == null || (pkgVersion > 0 && info.mVersionCode != pkgVersion)
                || Boolean.FALSE.equals(mInstalled.get(key(pkgName, pluginType)))) {
            return null;
        }
        return info;
    }

    /** Adds the host's default plugins whose install folder holds them. */
    public void loadDiskPluginInfoList() {
        if (mPluginDir == null) {
            return;
        }
        List<QBPluginItemInfo> defaults = mPluginDir.getDefaultPluginList();
        if (defaults == null) {
            return;
        }
        for (QBPluginItemInfo item : new ArrayList<QBPluginItemInfo>(defaults)) {
            if (item == null || TextUtils.isEmpty(item.mPackageName) || TextUtils.isEmpty(item.mInstallDir)
                    || !new File(item.mInstallDir).exists()) {
                continue;
            }
            int version = 0;
            try {
                version = Integer.parseInt(item.mInstallVersion);
            } catch (NumberFormatException ignored) {
            }
            addPluginInfo(item.mPackageName, item.mInstallDir, version, 1);
            mInstalled.put(key(item.mPackageName, 1), item.mIsInstall == 1);
        }
    }

    /** The plugin list pushed by the server; no server pushes one here. */
    public void handlePushRet(byte[] pkgList) {
    }

    public boolean setPluginInstalled(String pkgName, boolean bInstalled, int pluginType) {
        if (!mPlugins.containsKey(key(pkgName, pluginType))) {
            return false;
        }
        mInstalled.put(key(pkgName, pluginType), bInstalled);
        return true;
    }

    public void setPluginCallback(IQBPluginCallback callback, int type) {
        if (callback != null) {
            mCallbacks.put(callback, type);
        }
    }

    /** The pull fails at once: its listeners of any type hear it. */
    public int forcePullPluginList(int iCmdId) {
        for (Map.Entry<IQBPluginCallback, Integer> entry : mCallbacks.entrySet()) {
            try {
                entry.getKey().onGetPluginListFailed(String.valueOf(iCmdId), entry.getValue());
            } catch (RemoteException ignored) {
            }
        }
        return ERROR_NO_LIST_SERVER;
    }

    public boolean refreshPluignListIfNeeded(int pluginType) throws RemoteException {
        return false;
    }

    private static String key(String pkgName, int pluginType) {
        return pluginType + ":" + pkgName;
    }
}
