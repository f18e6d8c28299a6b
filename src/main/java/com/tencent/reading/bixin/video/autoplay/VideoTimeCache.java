/*
 * Debug-only store of elapsed times and counts; every method returns early, or returns 0, unless
 * MobileUtil.isDebuggable() is true. Start methods save a currentTimeMillis timestamp, and end
 * methods overwrite that same Long slot with the elapsed milliseconds. Readers use the
 * 1,000,000,000 threshold to tell the two apart and return 0 while only a start has been recorded.
 * Timings exist both flat by one key and nested by category and subcategory, and counts are nested
 * the same way. The single instance and its maps are built on the first getInstance call.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.reading.utils.MobileUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoTimeCache {
    private VideoTimeCache() {}

    private static VideoTimeCache instance;

    public static final VideoTimeCache getInstance() {
        if (instance == null) {
            instance = new VideoTimeCache();
            instance.nestedTimes = new HashMap<>();
            instance.times = new HashMap<>();
            instance.reportedKeys = new HashSet<>();
            instance.nestedCounts = new HashMap<>();
        }

        return instance;
    }

    /**
     * 上层key以及下层key作为标记记录开始时间
     */
    public void markStartTime(String key1, String key2) {
        if (!MobileUtil.isDebuggable() || nestedTimes == null || key1 == null) {
            return;
        }

        Map<String, Long> subTimes = nestedTimes.get(key1);
        if (subTimes == null) {
            subTimes = new HashMap<>();
            nestedTimes.put(key1, subTimes);
        }

        // The first start for a pair wins; later calls cannot reset it until the entry is gone.
        if (subTimes.containsKey(key2)) {
            return;
        }

        subTimes.put(key2, System.currentTimeMillis());
    }

    /**
     * 上层key以及下层key作为标记记录结束时间
     */
    public void markEndTime(String key1, String key2) {
        if (!MobileUtil.isDebuggable() || nestedTimes == null || key1 == null) {
            return;
        }

        Map<String, Long> subTimes = nestedTimes.get(key1);
        if (subTimes == null || key2 == null || !subTimes.containsKey(key2)) {
            return;
        }

        Long startTime = subTimes.get(key2);
        // A stored timestamp is far above 1e9, so it is replaced by the elapsed time, e.g. 350. A
        // second end call then sees 350 and leaves it unchanged.
        if (startTime > 1000000000) { //还没记过时间
            subTimes.put(key2, System.currentTimeMillis() - startTime);
        }
    }

    /**
     * 获得耗时
     */
    public long getDuration(String key1, String key2) {
        if (!MobileUtil.isDebuggable() || nestedTimes == null || key1 == null) {
            return 0;
        }

        Map<String, Long> subTimes = nestedTimes.get(key1);
        if (subTimes == null || key2 == null || !subTimes.containsKey(key2)) {
            return 0;
        }

        Long result = subTimes.get(key2);
        // The slot still holds a start timestamp, so no duration exists yet.
        if (result >= 1000000000) {
            return 0;
        }

        return result;
    }

    private Map<String, Map<String, Long>> nestedTimes; // 时间缓存，第一个map的key是大类别，第二个map，key是小类别,value是时间

    private Map<String, Long> times; //保存的key和它对应的消耗的时间
    private Map<String, Map<String, Integer>> nestedCounts; // 保存的数量，第一个map的key是大类别，第二个map，key是小类别,value是数量

    private Set<String> reportedKeys;

    public void markStart(String key) {
        if(!MobileUtil.isDebuggable() || times == null || key == null) {
            return;
        }
        // Unlike markStartTime, this overwrites an existing entry, restarting the timing or
        // discarding a finished duration.
        times.put(key, System.currentTimeMillis());
    }

    public void markEnd(String key) {
        if(!MobileUtil.isDebuggable() || times == null || key == null || !times.containsKey(key)) {
            return;
        }

        Long startTime = times.get(key);
        if(startTime > 1000000000) {
            times.put(key, System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Stores a duration directly; a value of 1e9 or more would read back as 0 from getTime.
     */
    public void setTime(String key, long time) {
        if(!MobileUtil.isDebuggable() || times == null || key == null) {
            return;
        }

        times.put(key, time);
    }

    public long getTime(String key) {
        if (!MobileUtil.isDebuggable() || times == null || key == null || !times.containsKey(key)) {
            return 0;
        }

        Long time = times.get(key);
        // A value of 1e9 or more means only markStart ran, so 0 is returned.
        if(time >= 1000000000) {
            return 0;
        }

        return times.get(key);
    }

    public void recordCount(String key1, String key2, int num) {
        if (!MobileUtil.isDebuggable() || nestedCounts == null || key1 == null) {
            return;
        }

        Map<String, Integer> subCounts = nestedCounts.get(key1);
        if (subCounts == null) {
            subCounts = new HashMap<>();
            nestedCounts.put(key1, subCounts);
        }

        // The first count recorded for a pair is kept, and later values are ignored.
        if (subCounts.containsKey(key2)) {
            return;
        }

        subCounts.put(key2, num);
    }

    public int getCount(String key1, String key2) {
        if (!MobileUtil.isDebuggable() || nestedCounts == null || key1 == null) {
            return 0;
        }

        Map<String, Integer> subCounts = nestedCounts.get(key1);
        // A missing category or subcategory, or a null subcategory, all read as 0.
        if (subCounts == null || key2 == null || !subCounts.containsKey(key2)) {
            return 0;
        }

        return subCounts.get(key2);
    }
}
