/*
 * Process-wide registry of one int counter per channel name, created lazily with double-checked
 * locking on a volatile instance. All three operations are synchronized on the instance, so
 * increment's read and write happen as one step. An empty name reads as 0 and is never stored.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.utils.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class CounterRegistry {

    private volatile static CounterRegistry instance;

    private ConcurrentHashMap<String, Counter> counters = new ConcurrentHashMap<String, Counter>();

    private CounterRegistry() {
    }

    public static CounterRegistry getInstance() {
        if (instance == null) {
            synchronized (CounterRegistry.class) {
                if (instance == null) {
                    instance = new CounterRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized int getCount(String channelName) {
        if (StringUtils2.isEmpty(channelName)) {
            return 0;
        }
        Counter counter = counters.get(channelName);
        if (counter != null) {
            return counter.value;
        } else {
            return 0;
        }
    }

    public synchronized void setCount(int count, String channelName) {
        if (StringUtils2.isEmpty(channelName)) {
            return;
        }

        Counter counter = counters.get(channelName);
        if (counter == null) {
            counter = new Counter();
            counters.put(channelName, counter);
        }
        counter.value = count;
    }

    /**
     * Starting from no entry, two increments of the same name give 1 and then 2; the nested
     * synchronized calls re-enter the lock already held.
     */
    public synchronized void increment(String channelName) {
        int count = getCount(channelName) + 1;
        setCount(count, channelName);
    }

    public static class Counter {
        public int value = 0;
    }

}
