/*
 * Keeps one process-wide integer counter per channel id, with the single instance created lazily
 * through double-checked locking on a volatile field. All three operations synchronize on that
 * instance, so the read-then-write in increment cannot interleave with another call.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.utils.StringFormatUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ChannelCounter {

    private volatile static ChannelCounter instance;

    private ConcurrentHashMap<String, Counter> counts = new ConcurrentHashMap<>();

    private ChannelCounter() {
    }

    public static ChannelCounter getInstance() {
        if (instance == null) {
            synchronized (ChannelCounter.class) {
                if (instance == null) {
                    instance = new ChannelCounter();
                }
            }
        }
        return instance;
    }

    public synchronized void setCount(int value, String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) return;
        Counter counter = counts.get(channelId);
        if (counter == null) {
            counter = new Counter();
            // Only the first write for a channel creates its Counter, and later writes update that
            // same object in place.
            counts.put(channelId, counter);
        }
        counter.value = value;
    }

    /**
     * An empty id stores nothing, because getCount yields 0 and then setCount returns early.
     */
    public synchronized void increment(String channelId) {
        int count = getCount(channelId);
        count++;
        setCount(count, channelId);
    }

    public synchronized int getCount(String channelId) {
        if (StringFormatUtils.isEmpty(channelId)) return 0;
        Counter counter = counts.get(channelId);
        if (counter == null) return 0;
        return counter.value;
    }

    public static class Counter {
        public int value;
    }

}
