/*
 * Resolves the dynamic directory and the native_libs folder for a given apk. FACTORY always
 * returns DEFAULT, which hands every lookup to DynamicPaths. The dynamic dir is app_dynamic inside
 * the cache dir's parent, so it sits beside the cache dir.
 */
package com.tencent.reading.cornerstone.storage;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;

import java.io.File;

/**
 * Get dynamic dir path.
 *
 * Implementation:
 *
 * /data/user/0/{package name}/app_dynamic
 */
public interface PathProvider {

    Factory<PathProvider> FACTORY = new Factory<PathProvider>() {
        @Override
        public PathProvider create() {
            return DEFAULT;
        }
    };

    PathProvider DEFAULT = new PathProvider() {
        @Override
        public String getDynamicDirPath(Context context) {
            return DynamicPaths.getDynamicDirPath(context);
        }

        @Override
        public File getDynamicDir(Context context) {
            return DynamicPaths.dynamicDir(context);
        }

        @Override
        public String resolvePath(Context context, String parent, String path) {
            // For example, parent "p" and path "a.apk" give app_dynamic/p/a.apk. No folder is
            // created.
            File p = new File(getDynamicDir(context), parent);
            return new File(p, path).getPath();
        }

        @Override
        public String getNativeLibDirPath(Context context, File pluginFile) {
            // This goes through nativeLibDir, so fetching only the path still creates the folder.
            return DynamicPaths.nativeLibPath(context, pluginFile);
        }

        @Override
        public File getNativeLibDir(Context context, File pluginFile) {
            // Returns native_libs in the file's parent folder and creates it with mkdirs when
            // missing. Every apk in one folder therefore shares it.
            return DynamicPaths.nativeLibDir(context, pluginFile);
        }
    };

    String getDynamicDirPath(Context context);

    File getDynamicDir(Context context);

    String resolvePath(Context context, String parent, String path);

    String getNativeLibDirPath(Context context, File apkFile);

    File getNativeLibDir(Context context, File apkFile);
}
