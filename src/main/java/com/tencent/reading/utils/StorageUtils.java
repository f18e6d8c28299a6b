/*
 * Works out and caches the directory path the app stores files under. getStoragePath computes it
 * on first use through refreshStoragePath. That prefers the external files directory when
 * preferExternal is set and storage is mounted, and otherwise falls back to the internal files
 * directory. A non-empty result always ends with a separator.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    private static String storagePath;
    private static boolean preferExternal;

    static {
        storagePath = null;
        preferExternal = true;
    }

    public static File getStorageDir(Context context) {
        File dir = FileUtil2.getExternalFilesDir2();
        // A null external dir is passed back, so refreshPath falls back to internal storage. Only
        // a dir that cannot be created switches to FileUtil2.getTempDir().
        if (dir == null || dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return FileUtil2.getTempDir();
    }

    public static String getStoragePath() {
        // An empty cached path, including the "" left by a refresh that found no directory,
        // triggers a recompute on the next call.
        if (StringUtils2.isEmpty((CharSequence) storagePath)) {
            storagePath = refreshStoragePath();
        }
        return storagePath;
    }

    public static String appendSeparator(String path) {
        if (StringUtils2.isEmpty((CharSequence) path)) {
            return path;
        }
        // Adds a separator only when it is missing: "/a/b" becomes "/a/b/", and "/a/b/" is
        // returned unchanged.
        if (!path.substring(path.length() - 1).equals(File.separator)) {
            return path + File.separator;
        }
        return path;
    }

    private static void refreshPath(Context context, boolean preferExternal, boolean appendSeparatorFlag) {
        File dir = null;
        if (preferExternal && isExternalStorageMounted()) {
            dir = getStorageDir(context);
        }
        if (dir == null) {
            dir = getFilesDir(context);
        }
        storagePath = dir != null ? dir.getAbsolutePath() : "";
        if (appendSeparatorFlag) {
            storagePath = appendSeparator(storagePath);
        }
    }

    public static void setPreferExternal(boolean preferExternal2) {
        // Takes effect only at the next refreshStoragePath; a path that is already cached is kept.
        preferExternal = preferExternal2;
    }

    public static boolean isExternalStorageMounted() {
        try {
            String state = Environment.getExternalStorageState();
            return state != null && state.equals("mounted");
        } catch (Exception e) {
            return false;
        }
    }

    public static File getFilesDir(Context context) {
        File dir = context.getFilesDir();
        if (dir == null) {
            // Built by hand when the platform returns null.
            dir = new File("/data/data/" + context.getPackageName() + "/" + "files" + "/");
        }
        // null is returned only when the directory is missing, cannot be created and is not a
        // directory.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            if (!dir.isDirectory()) {
                return null;
            }
        }
        return dir;
    }

    public static String refreshStoragePath() {
        com.tencent.reading.utils.perf.BootTracer.getInstance().isEnabled();
        refreshPath(AppGlobals.getApplication(), preferExternal, true);
        com.tencent.reading.utils.perf.BootTracer.getInstance().isEnabled();
        return storagePath;
    }

    public static String getDefaultPath() {
        // Always the internal files path, independent of preferExternal and of the cached
        // storagePath.
        File dir = getFilesDir(AppGlobals.getApplication());
        return appendSeparator(dir != null ? dir.getAbsolutePath() : "");
    }
}
