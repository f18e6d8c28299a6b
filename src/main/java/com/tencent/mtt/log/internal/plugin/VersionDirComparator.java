/*
 * Orders plugin version folders so the folder matching preferredVersion comes first and the others
 * follow by version number, highest first. For example, with preferred version 3, folders v_5, v_3
 * and v_4 sort to v_3, v_5, v_4.
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.io.File;
import java.util.Comparator;

/**
 * 根据版本号比较插件版本目录
 */
final class VersionDirComparator implements Comparator {

    /**
     * Shares AbstractLocalPluginStorage's log tag, so comparison messages appear under that
     * class's tag.
     */
    private static final String TAG = "LOGSDK_AbstractLocalPluginStorage";

    final int preferredVersion;

    VersionDirComparator(int preferredVersion) {
        this.preferredVersion = preferredVersion;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareVersionDirs((File)o1, (File)o2);
    }

    /**
     * 比较两个文件的版本名，首选版本号排在第一，其他按逆序排列
     *
     * @param file1 文件1
     * @param file2 文件2
     * @return  如果等于，返回0
     *          如果文件1应排在文件2前面，返回负数
     *          如果文件2应排在文件1前面，返回正数
     */
    public int compareVersionDirs(File file1, File file2) {

        // A name that cannot be parsed is ordered after the other folder: 1 when file1 fails, -1
        // when file2 fails. Unparsable folders therefore tend to fall past the keep limit.
        int ret = 1;
        final int version1;

        try {
            version1 = AbstractLocalPluginStorage.parseVersion(file1.getName());
        }
        catch (NumberFormatException e) {
            LogFacade.error(TAG, "sortPluginDirs, compare, ", e);
            return ret;
        }

        final int version2;
        try {
            version2 = AbstractLocalPluginStorage.parseVersion(file2.getName());
        }
        catch (NumberFormatException e) {
            LogFacade.error(TAG, "sortPluginDirs, compare, ", e);
            return -ret;
        }

        if (version1 == version2) {
            ret = 0;
        }
        else if (version1 == this.preferredVersion) {
            ret = -1;
        }
        else if (version2 == this.preferredVersion) {
            // 文件2是首选版本，排在前面，ret保持为1
        }
        else {
            // A higher version gives a negative result and is sorted earlier. Comparing v_2 with
            // v_5 returns 1, placing v_5 first.
            ret = version1 < version2 ? 1 : -1;
        }

        LogFacade.debug(TAG, "sortPluginDirs, compare: ret: " + ret + ",\tversion1: " + version1 + ",\tversion2: " + version2);
        return ret;
    }
}
