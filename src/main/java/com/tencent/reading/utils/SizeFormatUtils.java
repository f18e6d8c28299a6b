package com.tencent.reading.utils;

import java.util.Locale;

/**
 * Sizes for the debug listings.
 */
public class SizeFormatUtils {

    /**
     * The size in kilobytes with the given number of decimals, without a unit: 1536 bytes with 2
     * digits gives "1.50".
     */
    public static String format(long bytes, int digits) {
        return String.format(Locale.ENGLISH, "%." + Math.max(0, digits) + "f", bytes / 1024.0);
    }
}
