/*
 * Formats and parses timestamp strings through per-thread SimpleDateFormat instances, because
 * SimpleDateFormat is not thread-safe. parseCompatibly picks the seconds or the milliseconds
 * format by the input's length. For any other length it logs an error and returns null.
 */
package com.tencent.mtt.log.util;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils2 {

    // formats for 14-character date strings
    private static final ThreadLocal<SimpleDateFormat> SECOND_FORMAT = new SecondFormatThreadLocal();

    // formats for 17-character date strings
    private static final ThreadLocal<SimpleDateFormat> MILLI_FORMAT = new MilliFormatThreadLocal();

    public static String formatSeconds(Object date) {
        // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds, and throws
        // IllegalArgumentException for other types.
        return SECOND_FORMAT.get().format(date);
    }

    public static Date parseSeconds(String dateStr) throws ParseException {
        // DateFormat.parse throws ParseException when no date can be read from the start of the
        // string, and ignores trailing text.
        return SECOND_FORMAT.get().parse(dateStr);
    }

    public static String formatMillis(Object date) {
        return MILLI_FORMAT.get().format(date);
    }

    public static Date parseMillis(String dateStr) throws ParseException {
        return MILLI_FORMAT.get().parse(dateStr);
    }

    public static Date parseCompatibly(String dateStr) throws ParseException {
        Date date = null;
        // A null dateStr throws NullPointerException here. A 15-character string matches neither
        // branch and returns null.
        int len = dateStr.length();
        if (len == 14) {
            date = parseSeconds(dateStr);
        } else if (len == 17) {
            date = parseMillis(dateStr);
        } else {
            LogFacade.error("LOGSDK_DateUtil", "parseCompatibly, wrong source length: " + dateStr);
        }
        return date;
    }
}
