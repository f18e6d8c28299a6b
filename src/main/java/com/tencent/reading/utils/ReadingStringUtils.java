package com.tencent.reading.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The string helpers of {@link StringUtils}, with the further forms some callers use.
 */
public class ReadingStringUtils extends StringUtils {

    public static String nonNull(String s) {
        return nullToEmpty(s);
    }

    public static String nullToEmptyTrimmed(String s) {
        return trim(s);
    }

    public static long parseTimestamp(String s, long defaultValue) {
        return StringUtil.parseLong(s, defaultValue);
    }

    /** "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String formatTimestamp(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
