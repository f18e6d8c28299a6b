/*
 * A process-wide singleton that asks PushEventReciever to start the push service by sending an
 * explicit broadcast. The broadcast goes out at most once for the life of the instance. When the
 * triggering EventMessage carries an Intent, that Intent is forwarded as the "origin_intent"
 * extra.
 */
package com.tencent.mtt;

import android.content.Intent;

import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.push.service.PushEventReciever;

public class PushEventBus {

    /**
     * Created lazily by getInstance.
     */
    private static PushEventBus instance;
    /**
     * Set after the first broadcast, so later pullUpService calls do nothing.
     */
    private boolean serviceStarted;

    private PushEventBus() {
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static PushEventBus getInstance() {
        if (instance == null) {
            synchronized (PushEventBus.class) {
                if (instance == null) {
                    instance = new PushEventBus();
                }
            }
        }
        return instance;
    }

    public void pullUpService(EventMessage msg) {
        // A null message, or an arg that is not an Intent, leaves the extra null.
        Intent originIntent = null;
        if (msg != null) {
            if (msg.arg instanceof Intent) {
                originIntent = (Intent) msg.arg;
            }
        }

        if (!serviceStarted) {
            Intent intent = new Intent(ContextHolder.getAppContext(), PushEventReciever.class);
            intent.putExtra("origin_intent", originIntent);
            // The explicit component plus this action identify the request to the receiver.
            intent.setAction("com.tencent.mtt.service.ACTION_PULL_UP");
            ContextHolder.getAppContext().sendBroadcast(intent);
            serviceStarted = true;
        }
    }
}
