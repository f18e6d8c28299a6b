package com.tencent.mtt.log.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.ContextProvider;

import java.io.File;

/**
 * Where the SDK keeps its files: the log root given at init, else "logsdk" in the app's external
 * files folder (its internal one when there is none). Logs lie in "logs", upload packages in
 * "upload".
 */
public final class StorageConfig {

    /**
     * Log files older than this many days are removed.
     */
    public static final int KEEP_DAYS = 7;

    private static volatile String logRoot;

    public static void setLogRoot(String root) {
        logRoot = root;
    }

    public static File getRootDir() {
        if (!TextUtils.isEmpty(logRoot)) {
            return new File(logRoot);
        }
        Context context = ContextProvider.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "logsdk");
    }

    public static File getLogDir() {
        return new File(getRootDir(), "logs");
    }

    public static File getUploadDir() {
        return new File(getRootDir(), "upload");
    }
}
