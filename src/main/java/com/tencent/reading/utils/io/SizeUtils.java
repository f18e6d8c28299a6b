package com.tencent.reading.utils.io;

/**
 * Size unit conversions for the caches.
 */
public class SizeUtils {

    public static int kbToBytes(int kb) {
        return kb * 1024;
    }
}
