package com.tencent.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * The app's storage folders, made when missing.
 */
public class StorageDirs {
    private static Context context() {
        return ContextHolder.getAppContext();
    }

    public static File getCacheDir() {
        return context().getCacheDir();
    }

    public static File getExternalFilesDir(String name) {
        return context().getExternalFilesDir(name);
    }

    public static File getInternalFilesDir(String name) {
        return FileUtils.createDir(context().getFilesDir(), name);
    }

    /**
     * The download folder on external storage; {@code type} names a sub-folder kind and is not
     * used here.
     */
    public static File getMainDownloadDir(int type) {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : getInternalFilesDir("download");
    }
}
