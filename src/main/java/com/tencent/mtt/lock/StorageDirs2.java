/*
 * Picks the base directory for the lock marker. It prefers the app-specific external files dir,
 * and uses the external storage root when that is null or the context is null. Only if these calls
 * throw does it try two fixed legacy paths, returning null when neither exists.
 */
package com.tencent.mtt.lock;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs2 {
    public static File getLockStorageDir(Context context) {
        File dir;
        try {
            final File appExtDir;
            if (context != null) {
                appExtDir = context.getExternalFilesDir(null);
            } else {
                appExtDir = null;
            }
            // getExternalFilesDir returns null when shared storage is unavailable, which sends
            // this to the storage root.
            if (appExtDir == null) {
                dir = Environment.getExternalStorageDirectory();
            } else {
                dir = appExtDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 退回到常见的旧版 SD 卡路径
            dir = new File("/mnt/sdcard");

            if (dir.exists()) {
                return dir;
            }

            dir = new File("/storage/sdcard0");
            if (dir.exists()) {
                return dir;
            }

            return null;
        }
        // The normal path returns the directory without checking that it exists.
        return dir;
    }
}
