/*
 * Lazily created singleton wrapping one GMT+8 calendar: callers set a time in seconds, then read
 * the hour of day in that zone from the same shared calendar.
 */
package com.tencent.reading.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class BeijingCalendar {

    private static volatile BeijingCalendar sInstance;

    private GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));

    private BeijingCalendar() {
    }

    public static BeijingCalendar getInstance() {
        if (sInstance == null) {
            synchronized (BeijingCalendar.class) {
                if (sInstance == null) {
                    sInstance = new BeijingCalendar();
                }
            }
        }
        return sInstance;
    }

    public int getHour() {
        // Field 11 is Calendar.HOUR_OF_DAY, in the range 0 to 23.
        return this.calendar.get(11);
    }

    public void setTime(long time) {
        // Takes seconds, not milliseconds: 3600 becomes 3,600,000 ms, which is hour 9 in GMT+8.
        this.calendar.setTimeInMillis(time * 1000);
    }
}
