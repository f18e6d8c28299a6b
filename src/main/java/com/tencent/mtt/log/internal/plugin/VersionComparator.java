/*
 * Orders version directories so the target version sorts first and the rest follow from newest to
 * oldest.
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.io.File;
import java.util.Comparator;

final class VersionComparator implements Comparator {

    final int targetVersion;


    VersionComparator(int targetVersion) {
        this.targetVersion = targetVersion;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareVersions((File) obj1, (File) obj2);
    }

    public int compareVersions(File obj1, File obj2) {
        int ret = 1;
        int left, right;
        // A name that fails to parse is ordered after the other entry, so such names sort toward
        // the end.
        try {
            left = PluginStorage.parseVersion(obj1.getName());
        } catch (NumberFormatException e) {
            LogFacade.error("LOGSDK_AbstractLocalPluginStorage", "sortPluginDirs, compare, ", e);
            return 1;
        }
        try {
            right = PluginStorage.parseVersion(obj2.getName());
        } catch (NumberFormatException e) {
            LogFacade.error("LOGSDK_AbstractLocalPluginStorage", "sortPluginDirs, compare, ", e);
            return -1;
        }
        if (left == right) {
            ret = 0;
        } else if (left == targetVersion || (right != targetVersion && left > right)) {
            ret = -1;
        }
        LogFacade.debug("LOGSDK_AbstractLocalPluginStorage", "sortPluginDirs, compare: "
                + "ret: " + ret + ",\tversion1: " + left + ",\tversion2: " + right);
        return ret;
    }
}
