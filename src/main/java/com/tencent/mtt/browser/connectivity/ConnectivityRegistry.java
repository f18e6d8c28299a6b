/*
 * The singleton is itself the receiver, and its shared state is the listener list, guarded by the
 * list's own monitor. Adding a listener registers for CONNECTIVITY_ACTION unless that is already
 * done. onReceive takes a snapshot of the list before it dispatches.
 */
package com.tencent.mtt.browser.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers one receiver for connectivity broadcasts on the application context, on the first
 * listener added, and hands each broadcast to every listener.
 */
public class ConnectivityRegistry extends BroadcastReceiver {
    private static final ConnectivityRegistry INSTANCE = new ConnectivityRegistry();

    private final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
    /**
     * Read and written only under the listeners lock. It is never set back to false, since
     * removing the last listener does not unregister.
     */
    private boolean registered;

    public static ConnectivityRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(ConnectivityListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // The listener is kept even when there is no context or registration fails, so it
            // hears broadcasts once a later add registers. A listener added twice is notified
            // twice, and a single remove drops only one copy.
            listeners.add(listener);
            if (registered) {
                return;
            }
            Context context = ContextHolder.getAppContext();
            if (context == null) {
                return;
            }
            try {
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                registered = true;
            } catch (Throwable ignored) {
                // registered stays false, so the next addListener tries again
            }
        }
    }

    public void removeListener(ConnectivityListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ConnectivityListener> copy;
        synchronized (listeners) {
            // Copying under the lock lets listeners add or remove themselves during dispatch and
            // keeps the callbacks outside the lock.
            copy = new ArrayList<ConnectivityListener>(listeners);
        }
        for (ConnectivityListener l : copy) {
            l.onConnectivityChanged(intent);
        }
    }
}
