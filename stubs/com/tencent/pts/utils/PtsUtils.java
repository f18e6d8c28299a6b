package com.tencent.pts.utils;

/**
 * Stand-in for the PTS SDK's template helper (the SDK is not served; its template compiler is not
 * rebuilt): convert() hands the template text on as it is, an empty string for none.
 */
public final class PtsUtils {

    private PtsUtils() {
    }

    public static String convert(String template, Object options, boolean compress) {
        return template == null ? "" : template;
    }
}
