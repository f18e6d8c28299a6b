package com.tencent.mtt.log.util;

import android.os.Environment;

import java.io.File;

public final class FileUtils2 {

    /**
     * The log files live on external storage, so the SDK needs it mounted.
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the folder and its parents when missing; false when it can't be had as a folder.
     */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }
}
