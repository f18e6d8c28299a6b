/*
 * Installs a patch's dex files. It first clears the resource-patch flags and collects the dex
 * paths from the version directory. On some OnePlus builds it then clears LayoutInflater's
 * constructor cache. Next it hands the paths to ClassLoaderReplacer, with PatchLoader's own loader
 * as the original. A failed replacement throws IllegalAccessError; on success with validate set,
 * the patch version is saved.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PatchDexLoader {
    /**
     * Set to the parent field of PatchLoader's loader, read by reflection on each loadPatch call.
     */
    private static ClassLoader parentLoader;

    /**
     * 重置补丁状态
     */
    static void resetState() {
        ResourcePatcher.resetPatchedFlag();
        PatchResourceLoader.resetPatched();
    }

    /**
     * 清理sConstructorMap缓存
     */
    private static void clearInflaterCache(Context context) {
        // Runs only below Android Q or when the app targets below API 29, and then only on OnePlus
        // builds at API 25 (N_MR1) or higher.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || (AppInfoUtils.getTargetSdkVersion(context) < 29)) {
            if (isOnePlus() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)) {
                try {
                    // Clearing the static constructor cache makes later inflation look view
                    // classes up again instead of reusing constructors cached earlier; any failure
                    // is only logged.
                    Map sConstructorMap = (Map) ReflectUtils.getFieldValue(LayoutInflater.class, "sConstructorMap", null);
                    if (sConstructorMap != null) {
                        sConstructorMap.clear();
                    }
                } catch (Throwable t) {
                    PatchLogger.error("PatchDexLoader", t.getMessage(), t);
                }
            }
        }

    }

    /**
     * 加载补丁dex，替换classloader
     *
     * @throws IOException
     */
    static void loadPatch(Context context, PatchDirectories directories, boolean external, boolean validate) throws IOException {
        resetState();
        parentLoader = (ClassLoader) ReflectUtils.getFieldValue(ClassLoader.class, "parent", PatchLoader.class.getClassLoader());
        List<String> dexPaths = new ArrayList<>();
        File dexOptDir = directories.dexOptDir;
        final int patchVersion = directories.patchVersion;
        File libPath = directories.chooseLibDir(external);
        File patchDir = directories.versionDir;

        File[] dexFiles = directories.listDexFiles();
        // No dex files, or an unreadable directory (null), means nothing to load: return without
        // replacing the loader or saving the version.
        if (dexFiles == null || dexFiles.length <= 0) {
            return;
        }
        for (File dexFile : dexFiles) {
            String path = dexFile.getAbsolutePath();
            dexPaths.add(path);
        }

        // The optimized-dex directory is passed to the replacer as its output path, so it is
        // created first.
        FileUtils2.ensureDirectory(dexOptDir);

        if (AppInfoUtils.isDebugMode(context)) {
            PatchLogger.info("PatchDexLoader", "use new patch, before replace classloader");
        }

        clearInflaterCache(context);
        boolean loaded = replaceClassLoader(dexPaths, dexOptDir, libPath, PatchLoader.class.getClassLoader(), context);

        if (AppInfoUtils.isDebugMode(context)) {
            PatchLogger.info("PatchDexLoader", "use new patch, after replace classloader:" + loaded + " patchDir:" + directories.versionDir);
        }

        if (!loaded) {
            throw new IllegalAccessError("replace patch dex error");
        }
        if (validate) {
            // The version is saved only after a successful replacement, so a failed load never
            // records it.
            PatchPreferences.savePatchVersion(context, patchVersion);
        }
    }

    private static boolean isOnePlus() {
        // Matches the display string case-insensitively; an empty or null string yields false.
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toUpperCase().contains("ONEPLUS");
    }

    /**
     * 替换classloader
     */
    private static boolean replaceClassLoader(List<String> dexPaths, File odex, File libPath, ClassLoader original, Context context) {
        return ClassLoaderReplacer.replace(dexPaths, odex.getAbsolutePath(), libPath.getAbsolutePath(), original, context);
    }
}
