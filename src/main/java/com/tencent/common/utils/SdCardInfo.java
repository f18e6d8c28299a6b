package com.tencent.common.utils;

import android.content.Context;
import android.os.Environment;

/**
 * The external storage: whether one is mounted, and its size and free room in bytes.
 */
public class SdCardInfo {

    public static class SdcardSizeInfo {
        public long total;
        public long rest;
    }

    public static class Utils {
        public static boolean hasSdcard(Context context) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }
}
