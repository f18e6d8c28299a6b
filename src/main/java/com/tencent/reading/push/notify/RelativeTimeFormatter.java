/*
 * Turns an epoch-millisecond timestamp into a short label: under one minute gives "刚刚", under an
 * hour whole minutes, under four hours whole hours, otherwise the clock time as HH:mm.
 */
package com.tencent.reading.push.notify;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 刚刚，n分钟前，n小时前，HH:mm
 */
public class RelativeTimeFormatter {
    private static long MINUTE_MILLIS = 60 * 1000;
    private static long HOUR_MILLIS = MINUTE_MILLIS * 60;

    public static String formatRelativeTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE_MILLIS) {
            return "刚刚";
        } else if (diff < HOUR_MILLIS) {
            // Division truncates, so 119,999 ms gives "1分钟前"; a future timestamp makes diff
            // negative and yields "刚刚".
            return diff / MINUTE_MILLIS + "分钟前";
        } else if (diff < 4 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + "小时前";
        }
        String ret = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
            ret = formatter.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
