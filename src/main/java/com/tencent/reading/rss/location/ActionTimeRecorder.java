/*
 * Keeps a process-wide record of when an action fired. It holds a newest-first list of timestamps,
 * loaded once from ConfigPrefs and written back in full on every recordAction. It also holds a
 * single last-record time, which recordTime sets and hasRecentRecord reads. countWithin counts the
 * listed actions inside a time window, while the last-record time is tracked separately from the
 * list.
 */
package com.tencent.reading.rss.location;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.FileUtil2;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 记录动作被触发的次数和时间
 */
public class ActionTimeRecorder {

    private static final TimeType DEFAULT_WINDOW = TimeType.MONTH;

    private long lastRecordTime = -1;

    /**
     * Ordered newest first because recordAction adds at the head; countWithin relies on this order
     * to stop at the first timestamp outside the window.
     */
    private final LinkedList<Long> timestamps = new LinkedList<>();

    /**
     * Runs once, inside the holder class, the first time getInstance is called.
     */
    private ActionTimeRecorder() {
        loadTimestamps(timestamps);
        this.lastRecordTime = ConfigPrefs.getLastNoticeTime();
    }

    private static final class RecorderHolder {
        public static final ActionTimeRecorder INSTANCE = new ActionTimeRecorder();
    }

    public static ActionTimeRecorder getInstance() {
        return RecorderHolder.INSTANCE;
    }

    private LinkedList<Long> readTimestamps() {
        String str = ConfigPrefs.getLocationChangeTimes();
        LinkedList<Long> linkedList = null;
        try {
            // A missing or undecodable value leaves null, which loadTimestamps treats as no stored
            // history.
            linkedList = (LinkedList<Long>) FileUtil2.decodeObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedList;
    }

    private void saveTimestamps(Object object) {
        try {
            ConfigPrefs.setLocationChangeTimes(FileUtil2.encodeObject(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTimestamps(LinkedList<Long> list) {
        // The stored list was saved in newest-first order, so appending it keeps the ordering
        // countWithin depends on.
        LinkedList<Long> history = readTimestamps();
        if (history != null) {
            list.addAll(history);
        }
    }

    /**
     * 返回指定时间窗口内触发整个动作的次数
     *
     * @param type 时间窗口
     */
    public synchronized int countWithin(TimeType type) {
        if (type == null) {
            return 0;
        }
        int result = 0;
        // min is the oldest time still inside the window; e.g. now 10000 and a window of 3000 give
        // min 7000, so a list [9500, 8000, 6000] counts 2 and stops at 6000.
        long min = System.currentTimeMillis() - type.getTimes();
        Iterator<Long> iterator = timestamps.iterator();
        while (iterator.hasNext()) {
            long next = iterator.next();
            if (next >= min) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * 记录动作被触发了
     */
    public synchronized void recordAction() {
        timestamps.addFirst(System.currentTimeMillis());
        // The whole list is encoded and written on each call, so the stored history grows with
        // every recorded action.
        saveTimestamps(timestamps);
    }

    /**
     * 记录动作最近一次被触发的时间，hasRecentRecord 据此判断
     */
    public synchronized void recordTime() {
        lastRecordTime = System.currentTimeMillis();
        // Stored under the same preference the constructor reads back.
        AppSharedPrefs.setLastNoticeTime(lastRecordTime);
    }

    /**
     * 动作在指定的时间内是否触发过
     */
    public boolean hasRecentRecord(TimeType type) {
        if (type == null) {
            return false;
        }
        // A value of -1 (nothing stored yet) or any other non-positive value counts as never
        // recorded.
        if (lastRecordTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastRecordTime;
        // A difference exactly equal to the window still counts as recent.
        return diff <= type.getTimes();
    }

}
