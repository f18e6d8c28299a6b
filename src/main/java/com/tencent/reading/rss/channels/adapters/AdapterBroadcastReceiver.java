/*
 * Bridges two app-local broadcast actions to a TextSizeListener that is held only weakly, so
 * registering does not keep the listener alive. register attaches this receiver to the
 * LocalBroadcastManager once. onReceive forwards text-size changes while the listener still
 * exists. Once the listener has been collected, the next broadcast makes the receiver unregister
 * itself.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class AdapterBroadcastReceiver extends BroadcastReceiver {
    /**
     * A weak reference, so a listener that is gone lets the receiver detach on the next broadcast
     * instead of being kept in memory.
     */
    protected WeakReference<TextSizeListener> mReceiverRef;
    /**
     * Non-null exactly while registered; register and unregister both use it as the registered
     * flag.
     */
    protected LocalBroadcastManager mBroadcastManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        TextSizeListener l = null;
        if (mReceiverRef != null && (l = mReceiverRef.get()) != null) {
            if (intent.getAction().equals("com.tencent.reading.nousermodel")) {
                // this action needs no handling here
            } else if (intent.getAction().equals("com.tencent.reading.textsizechange")) {
                l.textSizeChange();
            }

            return;
        }
        // Reached when no listener was set or it has been garbage-collected, so the receiver
        // removes itself rather than keep receiving.
        unregister();
    }

    public boolean unregister() {
        if (mBroadcastManager == null) {
            return false;
        }
        try {
            mBroadcastManager.unregisterReceiver(this);
            // Cleared only when unregisterReceiver did not throw; after a failure the manager is
            // kept, yet the method still returns true.
            mBroadcastManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public boolean register(Context context, TextSizeListener broadcastListener) {
        // A second register call is refused, so the first listener stays in place until unregister
        // runs.
        if (mBroadcastManager != null) {
            return false;
        }

        mBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.textsizechange");
        filter.addAction("com.tencent.reading.nousermodel");
        mReceiverRef = new WeakReference<TextSizeListener>(broadcastListener);
        mBroadcastManager.registerReceiver(this, filter);
        return true;
    }


}
