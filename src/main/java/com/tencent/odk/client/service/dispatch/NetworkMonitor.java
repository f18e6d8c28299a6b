/*
 * Process-wide singleton that caches the last connection type in DeviceProfile's codes and
 * registers itself for connectivity broadcasts on the application context. On each broadcast it
 * rereads the type; if the type differs from the cached one, it calls every observer with the old
 * and new codes on the broadcast's thread. isNetworkAvailable also refreshes the cache, so a
 * change it sees first is not reported by the next broadcast.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.odk.client.repository.DeviceProfile;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the connection type through connectivity broadcasts and tells its observers of each
 * change.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private static volatile NetworkMonitor instance;

    private final Context context;
    private final CopyOnWriteArrayList<NetworkObserver> observers = new CopyOnWriteArrayList<NetworkObserver>();
    private volatile int networkType;

    private NetworkMonitor(Context context) {
        // Holding the application context keeps the registered receiver from tying up an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Read before registering, so the first broadcast compares against the real starting
        // state.
        networkType = DeviceProfile.getConnectionType(this.context);
        try {
            this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable ignored) {
            // without broadcasts the type is still read on each isNetworkAvailable
        }
    }

    public static NetworkMonitor getInstance(Context context) {
        // Double-checked locking on a volatile instance. The context is used only on the first
        // call; later calls ignore it.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    void addListener(NetworkObserver observer) {
        // addIfAbsent keeps one observer from being notified twice per change.
        observers.addIfAbsent(observer);
    }

    public boolean isNetworkAvailable() {
        networkType = DeviceProfile.getConnectionType(context);
        return networkType != 3;
    }

    /**
     * Unlike isNetworkAvailable, this reads the type without updating the cached value.
     */
    boolean isWifi() {
        return DeviceProfile.getConnectionType(context) == 1;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        int old = networkType;
        int now = DeviceProfile.getConnectionType(context);
        networkType = now;
        // Only real changes are passed on. For example, moving from Wi-Fi to mobile calls
        // onNetworkChanged(1, 2).
        if (old != now) {
            for (NetworkObserver o : observers) {
                o.onNetworkChanged(old, now);
            }
        }
    }
}
