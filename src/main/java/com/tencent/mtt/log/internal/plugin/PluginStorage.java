/*
 * Lays out a plugin's files on disk and prunes old versions. Paths follow
 * baseDir/pangolin/plugin/<name>/v_<version>/..., and subclasses supply baseDir and how many
 * version directories to keep. The plugin directory is resolved once through ContextProvider and
 * cached; download paths, version parsing and the version-ordered purge all build on it, with
 * PluginRegistry supplying the version that must survive a purge.
 */
package com.tencent.mtt.log.internal.plugin;

import android.content.Context;

import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.FileUtils2;

import java.io.File;
import java.util.Arrays;

abstract class PluginStorage implements Storage {

    /**
     * Source of the name and file name used in every path, and the key for PluginRegistry lookups.
     */
    final PluginInfo2 plugin;

    /**
     * 当前插件的父目录，各版本目录 v_xx 在它下面
     */
    private File cachedDir;


    PluginStorage(PluginInfo2 plugin) {
        this.cachedDir = null;

        this.plugin = plugin;
    }

    /**
     * Turns a directory name back into its version by removing "v_" and parsing the rest: "v_12"
     * gives 12, null gives -1, and a name like "libs" throws NumberFormatException.
     */
    static int parseVersion(String fileName) {
        if (fileName == null) {
            return -1;
        }
        return Integer.parseInt(fileName.replace("v_", ""));
    }

    private static void sortByVersion(File[] files, final int currentVersion) {
        Arrays.sort(files, new VersionComparator(currentVersion));
    }

    /**
     * Keeps the first maxCount entries of an already ordered array and recursively deletes the
     * rest; null slots are skipped, and a maxCount of 0 deletes everything.
     */
    private static void deleteOldVersions(File[] sorted, final int maxCount) {
        LogFacade.debug("LOGSDK_AbstractLocalPluginStorage", "deletePluginDirs, "
                + "maximumNumberOfVersionsToKeep: " + maxCount);

        for (int i = 0; i < sorted.length; i++) {
            if (i >= maxCount && sorted[i] != null) {
                String absolutePath = sorted[i].getAbsolutePath();
                FileUtils2.deleteRecursively(sorted[i]);
                LogFacade.info("LOGSDK_AbstractLocalPluginStorage", "deletePluginDirs, "
                        + "delete dir: " + absolutePath);
            }
        }
    }

    static String versionDirName(int version) {
        return "v_" + version;
    }

    abstract int getMaxVersions();

    abstract File getBaseDir(Context context);

    String getPluginFileName() {
        return plugin.getFileName();
    }

    /**
     * Fails with 2002 when no Context is available and wraps any resolution error as 2003; after
     * the first success the cached directory is returned without checking it again.
     */
    File getPluginDir() throws PluginException {
        if (cachedDir != null) {
            return cachedDir;
        }
        Context context = ContextProvider.getContext();
        if (context == null) {
            throw new PluginException(2002, "ERROR_CONTEXT_NULL");
        }
        try {
            File baseDir = getBaseDir(context);
            String path = String.format("pangolin/plugin/%s", plugin.getName());
            cachedDir = FileUtils2.resolveDir(baseDir, path);
            return cachedDir;
        } catch (Exception e) {
            throw new PluginException(2003, e.getMessage());
        }
    }

    File getPluginFile(int version) throws PluginException {
        String dir = getDownloadDir(version);
        String fileName = getPluginFileName();
        return new File(dir, fileName);
    }

    final void clearOldVersions() throws PluginException {
        File dir = getPluginDir();
        if (dir == null || !dir.exists()) {
            throw new PluginException(2014, "ERROR_PLUGIN_DIR_NOT_FOUND");
        }
        File[] listed = dir.listFiles();
        // A keep count of 0 deletes every entry in the plugin directory, whatever its version.
        deleteOldVersions(listed, 0);
    }

    final void purgeExpiredFiles() throws PluginException {
        LogFacade.info("LOGSDK_AbstractLocalPluginStorage", "purgeExpiredFiles +++");

        PluginRegistry.PluginEntry entry = PluginRegistry.INSTANCE.find(plugin);
        if (entry == null) {
            throw new PluginException(2015, "ERROR_PLUGIN_INFO_NOT_FOUND");
        }

        File pluginDir = getPluginDir();
        if (pluginDir == null || !pluginDir.exists()) {
            throw new PluginException(2014, "ERROR_PLUGIN_DIR_NOT_FOUND");
        }

        File[] files = pluginDir.listFiles();
        int maxVersionCount = getMaxVersions();
        // Nothing is sorted or deleted while the entry count is within the limit.
        if (files.length <= maxVersionCount) {
            LogFacade.info("LOGSDK_AbstractLocalPluginStorage", "purgeExpiredFiles, "
                    + "version dir count not exceeded, no need to delete");
        } else {
            // Example with limit 1 and registered version 4: v_3, v_5, v_4 sort to v_4, v_5, v_3,
            // so v_5 and v_3 are deleted and the registered version is kept.
            sortByVersion(files, entry.version);
            deleteOldVersions(files, maxVersionCount);
        }

        LogFacade.info("LOGSDK_AbstractLocalPluginStorage", "purgeExpiredFiles ---");
    }

    String getDownloadDir(int version) throws PluginException {
        // baseDir/pangolin/plugin/$pluginName/v_xx/download
        File downloadDir = FileUtils2.resolveDir(getPluginDir(), versionDirName(version) + "/download");
        return downloadDir.getAbsolutePath();
    }
}
