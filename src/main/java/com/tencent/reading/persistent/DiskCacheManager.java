package com.tencent.reading.persistent;

import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.utils.FileUtil;

import java.io.File;

/**
 * The app's disk cache: the files under its internal and external cache directories.
 */
public class DiskCacheManager {
    private static final DiskCacheManager instance = new DiskCacheManager();

    private DiskCacheManager() {
    }

    public static DiskCacheManager getInstance() {
        return instance;
    }

    /**
     * Deletes everything under the cache directories; the directories themselves stay.
     */
    public void clearAllData() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            FileUtil.deleteRecursively(dir, false);
        }
    }
}
