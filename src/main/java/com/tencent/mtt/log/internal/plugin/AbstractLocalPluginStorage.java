/*
 * Manages the on-disk folders of one plugin, laid out as <base>/pangolin/plugin/<package
 * name>/v_<version>/download/<plugin name>. Subclasses supply only the base directory and how many
 * version folders to keep. getPluginDir resolves and caches the root, and the version path helpers
 * build on it. purgeExpiredFiles needs the plugin to be present in PluginRepo: it orders the
 * version folders with VersionDirComparator, which puts the repo's current version first, and
 * deletes every folder after the first getMaxVersionsToKeep() entries. deleteAllVersions empties
 * the root without consulting the repo.
 */
package com.tencent.mtt.log.internal.plugin;

import android.content.Context;

import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.util.FileUtils;

import java.io.File;
import java.util.Arrays;

abstract class AbstractLocalPluginStorage implements PluginStorage {

    private static final String TAG = "LOGSDK_AbstractLocalPluginStorage";

    /**
     * Holds the root after the first successful getPluginDir call and is never cleared, so a later
     * change of base directory or context has no effect on it.
     */
    private File cachedDir;
    final PluginDescriptor descriptor;

    AbstractLocalPluginStorage(PluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Strips every "v_" occurrence and parses the remainder, so "v_12" gives 12 and null gives -1.
     * A name such as "tmp" throws NumberFormatException, which VersionDirComparator catches.
     */
    static int parseVersion(String dirName) {
        if (dirName == null)
            return -1;

        dirName = dirName.replace("v_", "");
        return Integer.parseInt(dirName);
    }

    /**
     * 生成给定版本的文件夹名
     *
     * @param versionCode 版本号
     * @return 文件夹名
     */
    static String versionDirName(int versionCode) {
        return "v_" + versionCode;
    }

    /**
     * 按版本号排序插件目录
     * <p/>
     * 排序顺序：优选版本第一，然后版本号从大到小（降序）
     *
     * @param pluginDirs       待排序的目录
     * @param prevPluginVCode  插件最新已知版本
     */
    private static void sortPluginDirs(File[] pluginDirs, final int prevPluginVCode) {
        Arrays.sort(pluginDirs, new VersionDirComparator(prevPluginVCode));
    }

    /**
     * 删除插件的多余版本
     *
     * @param pluginDirs 插件路径名列表，假定已经过排序，例如{@link #sortPluginDirs}
     * @param maximumNumberOfVersionsToKeep 最多保留的版本数
     */
    private static void deletePluginDirs(File[] pluginDirs, int maximumNumberOfVersionsToKeep) {

        LogFacade.debug(TAG, "deletePluginDirs, maximumNumberOfVersionsToKeep: " + maximumNumberOfVersionsToKeep);

        // Entries at indexes below the limit survive, so the array's order decides what is
        // deleted. A limit of 0 deletes every entry, and null slots are skipped.
        for (int i = 0; i < pluginDirs.length; ++i) {
            if (i >= maximumNumberOfVersionsToKeep && pluginDirs[i] != null) {
                String deletedDirName = pluginDirs[i].getAbsolutePath();
                FileUtils.deleteDir(pluginDirs[i]);
                LogFacade.info(TAG, "deletePluginDirs, delete dir: " + deletedDirName);
            }
        }
    }

    /**
     * 返回插件的根目录，一般是包名构成的路径名
     *
     * @return 插件的根目录
     * @throws PluginException 生成路径失败时可能会抛出异常
     */
    File getPluginDir() throws PluginException {

        // Only a successful result is cached, so a failed lookup is retried on the next call.
        if (cachedDir != null)
            return cachedDir;

        Context context = ContextProvider.getContext();
        if (context == null)
            throw new PluginException(2002, "ERROR_CONTEXT_NULL");

        // Every failure from getBaseDir or directory creation is rethrown as PluginException 2003
        // carrying the original message.
        try {
            File baseDir = getBaseDir(context);
            cachedDir = FileUtils.getOrCreateDir(baseDir, "pangolin/plugin/" + descriptor.getPackageName());
            return cachedDir;
        }
        catch (Exception e) {
            throw new PluginException(2003, e.getMessage());
        }
    }

    abstract File getBaseDir(Context context);

    /**
     * 生成给定版本插件的下载目录路径
     *
     * @param pluginVersion 插件版本
     * @return 下载目录路径
     * @throws PluginException 生成路径失败时可能会抛出异常
     */
    String getVersionDirPath(int pluginVersion) throws PluginException {
        // Version 7, for example, gives <plugin root>/v_7/download, obtained through
        // FileUtils.getOrCreateDir.
        File versionDir = FileUtils.getOrCreateDir(getPluginDir(), versionDirName(pluginVersion) + "/download");
        return versionDir.getAbsolutePath();
    }

    /**
     * 生成给定版本插件的文件路径
     *
     * @param pluginVersion 插件版本
     * @return 插件文件路径
     * @throws PluginException 生成路径失败时可能会抛出异常
     */
    File getVersionFile(int pluginVersion) throws PluginException {
        String path = getVersionDirPath(pluginVersion);
        String fileName = getPluginName();
        return new File(path, fileName);
    }

    String getPluginName() {
        return descriptor.getPluginName();
    }

    final void deleteAllVersions() throws PluginException {

        File pluginDir = getPluginDir();
        if (pluginDir == null || !pluginDir.exists())
            throw new PluginException(2014, "ERROR_PLUGIN_DIR_NOT_FOUND");

        File[] versionDirs = pluginDir.listFiles();  // XXX 这里没有检查插件是否在repo中（是否应该在updatePlugins中一起检查？）
        // A limit of 0 removes every child of the root, including entries whose names are not v_
        // folders.
        deletePluginDirs(versionDirs, 0);
    }

    abstract int getMaxVersionsToKeep();

    final void purgeExpiredFiles() throws PluginException {

        LogFacade.info(TAG, "purgeExpiredFiles +++");

        // Throws 2015 when the repo has no entry for this package, so PluginRepo.updatePluginList
        // must have filled the repo first.
        PluginRepo.PluginInfo2 pluginInfo = PluginRepo.INSTANCE.getPluginInfo(descriptor);
        if (pluginInfo == null)
            throw new PluginException(2015, "ERROR_PLUGIN_INFO_NOT_FOUND");

        File pluginDir = getPluginDir();
        if (pluginDir == null || !pluginDir.exists())
            throw new PluginException(2014, "ERROR_PLUGIN_DIR_NOT_FOUND");

        File[] versionDirs = pluginDir.listFiles();
        int maxVersionsToKeep = getMaxVersionsToKeep();
        if (versionDirs.length <= maxVersionsToKeep) {
            LogFacade.info(TAG, "purgeExpiredFiles, version dir count not exceeded, no need to delete");
        }
        else {
            // With a limit of 2, folders v_1 to v_4 and repo version 2 sort to v_2, v_4, v_3, v_1,
            // and v_3 and v_1 are deleted.
            sortPluginDirs(versionDirs, pluginInfo.versionCode);
            deletePluginDirs(versionDirs, maxVersionsToKeep);
        }
        LogFacade.info(TAG, "purgeExpiredFiles ---");
    }
}
