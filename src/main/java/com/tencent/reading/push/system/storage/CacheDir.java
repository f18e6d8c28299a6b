/*
 * Sets, at class load, a shared push cache directory under external storage, falling back to a
 * fixed /sdcard path on error.
 */
package com.tencent.reading.push.system.storage;

import android.os.Environment;

public class CacheDir {

    public static String dir = null;

    static {
        try {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/omg/";
        } catch (Throwable error) {
            dir = "/sdcard/tencent/omg/";
        }
    }
}
