/*
 * Sends URL pings on the HTTP pool, either on every call or once per key.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.task.ThreadPoolHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 频道网址ping
 */
public class ChannelUrlPinger {

    /**
     * Keys stay for the life of the process, since nothing here removes them.
     */
    private static final Set<String> pingedKeys = new HashSet<>();

    /**
     * 每次调用都会发起
     */
    public static void ping(String[] array) {
        dispatchPing(array);
    }

    /**
     * key 是唯一标识
     */
    public static void pingOnce(String[] array, String key) {
        // 相同的 key 只 ping 一次
        if (pingedKeys.contains(key)) {
            return;
        }
        // The key is recorded before the array check, so a later call with the same key is skipped
        // even when this one sent nothing.
        pingedKeys.add(key);
        dispatchPing(array);
    }

    private static void dispatchPing(String[] array) {
        if (array == null || array.length == 0) {
            return;
        }
        ThreadPoolHelper.runOnHttpPool(new UrlPingTask(array));
    }
}
