/*
 * Records debug-only timings, process-wide, through a lazily created singleton. In non-debuggable
 * builds every method returns at once, and the getters return 0. A tag, or a tag and key pair,
 * first holds a System.currentTimeMillis stamp. Its end call swaps that stamp for the elapsed
 * milliseconds. Values are told apart by size: below 1,000,000,000 counts as a finished duration,
 * above it as a start stamp.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.utils.DeviceUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TimingCache {
    private Map<String, Map<String, Long>> pairStartTimes;
    private Map<String, Map<String, Integer>> pairCounts;
    private Map<String, Long> startTimes;
    private Set<String> keys;

    private static TimingCache instance;

    private TimingCache() {
    }

    public static final TimingCache getInstance() {
        if (instance == null) {
            instance = new TimingCache();
            instance.pairStartTimes = new HashMap<>();
            instance.startTimes = new HashMap<>();
            instance.keys = new HashSet<>();
            instance.pairCounts = new HashMap<>();
        }
        return instance;
    }


    public int getCount(String tag, String key) {
        if (!DeviceUtils2.isDebuggable()) return 0;
        if (pairCounts != null && tag != null) {
            Map<String, Integer> pair = pairCounts.get(tag);
            if (pair != null && key != null && pair.containsKey(key)) {
                return pair.get(key);
            }
        }
        return 0;
    }

    public long getElapsed(String tag) {
        if (!DeviceUtils2.isDebuggable()) return 0;
        if (startTimes != null && tag != null && startTimes.containsKey(tag)) {
            long stamp = startTimes.get(tag);
            // A start stamp is far above the threshold and yields 0. After markEnd a 350 ms run is
            // stored as 350 and returned.
            if (stamp < 1000000000) {
                return stamp;
            }
        }
        return 0;
    }

    public long getPairElapsed(String tag, String key) {
        if (!DeviceUtils2.isDebuggable()) return 0;
        if (pairStartTimes != null && tag != null) {
            Map<String, Long> pair = pairStartTimes.get(tag);
            if (pair != null && key != null && pair.containsKey(key)) {
                long stamp = pair.get(key);
                if (stamp < 1000000000) {
                    return stamp;
                }
            }
        }
        return 0;
    }

    public void markStart(String tag) { // 先记录当前时间戳，markEnd后替换为时间差
        if (!DeviceUtils2.isDebuggable()) return;
        if (startTimes != null && tag != null) {
            startTimes.put(tag, System.currentTimeMillis());
        }
    }

    public void markPairStart(String tag, String key) {
        if (!DeviceUtils2.isDebuggable()) return;
        if (pairStartTimes != null && tag != null) {
            Map<String, Long> pair = pairStartTimes.get(tag);
            if (pair == null) {
                pair = new HashMap<>();
                pairStartTimes.put(tag, pair);
            }
            // Keeps the first start, so repeated calls for the same pair do not restart its timer,
            // unlike markStart, which overwrites.
            if (!pair.containsKey(key)) {
                pair.put(key, System.currentTimeMillis());
            }
        }
    }


    public void markEnd(String tag) {
        if (!DeviceUtils2.isDebuggable()) return;
        if (startTimes != null && tag != null && startTimes.containsKey(tag)) {
            long stamp = startTimes.get(tag);
            // Converts only a stamp, so calling again after the duration is stored leaves it
            // unchanged.
            if (stamp > 1000000000) {
                startTimes.put(tag, System.currentTimeMillis() - stamp);
            }
        }
    }

    public void markPairEnd(String tag, String key) {
        if (!DeviceUtils2.isDebuggable()) return;
        if (pairStartTimes != null && tag != null) {
            Map<String, Long> pair = pairStartTimes.get(tag);
            if (pair != null && key != null && pair.containsKey(key)) {
                long stamp = pair.get(key);
                if (stamp > 1000000000) {
                    pair.put(key, System.currentTimeMillis() - stamp);
                }
            }
        }
    }
}
