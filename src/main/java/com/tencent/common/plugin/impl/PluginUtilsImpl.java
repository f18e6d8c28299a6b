/*
 * A singleton that implements IQBPluginUtils by handing every interface call to another plugin
 * helper: the file checker, list store, plugin factory, database helper, service implementation,
 * unzipper or directory helper. Many of these calls get their helper through ContextHolder's
 * application context rather than a caller-supplied one. The only state kept here is the callback
 * map, which keeps one adapter per caller callback, so binding again with the same callback passes
 * the factory the same adapter object.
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

class PluginUtilsImpl implements IQBPluginUtils {
    
    /**
     * Maps each caller's IBindCallback to the adapter made for it. Nothing here ever removes an
     * entry, so every distinct callback stays referenced for as long as the singleton lives.
     */
    private final Map<IBindCallback, QBPluginFactory.IBindPluginCallback> callbacks =
        new ConcurrentHashMap<IBindCallback, QBPluginFactory.IBindPluginCallback>();
    /**
     * Volatile so that a thread reading a non-null value in getInstance's unlocked check sees a
     * fully constructed object.
     */
    private static volatile PluginUtilsImpl instance;
    
    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static PluginUtilsImpl getInstance() {
        if (null == instance) {
            synchronized (PluginUtilsImpl.class) {
                if (null == instance) {
                    instance = new PluginUtilsImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean genCheckList(File localPlugin, int pluginId, String host,
            File[] altPlugins) {
        return PluginFileChecker.generateCheckList(
                localPlugin, pluginId, host, altPlugins);
    }

    @Override
    public String getPluginVerCode(File dir, String host) {
        return PluginFileChecker.getVerCode(dir, host);
    }

    @Override
    public int checkLocalPluginNotModified(File pluginDir, String host) {
        return PluginFileChecker.checkNotModified(pluginDir, host);
    }

    @Override
    public String pluginListRspMD5(int flag) {
        return PluginListStore.getInstance(
                ContextHolder.getAppContext()).getListRspMd5(flag);
    }

    @Override
    public void bindPluginService(final IBindCallback cb, int pluginId) {
        QBPluginFactory.IBindPluginCallback callback = null;
        // The lock makes the get-then-put one atomic step. The concurrent map alone would let two
        // threads binding the same cb each build and store a different adapter.
        synchronized (callbacks) {
            callback = callbacks.get(cb);
            if (null == callback) {
                // The adapter ignores the CpuTypeUtil argument given on success and forwards only
                // whether binding succeeded or failed.
                callback = new QBPluginFactory.IBindPluginCallback() {
                    
                    @Override
                    public void onBindPluginSuccess(CpuTypeUtil serviceExtra) {
                        cb.onBindPluginSuccess();
                    }
                    
                    @Override
                    public void onBindPluignFailed() {
                        cb.onBindPluignFailed();
                    }
                };
                callbacks.put(cb, callback);
            }
        }
        // Called outside the lock, so a slow bind in the factory does not hold up other threads
        // registering callbacks.
        QBPluginFactory.getInstance(
                ContextHolder.getAppContext()).bindPluginService(callback, pluginId);
    }

    @Override
    public void setLocalPluginServiceImpl() {
        // Registers the QBPluginServiceImpl singleton as the factory's plugin service.
        QBPluginFactory.getInstance(
                ContextHolder.getAppContext()).setPluginService(
                        QBPluginServiceImpl.getInstance());
    }

    @Override
    public String getCpuType() {
        return CpuTypeUtil.getType();
    }

    @Override
    public void updatePluginInstallDir(String host, String path, int flag) {
        QBPluginDBHelper.getInstance(ContextHolder.getAppContext())
        .updateInstallDir(host, path, flag);
    }

    @Override
    public void updatePluginUnzipDir(String host, String path, int flag) {
        QBPluginDBHelper.getInstance(ContextHolder.getAppContext())
        .updateUnzipDir(host, path, flag);
    }

    /**
     * Returns the database helper's boolean result unchanged.
     */
    @Override
    public boolean updatePluginInstallVersion(String host, String verCode,
            int flag) {
        return QBPluginDBHelper.getInstance(ContextHolder.getAppContext())
        .updateInstallVersion(host, verCode, flag);
    }

    @Override
    public String getLocalDBName() {
        return QBPluginServiceImpl.getInstance().getLocalDbName();
    }

    @Override
    public JSONObject pluginsToJson(int flag) throws JSONException {
        return QBPluginServiceImpl.getInstance().pluginsToJson(flag);
    }

    @Override
    public boolean unZipJarSo(Context ctx, String srcPath, String dest,
            boolean isExtractNative) {
        return JarSoUnzipper.unzip(ctx, srcPath, dest, isExtractNative);
    }

    @Override
    public File getPluginDir(Context context) {
        return PluginDirs.getPluginDir(context);
    }
    
    @Override
    public File getSDCardPluginDir() {
        return PluginDirs.getSdCardPluginDir();
    }

    /**
     * Unlike most members here, this, checkPluginSign and getPluginDownloadDir call static methods
     * on QBPluginServiceImpl rather than going through its instance.
     */
    @Override
    public Signature sSignature() {
        return QBPluginServiceImpl.getSignature();
    }

    @Override
    public boolean checkPluginSign(String path) {
        return QBPluginServiceImpl.checkPluginSign(path);
    }

    @Override
    public File getPluginDownloadDir(Context ctx, String preDir,
            String downloadId) {
        return QBPluginServiceImpl.getPluginDownloadDir(ctx, preDir, downloadId);
    }

    /**
     * Delegates to the service singleton's forceKillProcess; the different spelling of the
     * interface name is kept as declared.
     */
    @Override
    public void forcekillProcess() {
        QBPluginServiceImpl.getInstance().forceKillProcess();
    }

    @Override
    public boolean cleanPluginData() {
        return QBPluginServiceImpl.getInstance().cleanPluginData();
    }
}
