package com.tencent.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * A named folder of the app on external storage, made on first use. With no external storage
 * mounted it lies in the app's internal files folder instead.
 */
public class ExternalDataDir {
    private final String name;

    public ExternalDataDir(String name) {
        this.name = name;
    }

    public File getDataDir() {
        File parent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? FileUtils.getSDcardDir() : null;
        if (parent == null) {
            return StorageDirs.getInternalFilesDir(name);
        }
        return FileUtils.createDir(parent, name);
    }
}
