/*
 * Keeps a persisted history of request times and counts how many fall within a given span, plus a
 * separate last-notice time that is checked against a span. recordNow puts the current time at the
 * front of the list and saves the whole list to shared preferences as a serialized string.
 * countWithin walks the list from the front. markNow and isWithin use only the last-notice time,
 * which is also persisted. The constructor loads both values once, when the holder first creates
 * the instance.
 */
package com.tencent.reading.rss.location;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.FileUtil;

import java.util.LinkedList;

//频率控制器
public class RequestFrequencyLimiter {

    private static final TimeType timeWindow = TimeType.MONTH;

    /**
     * A value of -1 or any other non-positive value means no mark yet, so isWithin returns false.
     */
    private long lastTime = -1;

    private final LinkedList<Long> timestamps = new LinkedList<>(); //存储时间戳，最近的在左边，老的在右边

    public static RequestFrequencyLimiter getInstance() {
        return LimiterHolder.instance;
    }

    private RequestFrequencyLimiter() {
        loadTimestamps(timestamps);
        lastTime = AppSharedPrefs.getLastNoticeTime();
    }

    private void loadTimestamps(LinkedList<Long> timestamps) {

        LinkedList<Long> stamps = readStoredTimestamps();
        if (stamps != null) {
            timestamps.addAll(stamps);
        }
    }

    //统计某个时间范围内的记录次数
    public synchronized int countWithin(TimeType type) {

        if (type == null) {
            return 0;
        }

        int count = 0;

        long now = System.currentTimeMillis();
        long timeBefore = now - type.getTimes();
        // The early break relies on newest-first order from addFirst; with entries 5, 3 and 1
        // minutes old and a 4-minute span, the count stops at 2.
        for (Long timestamp : timestamps) {
            if (timestamp >= timeBefore) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    //记录下当前时间到timestamps
    public synchronized void recordNow() {
        timestamps.addFirst(System.currentTimeMillis());
        // Each save writes every stored time, because nothing here removes old entries.
        saveTimestamps(timestamps);
    }

    public boolean isWithin(TimeType type) {
        boolean withIn = false;

        if (type == null) {
            return false;
        }

        if (this.lastTime <= 0) {
            return false;
        }

        long timeBefore = System.currentTimeMillis() - lastTime;
        // An elapsed time exactly equal to the span still counts as within.
        if (timeBefore <= type.getTimes()) {
            withIn = true;
        }
        return withIn;
    }

    public void markNow() {
        this.lastTime = System.currentTimeMillis();
        AppSharedPrefs.setLastNoticeTime(this.lastTime);
    }


    private LinkedList<Long> readStoredTimestamps() {
        String timestampString = AppSharedPrefs.getLocationChangeTimes();
        try {
            // Any exception leads to a null return, so the limiter starts with an empty history.
            return (LinkedList<Long>) FileUtil.deserializeFromString(timestampString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void saveTimestamps(Object timestampList) {
        try {
            String timestampString = FileUtil.serializeToString(timestampList);
            AppSharedPrefs.setLocationChangeTimes(timestampString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The nested holder class is initialized on the first getInstance call, and class
     * initialization creates the instance only once.
     */
    private static final class LimiterHolder {
        private static final RequestFrequencyLimiter instance = new RequestFrequencyLimiter();
    }

}
