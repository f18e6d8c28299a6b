/*
 * Derives the on-disk folders for dynamic content: app_dynamic next to the app's cache directory,
 * and native_libs next to each APK file.
 */
package com.tencent.reading.cornerstone.directory;

import android.content.Context;

import java.io.File;

class DirectoryUtil {
    static File getDynamicDir(Context context) {
        // The parent of getCacheDir() is the app's data directory, so this is a sibling of cache;
        // it is not created here.
        return new File(context.getCacheDir().getParent(), "app_dynamic");
    }

    static File getNativeLibDir(Context context, File apkFile) {
        File nativeLibDir = new File(apkFile.getParent(), "native_libs");
        // This folder is created on demand; a failed mkdirs is not reported.
        if (!nativeLibDir.exists()) {
            nativeLibDir.mkdirs();
        }
        return nativeLibDir;
    }

    static String getDynamicDirPath(Context context) {
        return new File(context.getCacheDir().getParent(), "app_dynamic").getPath();
    }

    static String getNativeLibDirPath(Context context, File apkFile) {
        File nativeLibDir = getNativeLibDir(context, apkFile);
        return nativeLibDir.getPath();
    }
}
