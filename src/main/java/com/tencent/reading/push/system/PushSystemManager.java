/*
 * Lazily creates one shared manager that holds the application Context, push time and count state,
 * a PushMsgSender and a one-shot PendingAction. reset() marks the manager cleared, runs and drops
 * any pending action, then zeroes the last push time and the count.
 */
package com.tencent.reading.push.system;

import android.content.Context;

import com.tencent.reading.push.system.pushmsg.PushMsgSender;

public class PushSystemManager {

    static PushSystemManager instance;
    public static Context appContext;

    private long lastPushTime = 0;
    private long pushCount = 0;

    private volatile boolean started = false;
    private volatile boolean cleared = false;

    private volatile boolean paused = false;
    private PushMsgSender sender = new PushMsgSender();

    // Run once and dropped on reset().
    private PendingAction pendingAction;

    private PushSystemManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static PushSystemManager getInstance() {
        if (instance == null) {
            instance = new PushSystemManager();
        }
        return instance;
    }

    public long getLastPushTime() {
        return lastPushTime;
    }

    /**
     * The pending action runs before the counters are zeroed and is nulled afterward, so a second
     * reset does not run it again.
     */
    public void reset() {
        cleared = true;

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

        lastPushTime = 0;
        pushCount = 0;
    }
}
