/*
 * Installs and clears the native libraries of dynamic apks. FACTORY always returns the single
 * shared DEFAULT. load hands the work to NativeLibInstaller and logs the class loader. reset
 * removes the native_libs folder of each latest apk.
 */
package com.tencent.reading.cornerstone.nativelib;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;
import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.storage.PathProvider;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

import java.io.File;

/**
 * Load the native libs of the files in /data/user/0/{package name}/app_dynamic
 * into the ClassLoader.pathList field.
 */
public interface SoLoader {

    Factory<SoLoader> FACTORY = new Factory<SoLoader>() {
        @Override
        public SoLoader create() {
            // The same instance is returned on every call, so all callers share one loader.
            return DEFAULT;
        }
    };

    SoLoader DEFAULT = new SoLoader() {
        @Override
        public void load(Context context, ClassLoader classLoader) {
            NativeLibInstaller.installAll(context, classLoader);

            LoaderLog.logInfo("ISoLoader", "NativeLibraryUtil. Finished. ClassLoader.pathList = " + classLoader);
        }

        @Override
        public void reset(Context context) {
            File root = PathProvider.FACTORY.create().getDynamicDir(context);

            // Delete the native lib dir of each file in the app_dynamic directory
            if(ApkFileUtils.listLatestApkFiles(root) != null) {
                for(File apk : ApkFileUtils.listLatestApkFiles(root)) {
                    // getNativeLibDir creates the folder if it is missing, so a folder may be
                    // created just before it is deleted. Apks in one parent folder share a
                    // native_libs folder, which is visited once per apk.
                    ApkFileUtils.deleteRecursively(PathProvider.FACTORY.create().getNativeLibDir(context,apk));
                }
            }

            LoaderLog.logInfo("ISoLoader", "Reset success.");
        }
    };

    void load(Context context, ClassLoader classLoader);

    void reset(Context context);
}
