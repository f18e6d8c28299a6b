package com.tencent.reading.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    /**
     * stamp is in seconds, so "1" becomes 1000 ms. It uses the default time zone. Null or
     * non-numeric input returns "".
     */
    public static String formatTimestamp(String stamp) {
        try {
            long timestamp = Long.parseLong(stamp);
            Date date = new Date(timestamp * 1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Today's date as the day key the history lists group by, e.g. "20240105", in the default
     * time zone.
     */
    public static String getCurrentDateString() {
        return new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new Date());
    }

    /**
     * The day key ("yyyyMMdd", as getCurrentDateString) of a time in milliseconds.
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Whether a time in milliseconds falls on today's day key.
     */
    public static boolean isToday(long timeMillis) {
        return formatDate(timeMillis).equals(getCurrentDateString());
    }
}
