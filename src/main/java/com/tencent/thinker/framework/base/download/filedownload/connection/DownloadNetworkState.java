/*
 * Tracks device connectivity for the download code through one shared broadcast receiver instance.
 * init stores the context, sets operatorName from the subscriber ID prefix, registers for
 * connectivity-change broadcasts and takes a first reading of networkType. Each later broadcast
 * rescans the networks, refreshes networkType through parseNetworkType and passes a connected flag
 * to each registered listener that is still alive. Listeners are held through weak references in a
 * list guarded by lock, so a listener referenced only here can be collected and is then skipped.
 */
package com.tencent.thinker.framework.base.download.filedownload.connection;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadNetworkState extends BroadcastReceiver {
    private static DownloadNetworkState instance = null;
    private List<WeakReference<NetworkStateListener>> listeners = new ArrayList<>();
    private Context context;
    /**
     * Set by init from the subscriber ID prefix and left null until init runs.
     */
    public String operatorName;
    /**
     * Written only by parseNetworkType: 0 for no or unknown type, 1 for Wi-Fi, 2 for mobile
     * subtypes not listed there, 3 for the listed mobile subtypes.
     */
    public int networkType;

    /**
     * Monitor for every add, remove and walk of listeners; the zero-length array serves only as
     * the lock object.
     */
    private final byte[] lock = new byte[0];

    /**
     * Stores the code in networkType and also returns it, so callers such as hasConnectedNetwork
     * can drop the return value. Example: a mobile network with EDGE subtype yields 3, while one
     * with LTE subtype falls out of the inner switch and yields 2.
     */
    private int parseNetworkType(NetworkInfo networkinfo) {
        int subtype;
        switch (networkinfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                subtype = networkinfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        networkType = 0;
                        return 0;
                    // 2G subtypes: GPRS, EDGE, CDMA, 1xRTT, IDEN
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = 3;
                        return 3;

                }

                networkType = 2;
                return 2;
            case ConnectivityManager.TYPE_WIFI:
                networkType = 1;
                return 1;

        }
        // Types other than mobile and Wi-Fi, such as Ethernet, map to 0, the same as a mobile
        // network of unknown subtype.
        networkType = 0;
        return 0;
    }

    /**
     * Creates the instance on first call; the receiver is only registered once init is called on
     * it.
     */
    public static DownloadNetworkState getInstance() {
        if (instance == null) {
            instance = new DownloadNetworkState();

        }
        return instance;
    }

    /**
     * Callbacks run on the broadcast's thread while lock is held; entries whose referent was
     * collected are skipped but remain in the list.
     */
    private void notifyListeners(boolean isConnected) {
        synchronized (lock) {
            for (WeakReference listenerRef : listeners) {
                if ((listenerRef != null) && (listenerRef.get() != null)) {
                    ((DownloadNetworkState.NetworkStateListener) listenerRef.get())
                            .onNetworkStateChanged((isConnected));
                }
            }
        }
    }

    /**
     * Returns true at the first network that is connected or connecting, after recording its type;
     * later entries are not examined. A missing ConnectivityManager counts as connected, and when
     * nothing is connected the result is false and networkType keeps its previous value.
     */
    private boolean hasConnectedNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].isConnectedOrConnecting()) {
                    parseNetworkType(networkInfos[i]);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares by identity, not equals, and takes no lock itself; addListener calls it while
     * holding lock.
     */
    private boolean containsListener(DownloadNetworkState.NetworkStateListener listener) {
        int i = 0;
        int size = this.listeners.size();
        while (i < size) {
            if ((this.listeners.get(i) != null) && (this.listeners.get(i).get() == listener)) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity action triggers a rescan and notification; any other action is
        // ignored.
        if (intent.getAction().compareTo(ConnectivityManager.CONNECTIVITY_ACTION) == 0) {
            notifyListeners(hasConnectedNetwork(context));
        }
    }

    public void init(Context context) {
        this.context = context;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        try {
            // The subscriber ID is read only with READ_PHONE_STATE granted; without it, or if the
            // read throws, subscriberId stays empty and the fallback label is used.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                subscriberId = DeviceIdentifiers.getSubscriberId(telephonyManager);
            }
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
        // A null or empty ID gets the fallback label; otherwise prefixes 46000 and 46002 share one
        // label, 46001 and 46003 each get their own, and any other prefix falls back.
        if ((subscriberId != null) && (!"".equals(subscriberId))) {
            if ((!subscriberId.startsWith("46000")) && (!subscriberId.startsWith("46002"))) {
                if (subscriberId.startsWith("46001")) {
                    this.operatorName = "中国联通";
                } else if (subscriberId.startsWith("46003")) {
                    this.operatorName = "中国电信";
                } else {
                    this.operatorName = "未知";
                }
            } else {
                this.operatorName = "中国移动";
            }
        } else {
            this.operatorName = "未知";
        }
        // The outer filter copies the inner one, so the receiver listens for the single
        // connectivity action.
        IntentFilter intentFilter = new IntentFilter(new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        context.registerReceiver(this, intentFilter);
        // Initial reading so networkType is set before the first broadcast; its result is dropped
        // and no listener is notified.
        hasConnectedNetwork(context);
    }

    /**
     * Null and already-registered listeners are ignored, so each listener appears at most once.
     * Only a weak reference is kept, so the caller must hold its own strong reference for
     * callbacks to keep arriving.
     */
    public void addListener(DownloadNetworkState.NetworkStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            if (containsListener(listener)) {
                return;
            }
            this.listeners.add(new WeakReference(listener));
        }
    }

    /**
     * Removes the first entry whose referent is this listener, by identity; addListener prevents
     * duplicates, so that is the only one. An unknown listener leaves the list unchanged.
     */
    public void removeListener(DownloadNetworkState.NetworkStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            int size = this.listeners.size();
            for (int i = 0; i < size; i++) {
                if ((this.listeners.get(i) != null) && (this.listeners.get(i).get() == listener)) {
                    this.listeners.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Receives true when some network is connected or connecting and false otherwise, on every
     * connectivity broadcast.
     */
    public static abstract interface NetworkStateListener {
        public abstract void onNetworkStateChanged(boolean isConnected);
    }
}
