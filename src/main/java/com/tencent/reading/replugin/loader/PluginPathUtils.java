/*
 * Builds on-disk paths for downloaded plugins. The file name is a digest of the url and md5 joined
 * by an underscore. Its first two characters name a subdirectory under the plugin directory.
 */
package com.tencent.reading.replugin.loader;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

/**
 * 插件路径工具
 */
public class PluginPathUtils {

    /**
     * 获取插件最终下载路径
     */
    public static String getPluginFilePath(String url, String md5) {
        String fileName = StringUtils2.md5(url + "_" + md5);
        // A digest starting with "ab" gives readingPluginDir + "ab/" + digest + ".plugin". The
        // temporary path differs only in the extra ".tmp" suffix. Both assume the digest has at
        // least two characters.
        return AppPaths.readingPluginDir + fileName.substring(0, 2) + File.separator + fileName + ".plugin";
    }

    /**
     * 获取插件下载临时路径
     */
    public static String getPluginTempPath(String url, String md5) {
        String fileName = StringUtils2.md5(url + "_" + md5);
        return AppPaths.readingPluginDir + fileName.substring(0, 2) + File.separator + fileName + ".plugin.tmp";
    }
}
