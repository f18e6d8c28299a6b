/*
 * Tracks how long each article has been read, in one shared instance that keeps a timing record
 * per article id. startTiming sets the start marks for an id and creates its record on first use.
 * getUseTime adds the time since those marks to the stored totals and returns the boot-clock
 * total. When that total is in range, it saves it and resets the marks to now, so later calls only
 * add the newer time. A wall-clock total is kept next to it, and removeRecord drops an article's
 * record.
 */
package com.tencent.reading.promotion.redenvelope;

import android.os.SystemClock;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class ReadTimeHelper {

    /**
     * Keyed by article id; a record exists only after startTiming has been called for that id.
     */
    private ConcurrentHashMap<String, TimeRecord> records = new ConcurrentHashMap<>();

    private ReadTimeHelper() {
    }

    public static ReadTimeHelper getInstance() {
        return ReadTimeHelperHolder.instance;
    }

    // 计算阅读时长时的最大值，超过或是不足则认为无效， 单位毫秒
    private static final long MAX_READ_TIME = 6 * 3600 * 1000;
    private static final long MIN_READ_TIME = 0;
    private static final String TAG = "RedReadTaskTimeHelper";


    /**
     * 获取指定id对应的文章的读取时长
     */
    public long getUseTime(String articleID) {
        long bootUseTime;
        long wallUseTime;
        TimeRecord record;
        long bootS;
        long bootE;
        long wallE;
        if (!StringUtils2.isEmpty(articleID) && records.containsKey(articleID)) {
            record = records.get(articleID);
            bootS = record.bootStart;
            bootE = SystemClock.elapsedRealtime();
            // Elapsed time since the mark plus what was saved before, e.g. bootStart 1000, now
            // 61000 and bootTotal 30000 give 90000 ms.
            bootUseTime = bootE - bootS + record.bootTotal;

            long wallS = record.wallStart;
            wallE = System.currentTimeMillis();
            wallUseTime = wallE - wallS + record.wallTotal;
        } else {
            return 0;
        }
        // Totals of zero or less, or over six hours, leave the record unchanged and return 0, so a
        // bad reading is never saved.
        if (bootUseTime > MIN_READ_TIME && bootUseTime <= MAX_READ_TIME) {
            record.wallTotal = wallUseTime;
            record.bootTotal = bootUseTime;
            record.wallStart = wallE;
            record.bootStart = bootE;
            return bootUseTime;
        } else {
            LogUploader.logWarn(TAG, "detail use time less than 1 second or more than 6 hours." +
                    "bootStart=" + bootS + ", bootEnd=" + bootE);
            return 0;
        }
    }

    public void removeRecord(String articleID){
        if (records.containsKey(articleID)) {
            records.remove(articleID);
        }
    }

    /**
     * An existing record keeps its totals and only gets new start marks, so reading the same
     * article again adds to the earlier time.
     */
    public void startTiming(String articleID, long wallStart, long bootStart) {
        if (!records.containsKey(articleID)) {
            records.put(articleID, new TimeRecord());
        }
        TimeRecord record = records.get(articleID);
        record.wallStart = wallStart;
        record.bootStart = bootStart;
    }

    private static class TimeRecord {
        public long wallTotal;
        public long bootTotal;
        public long wallStart;
        public long bootStart;
    }

    private static class ReadTimeHelperHolder {
        public static final ReadTimeHelper instance = new ReadTimeHelper();
    }

}
