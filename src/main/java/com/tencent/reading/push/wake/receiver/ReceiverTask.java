/*
 * Singleton wake source tagged "Rcv" that owns a MonitorReceiver and unregisters it when stopped.
 */
package com.tencent.reading.push.wake.receiver;

import com.tencent.reading.push.wake.WakeTask;

public class ReceiverTask extends WakeTask {
    private static ReceiverTask instance;
    MonitorReceiver monitorReceiver = new MonitorReceiver();

    private ReceiverTask() {
        super("Rcv");
    }

    public static synchronized ReceiverTask getInstance() {
        if (null == instance) {
            instance = new ReceiverTask();
        }
        return instance;
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws if the receiver was never registered; that is ignored so
        // super.onStop still runs.
        try {
            context.unregisterReceiver(monitorReceiver);
        } catch (Exception ignore) {
        }
        super.onStop();
    }
}
