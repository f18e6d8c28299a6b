/*
 * One app session: where it was started from, a generated id, a start time from elapsedRealtime,
 * and a channel that later switches write.
 */
package com.tencent.thinker.framework.base.session;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SessionInfo {

    private final static AtomicLong idCounter = new AtomicLong();

    /**
     * 启动来源
     */
    public final String from;

    /**
     * 启动会话
     */
    public final String sessionId;

    /**
     * 启动时间
     */
    public final long startTime = SystemClock.elapsedRealtime();
    /**
     * 会话当前所在的频道：切换频道时写入，未写入时为 null
     */
    public volatile String channel;

    public SessionInfo(String from) {
        this.from = from;
        this.sessionId = generateId();
    }

    /**
     * Normally a UUID with its dashes removed (32 hex characters). If that throws, the id is
     * current millis plus a counter, followed by a random number from 0 to 9999; for example 1000
     * + 0 and 57 give "100057".
     */
    private static String generateId() {
        String id;
        try {
            id = UUID.randomUUID().toString().replaceAll("-", "");
        } catch (Throwable e) {
            id = (System.currentTimeMillis() + idCounter.getAndIncrement()) + String.valueOf(new Random().nextInt(10000));
        }
        return id;
    }

    @Override
    public String toString() {
        return String.format("id:%s, from:%s, startTime:%d", this.sessionId, this.from, startTime);
    }
}
