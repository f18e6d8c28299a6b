/*
 * Helpers for installing dex files from a debug directory in the app data dir. hasDebugDex checks
 * that directory in debug builds, copyDexFiles copies its .dex files into the version directory,
 * and createPatchConfig builds the matching package info.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/**
 * apply工具类
 */

class PatchInstallHelper {

    static PatchPackageInfo createPatchConfig(Context context) {
        PatchPackageInfo info = new PatchPackageInfo();
        info.signature = AppInfoUtils.getVersionName(context);
        // The version is one above the installed version code, so 41 becomes 42.
        info.version = AppInfoUtils.getVersionCode(context) + 1;
        info.open = true;
        return info;
    }

    static File getDebugDir(Context context) {
        return new File(AppInfoUtils.getAppDataDir(context), "debug");
    }

    static boolean hasDebugDex(Context context) {
        boolean hasDex = false;
        if (AppInfoUtils.isDebugBuild(context)) {
            File dir = getDebugDir(context);
            String[] dexNames = dir.list();
            // Any entry counts, not only .dex files; non-debug builds always report false.
            if (dexNames != null && dexNames.length > 0) {
                hasDex = true;
            }
        }
        return hasDex;
    }

    static boolean copyDexFiles(Context context, PatchDirectories directories) {
        File dir = getDebugDir(context);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".dex");
            }
        });
        File outDir = directories.versionDir;
        // Only .dex files are copied, under their own names, and the method then returns true.
        for (File src : files) {
            FileUtils2.copyFile(src, new File(outDir, src.getName()));
        }
        return true;
    }
}
