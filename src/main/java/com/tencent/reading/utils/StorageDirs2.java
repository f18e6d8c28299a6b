/*
 * Works out a base storage directory path ending in a separator and caches it. External storage is
 * used when allowed and mounted, and the app files directory otherwise. getBaseDir resolves the
 * path lazily through initBaseDir and resolveDir, which write the shared cachedBaseDir field.
 * Separate helpers give the files-directory path and cache subdirectories without touching that
 * cache.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.reading.utils.boot.BootStartup;

import java.io.File;

public class StorageDirs2 {
    private static String cachedBaseDir;
    private static boolean useExternal = true;

    public static String getBaseDir() {
        // An empty result is not cached as final, so every call retries resolution until a
        // directory is found. Once cached, later setUseExternal calls have no effect here.
        if (StringFormatUtils.isEmpty((CharSequence) cachedBaseDir)) {
            cachedBaseDir = initBaseDir();
        }
        return cachedBaseDir;
    }

    public static String initBaseDir() {
        boolean enabled = true;
        BootStartup.getInstance().isEnabled();
        if (!useExternal) {
            enabled = false;
        }
        resolveDir(AppGlobals.getApplication(), enabled, true);
        BootStartup.getInstance().isEnabled();
        return cachedBaseDir;
    }

    private static void resolveDir(Context context, boolean useExternalStorage, boolean appendSlash) {
        File dir = null;
        // External storage is tried only when allowed and mounted; a null from it falls through to
        // the internal files directory.
        if (useExternalStorage && isExternalMounted()) {
            dir = getExternalStorageDir(context);
        }
        if (dir == null) {
            dir = getFilesDirOrFallback(context);
        }
        // If neither directory is available the cached path becomes "", which makes getBaseDir try
        // again next time.
        String path = dir != null ? dir.getAbsolutePath() : "";
        cachedBaseDir = path;
        if (appendSlash) {
            cachedBaseDir = appendSeparator(cachedBaseDir);
        }
    }

    public static File getExternalStorageDir(Context context) {
        File dir = FileUtil.getExternalDir();
        // Returns the external directory when it exists or can be created; a null directory is
        // passed back so the caller falls back. If creation fails, the temp directory is used
        // instead.
        if (dir == null || dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return FileUtil.getTempDir();
    }

    public static String getFilesDirPath() {
        File dir = getFilesDirOrFallback(AppGlobals.getApplication());
        String path = dir != null ? dir.getAbsolutePath() : "";
        return appendSeparator(path);
    }

    public static File getFilesDirOrFallback(Context context) {
        File dir = context.getFilesDir();
        if (dir == null) {
            // When the framework returns no files directory, the conventional path is built from
            // the package name.
            dir = new File("/data/data/" + context.getPackageName() + "/files/");
        }
        // Returns null only when the directory is missing, cannot be made and is not a directory.
        if (dir == null || dir.exists() || dir.mkdirs() || dir.isDirectory()) {
            return dir;
        }
        return null;
    }

    public static boolean isExternalMounted() {
        boolean mounted;
        try {
            String state = Environment.getExternalStorageState();
            // Any exception from the state query is treated as not mounted.
            mounted = "mounted".equals(state);
        } catch (Exception e) {
            mounted = false;
        }
        return mounted;
    }

    public static String appendSeparator(String path) {
        // Adds a trailing separator only when missing: "/a/b" becomes "/a/b/", while "/a/b/" and
        // "" come back unchanged.
        return (StringFormatUtils.isEmpty((CharSequence) path) || path.substring(path.length() - 1).equals(File.separator)) ? path : path + File.separator;
    }

    public static void setUseExternal(boolean useExternal2) {
        useExternal = useExternal2;
    }

    public static File getSubDir(Context context, String subName) {
        return new File(getCacheRoot(context) + File.separator + subName);
    }

    public static File getCacheRoot(Context context) {
        // Chooses the external cache directory when storage is mounted, otherwise the internal
        // cache directory.
        if (isExternalMounted()) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }
}
