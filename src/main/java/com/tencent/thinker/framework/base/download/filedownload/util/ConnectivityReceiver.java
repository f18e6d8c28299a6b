/*
 * Turns connectivity broadcasts into one of two listener calls: network available or network lost.
 * Registration happens in the constructor, and the receiver keeps calling its listener until
 * unregister is called.
 */
package com.tencent.thinker.framework.base.download.filedownload.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registers itself for connectivity changes when created and tells its listener whether the
 * network came up or went away, until unregister.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Kept so that unregister uses the same context that registered.
     */
    private final Context context;
    private final ConnectivityListener listener;

    public ConnectivityReceiver(Context context, ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
        // The receiver is live as soon as the constructor returns.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that exists but is not yet connected
        // all lead to onNetworkLost.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkLost();
        }
    }

    public void unregister() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, so
            // calling unregister a second time does nothing.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // 已注销
        }
    }

    public interface ConnectivityListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }
}
