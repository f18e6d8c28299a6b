/*
 * A lazily created singleton that implements the exported plugin utility interface by delegating
 * each call to plugin helpers: QBPluginServiceImpl, QBPluginDBHelper, PluginFileChecker,
 * PluginDirs, PluginListManager, PluginInstaller, CpuTypeUtils and QBPluginFactory. Helpers that
 * need a context are obtained with the application context from ContextHolder, except where the
 * caller passes one in. Its only state is callbackMap, which keeps one factory-side adapter per
 * caller callback. As a result, repeated bindPluginService calls with the same callback hand
 * QBPluginFactory the same IBindPluginCallback object. Results from the helpers are returned
 * unchanged.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;
import android.content.pm.Signature;

import com.tencent.common.plugin.exports.IQBPluginUtils;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class QBPluginUtilsImpl implements IQBPluginUtils {

    private static volatile QBPluginUtilsImpl instance;

    /**
     * Maps each caller's IBindCallback to the adapter built for it, matched by the callback's
     * equals and hashCode. As a ConcurrentHashMap it rejects null keys, so a null callback fails
     * at the lookup.
     */
    private final Map<IQBPluginUtils.IBindCallback, QBPluginFactory.IBindPluginCallback> callbackMap = new ConcurrentHashMap<IQBPluginUtils.IBindCallback, QBPluginFactory.IBindPluginCallback>();

    public static QBPluginUtilsImpl getInstance() {
        if (instance == null) {
            synchronized (QBPluginUtilsImpl.class) {
                if (instance == null) {
                    instance = new QBPluginUtilsImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void bindPluginService(final IQBPluginUtils.IBindCallback callback, int processId) {
        QBPluginFactory.IBindPluginCallback bindPluginCallback;
        // The lock makes the get-then-put atomic; without it two threads binding the same callback
        // could each build and store a different adapter.
        synchronized (callbackMap) {
            bindPluginCallback = callbackMap.get(callback);
            if (bindPluginCallback == null) {
                bindPluginCallback = new QBPluginFactory.IBindPluginCallback() {

                    @Override
                    public void onBindPluginSuccess(CpuTypeUtils feature) {
                        callback.onBindPluginSuccess();
                    }

                    @Override
                    public void onBindPluignFailed() {
                        callback.onBindPluignFailed();
                    }
                };
                callbackMap.put(callback, bindPluginCallback);
            }
        }
        // The bind runs outside the lock, so factory work does not block other threads registering
        // callbacks.
        QBPluginFactory.getInstance(ContextHolder.getAppContext())
                .bindPlugin(bindPluginCallback, processId);
    }

    @Override
    public boolean cleanPluginData() {
        return QBPluginServiceImpl.getInstance().clearPluginData();
    }

    @Override
    public JSONObject pluginsToJson(int processId) throws JSONException {
        return QBPluginServiceImpl.getInstance().pluginsToJson(processId);
    }

    @Override
    public boolean checkPluginSign(String pluginId) {
        // Uses the static checkSign rather than the singleton instance, unlike the other
        // QBPluginServiceImpl calls here.
        return QBPluginServiceImpl.checkSign(pluginId);
    }

    @Override
    public String getCpuType() {
        return CpuTypeUtils.getCpuType();
    }

    @Override
    public File getSDCardPluginDir() {
        // Takes no context, unlike getPluginDir below, which resolves the directory through the
        // context the caller passes in.
        return PluginDirs.getPluginDir();
    }

    @Override
    public void updatePluginInstallDir(String pluginName, String installDir, int processId) {
        // The database helper is always fetched with the application context, so the caller's
        // context, if any, plays no part.
        QBPluginDBHelper.getInstance(ContextHolder.getAppContext()).updateInstallDir(pluginName,
                installDir, processId);
    }

    @Override
    public void updatePluginUnzipDir(String pluginName, String unzipDir, int processId) {
        QBPluginDBHelper.getInstance(ContextHolder.getAppContext()).updateUnzipDir(pluginName,
                unzipDir, processId);
    }

    @Override
    public String pluginListRspMD5(int processId) {
        return PluginListManager.getInstance(ContextHolder.getAppContext()).getListMd5(processId);
    }

    @Override
    public String getPluginVerCode(File pluginFile, String cpuType) {
        return PluginFileChecker.getVerCode(pluginFile, cpuType);
    }

    @Override
    public void forcekillProcess() {
        QBPluginServiceImpl.getInstance().forceKillProcess();
    }

    @Override
    public File getPluginDir(Context context) {
        return PluginDirs.getPluginDirInFilesDir(context);
    }

    @Override
    public int checkLocalPluginNotModified(File localPluginPath, String configFilePath) {
        // The int status from PluginFileChecker is passed back unchanged; its meaning is defined
        // there.
        return PluginFileChecker.checkNotModified(localPluginPath, configFilePath);
    }

    @Override
    public boolean genCheckList(File pluginDirPath, int processId, String configFilePath,
            File plugins[]) {
        return PluginFileChecker.genCheckList(pluginDirPath, processId, configFilePath, plugins);
    }

    @Override
    public boolean updatePluginInstallVersion(String pluginId, String oldInstalledVer,
            int processId) {
        return QBPluginDBHelper.getInstance(ContextHolder.getAppContext())
                .updateInstallVersion(pluginId, oldInstalledVer, processId);
    }

    @Override
    public boolean unZipJarSo(Context context, String zipFilePath, String unzipPath,
            boolean iPlugin) {
        // The caller's context and the iPlugin flag are forwarded as given; the boolean reports
        // the installer's result.
        return PluginInstaller.unzipPluginJar(context, zipFilePath, unzipPath, iPlugin);
    }

    @Override
    public File getPluginDownloadDir(Context context, String pluginId, String pluginExt) {
        return QBPluginServiceImpl.getPluginDownloadDir(context, pluginId, pluginExt);
    }

    @Override
    public Signature sSignature() {
        return QBPluginServiceImpl.getSignature();
    }

    @Override
    public void setLocalPluginServiceImpl() {
        // Hands the in-process QBPluginServiceImpl singleton to the factory through bindService.
        QBPluginFactory.getInstance(ContextHolder.getAppContext()).bindService(
                QBPluginServiceImpl.getInstance());
    }

    @Override
    public String getLocalDBName() {
        return QBPluginServiceImpl.getInstance().getLocalDbName();
    }


}
