/*
 * Declares the plugin helpers for directories, signatures, version codes, unzipping, install
 * records and binding the plugin service. Many operations take a processId, so a record or binding
 * is addressed per process.
 */
package com.tencent.common.plugin.exports;

import android.content.Context;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The plugin system's file, database and binding helpers.
 */
public interface IQBPluginUtils {

    /**
     * Reports whether bindPluginService succeeded.
     */
    interface IBindCallback {
        void onBindPluginSuccess();

        void onBindPluignFailed();
    }

    /**
     * The outcome arrives through the callback, not as a return value.
     */
    void bindPluginService(IBindCallback callback, int processId);

    boolean cleanPluginData();

    /**
     * Throws JSONException when the plugin data cannot be written as JSON.
     */
    JSONObject pluginsToJson(int processId) throws JSONException;

    boolean checkPluginSign(String pluginId);

    String getCpuType();

    File getSDCardPluginDir();

    void updatePluginInstallDir(String pluginName, String installDir, int processId);

    void updatePluginUnzipDir(String pluginName, String unzipDir, int processId);

    String pluginListRspMD5(int processId);

    String getPluginVerCode(File pluginFile, String cpuType);

    void forcekillProcess();

    File getPluginDir(Context context);

    int checkLocalPluginNotModified(File localPluginPath, String configFilePath);

    boolean genCheckList(File pluginDirPath, int processId, String configFilePath, File[] plugins);

    boolean updatePluginInstallVersion(String pluginId, String oldInstalledVer, int processId);

    /**
     * Unpacks the zip at zipFilePath into unzipPath; the boolean reports the outcome.
     */
    boolean unZipJarSo(Context context, String zipFilePath, String unzipPath, boolean iPlugin);

    File getPluginDownloadDir(Context context, String pluginId, String pluginExt);

    Signature sSignature();

    void setLocalPluginServiceImpl();

    String getLocalDBName();
}
