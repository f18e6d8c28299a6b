/*
 * Singleton Handler bound to the main looper that the ping runnables reach through sInstance,
 * sending messages 5 and 7. It holds lists of left and pending ping events.
 */
package com.tencent.reading.tad.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class PingHandler extends Handler {
    static final PingHandler sInstance = new PingHandler(Looper.getMainLooper());
    private ArrayList<PingTask> leftEvents = new ArrayList();
    private ArrayList<PingEvent> pendingEvents = new ArrayList();

    private PingHandler(Looper looper) {
        super(looper);
    }

    public static PingHandler getInstance() {
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
