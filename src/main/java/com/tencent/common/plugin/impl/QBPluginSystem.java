package com.tencent.common.plugin.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.IQBPluginSystem;
import com.tencent.common.plugin.exports.IQBPluginSystemCallback;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * The app's plug-in system: a plug-in named N is installed when the folder files/plugins/N of the
 * app holds it. That folder is the plug-in's install and unzip folder. There is no plug-in server
 * here, so a plug-in that is not installed can't be fetched: preparing it ends with
 * ERROR_NOT_INSTALLED.
 */
public class QBPluginSystem implements IQBPluginSystem {

    public static final int ERROR_NOT_INSTALLED = 3010;

    private static volatile QBPluginSystem sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QBPluginSystem(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one the service registry hands out, on the app's context. */
    public static QBPluginSystem getInstance() {
        return getInstance(ContextHolder.getAppContext());
    }

    public static QBPluginSystem getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QBPluginSystem.class) {
                if (sInstance == null) {
                    sInstance = new QBPluginSystem(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public QBPluginItemInfo getPluginInfo(String pluginName, int pluginType) {
        return getPluginInfo(pluginName);
    }

    /**
     * The channel that the host names for its plug-ins does not change where they are installed.
     */
    public QBPluginItemInfo getPluginInfo(String pluginName, String channel) {
        return getPluginInfo(pluginName);
    }

    /**
     * The plug-in's item, installed (mIsInstall 1) or not; null for an empty name.
     */
    private QBPluginItemInfo getPluginInfo(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "plugins"), pluginName);
        QBPluginItemInfo info = new QBPluginItemInfo();
        info.mPackageName = pluginName;
        info.mInstallDir = dir.getAbsolutePath();
        info.mUnzipDir = dir.getAbsolutePath();
        info.mIsInstall = dir.isDirectory() ? 1 : 0;
        return info;
    }

    public boolean usePluginAsync(String pluginName, int loadType, IQBPluginSystemCallback callback) {
        return usePluginAsync(pluginName, loadType, callback, null, null, 0);
    }

    public boolean usePluginAsync(String pluginName, int loadType, IQBPluginSystemCallback callback,
                                  Object downloadListener, Object extra, String channel) {
        return usePluginAsync(pluginName, loadType, callback, downloadListener, extra, 0);
    }

    /**
     * Prepares the plug-in: the callback hears, on the main thread, that preparing started and
     * how it ended (status 0 when the plug-in is installed). Returns whether it is installed.
     */
    @Override
    public boolean usePluginAsync(final String pluginName, int loadType, final IQBPluginSystemCallback callback,
                                  Object downloadListener, Object extra, int pluginType) {
        final QBPluginItemInfo info = getPluginInfo(pluginName);
        final boolean installed = info != null && info.mIsInstall == 1;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPrepareStart(pluginName);
                    callback.onPrepareFinished(pluginName, info, installed ? 0 : ERROR_NOT_INSTALLED,
                            installed ? 0 : ERROR_NOT_INSTALLED);
                }
            });
        }
        return installed;
    }
}
