/*
 * Builds plugin storage paths by hashing the URL and the checksum together, then bucketing each
 * file into a subdirectory named after the first two characters of that hash.
 */
package com.tencent.reading.replugin.loader;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

public class PluginPaths {

    public static String getPluginPath(String url, String md5) {
        // The md5 parameter is overwritten with the combined hash, so a hash starting "ab" places
        // the file under pluginDir + "ab" + separator.
        md5 = StringFormatUtils.md5(url + "_" + md5);
        return StoragePaths.pluginDir + md5.substring(0, 2) + File.separator + md5 + ".plugin";
    }

    public static String getPluginTempPath(String url, String md5) {
        md5 = StringFormatUtils.md5(url + "_" + md5);
        return StoragePaths.pluginDir + md5.substring(0, 2) + File.separator + md5 + ".plugin.tmp";
    }
}
