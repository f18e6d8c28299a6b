/*
 * Lazily created singleton wake task tagged "Rcv" that owns one MonitorReceiver. On stop it
 * unregisters that receiver from the inherited context before the base stop logic runs.
 */
package com.tencent.reading.push.wake.receiver;

import com.tencent.reading.push.wake.WakeTask;

public class ReceiverWake extends WakeTask {
    private static ReceiverWake instance;
    MonitorReceiver monitor = new MonitorReceiver();

    private ReceiverWake() {
        super("Rcv");
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, which is
     * reentrant, so only one instance is ever built.
     */
    public static synchronized ReceiverWake getInstance() {
        ReceiverWake receiverWake;
        synchronized (ReceiverWake.class) {
            if (instance == null) {
                instance = new ReceiverWake();
            }
            receiverWake = instance;
        }
        return receiverWake;
    }

    @Override
    public void onStop() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is swallowed so that super.onStop still runs.
            this.context.unregisterReceiver(this.monitor);
        } catch (Exception e) {
        }
        super.onStop();
    }
}
