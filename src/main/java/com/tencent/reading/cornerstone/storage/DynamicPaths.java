package com.tencent.reading.cornerstone.storage;

import android.content.Context;

import java.io.File;

/**
 * {@link PathProvider} 实现
 *
 * 获取动态目录和 native lib 目录的路径。
 */
class DynamicPaths {

    /**
     * 获取动态目录路径
     *
     * 即 cache 目录的上一级目录下的 app_dynamic 目录
     *
     * @param context 上下文
     * @return        动态目录路径
     */
    static String getDynamicDirPath(Context context) {
        // Example: cache dir /data/user/0/{package name}/cache gives /data/user/0/{package
        // name}/app_dynamic. The directory is not created here.
        return new File(context.getCacheDir().getParent(), "app_dynamic").getPath();
    }

    /**
     * Get root dir: app_dynamic in the parent of the cache dir.
     */
    static File dynamicDir(Context context) {
        return new File(context.getCacheDir().getParent(), "app_dynamic");
    }

    /**
     * Resolve native lib dir path.
     */
    static String nativeLibPath(Context context, File pluginDir) {
        return nativeLibDir(context, pluginDir).getPath();
    }

    /**
     * Resolve native lib dir next to the plugin file, creating it if missing.
     */
    static File nativeLibDir(Context context, File pluginDir) {
        // Built from the parent folder, not the file itself: app_dynamic/a.apk and
        // app_dynamic/b.apk both map to app_dynamic/native_libs.
        File nativeLibDirFile = new File(pluginDir.getParent(), "native_libs");

        if(!nativeLibDirFile.exists()) {
            // The result of mkdirs is not checked; callers get the File whether or not it was
            // created.
            nativeLibDirFile.mkdirs();
        }

        return nativeLibDirFile;
    }
}
