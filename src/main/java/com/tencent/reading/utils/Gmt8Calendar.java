/*
 * Holds one process-wide calendar fixed to GMT+8, built lazily with double-checked locking on a
 * volatile field. Callers set a time, then read its hour; the state is shared, so each read sees
 * the last time anyone set.
 */
package com.tencent.reading.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 日历工具类,默认时区GMT8
 */
public class Gmt8Calendar {
	
	private GregorianCalendar calendar;
	
	private static volatile Gmt8Calendar instance;
	
	private Gmt8Calendar() {
		calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
	}
	
	public static Gmt8Calendar getInstance() {
		if (instance == null) {
			synchronized (Gmt8Calendar.class) {
				if (instance == null) {
					instance = new Gmt8Calendar();
				}
			}
		}
		return instance;
	}
	
	public void setTimeInSeconds(long seconds) {
		// Seconds become milliseconds; for example, 0 gives the epoch, which getHourOfDay then
		// reports as 8.
		calendar.setTimeInMillis(seconds * 1000);
	}
	
	public int getHourOfDay() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
}
