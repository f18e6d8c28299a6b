/*
 * Formats dates with the default locale and time zone: today or a given millisecond time as
 * yyyyMMdd, or any pattern the caller gives. It also checks whether a time falls today through the
 * platform DateUtils.
 */
package com.tencent.reading.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static SimpleDateFormat sHourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static SimpleDateFormat sHalfDayHourMinuteFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());

    public static String getTodayDate() {
        // A new formatter is made on each call; the result is eight digits, year then month then
        // day.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static String formatDate(long time) {
        // Takes milliseconds; returns "" only if formatting throws.
        String result = "";
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String formatDateWith(String format, long date) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(date));
    }

    public static boolean isToday(long date) {
        return DateUtils.isToday(date);
    }
}
