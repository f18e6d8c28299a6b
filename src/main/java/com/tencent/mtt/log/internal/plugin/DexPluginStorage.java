/*
 * Storage for dex-based plugins kept under the app's internal files directory, with one version
 * directory retained when old versions are purged. Loading reads the registered version, derives
 * the apk path and the libs and dex directories for it, and passes them to PluginLoader to prepare
 * libraries and then build the class loader with this class's loader as parent.
 */
package com.tencent.mtt.log.internal.plugin;

import android.content.Context;

import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.util.FileUtils2;

import java.io.File;

class DexPluginStorage extends PluginStorage {

    DexPluginStorage(PluginInfo2 archive) {
        super(archive);
    }

    private String getLibsDir(int version) throws PluginException {
        // filesDir/pangolin/plugin/$pluginName/v_xx/libs
        File libsDir = FileUtils2.resolveDir(getPluginDir(), versionDirName(version) + "/libs");
        return libsDir.getAbsolutePath();
    }

    private String getDexDir(int version) throws PluginException {
        // filesDir/pangolin/plugin/$pluginName/v_xx/dex
        File dexDir = FileUtils2.resolveDir(getPluginDir(), versionDirName(version) + "/dex");
        return dexDir.getAbsolutePath();
    }

    @Override
    int getMaxVersions() {
        return 1;
    }

    @Override
    File getBaseDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Uses the version recorded in PluginRegistry rather than the plugin object's own; an
     * unregistered plugin fails with code 2015, and a type other than 1 fails with an unchecked
     * RuntimeException.
     */
    void loadPlugin() throws PluginException {
        PluginRegistry.PluginEntry entry = PluginRegistry.INSTANCE.find(plugin);
        if (entry == null) {
            throw new PluginException(2015, "ERROR_PLUGIN_INFO_NOT_FOUND");
        }

        if (plugin.getType() != 1) {
            throw new RuntimeException("plugin type is invalid");
        }

        int version = entry.version;
        // Example: version 3 gives <filesDir>/pangolin/plugin/<name>/v_3/download/<fileName>.
        String apk = getDownloadDir(version) + "/" + getPluginFileName();
        String libDir = getLibsDir(version);
        String optDir = getDexDir(version);

        PluginLoader.prepareLibs(apk, libDir);
        PluginLoader.createClassLoader(apk, optDir, libDir, this.getClass().getClassLoader(), plugin);
    }
}
