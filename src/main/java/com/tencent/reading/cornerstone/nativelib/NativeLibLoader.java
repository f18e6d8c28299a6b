/*
 * Hides native library setup behind a factory whose create() returns the shared DEFAULT_LOADER.
 * install has NativeLibraryUtil copy and inject the .so folders of the latest APKs into a class
 * loader, and reset deletes those per-APK native_libs folders again.
 */
package com.tencent.reading.cornerstone.nativelib;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;
import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

import java.io.File;

public interface NativeLibLoader {

    void install(Context context, ClassLoader classLoader);

    void reset(Context context);

    Factory<NativeLibLoader> PROVIDER = new Factory<NativeLibLoader>() {
        @Override
        public NativeLibLoader create() {
            return DEFAULT_LOADER;
        }
    };

    NativeLibLoader DEFAULT_LOADER = new NativeLibLoader() {
        @Override
        public void install(Context context, ClassLoader classLoader) {
            NativeLibraryUtil.installNativeLibrary(context, classLoader);
            LoaderBridge.logInfo("ISoLoader", "NativeLibraryUtil. Finished. ClassLoader.pathList = " + classLoader);
        }

        @Override
        public void reset(Context context) {
            File dynamicDir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
            // A null listing means there is nothing to delete; success is logged either way.
            if (ApkFileUtils.listLatestApkFiles(dynamicDir) != null) {
                for (File apkFile : ApkFileUtils.listLatestApkFiles(dynamicDir)) {
                    // getNativeLibDir creates the folder if it is missing before it is deleted, so
                    // each per-APK native_libs folder ends up removed.
                    ApkFileUtils.deleteRecursively(DirectoryProvider.PROVIDER.create().getNativeLibDir(context, apkFile));//删除so库
                }
            }
            LoaderBridge.logInfo("ISoLoader", "Reset success.");
        }
    };

}
