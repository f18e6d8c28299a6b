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

/**
 * Singleton receiver for connectivity changes. Listeners are held through weak references, so a
 * listener stays registered only while something else keeps it alive.
 */
public class DownloadNetworkState extends BroadcastReceiver {
    private static DownloadNetworkState instance = null;
    private List<WeakReference<NetworkStateListener>> listeners = new ArrayList<>();
    private Context context;
    public String operatorName;
    public int networkType;

    private final byte[] lock = new byte[0];

    /**
     * Records the result in networkType as a side effect. Type 1 (Wi-Fi) gives 1. Type 0 (mobile)
     * with subtype 0 (unknown) gives 0, listed 2G subtypes give 3, and any other mobile subtype
     * gives 2. Any other type gives 0.
     */
    private int parseNetworkType(NetworkInfo networkinfo) {
        int i;
        switch (networkinfo.getType()) {
            case 0:
                i = networkinfo.getSubtype();
                switch (i) {
                    case 0:
                        networkType = 0;
                        return 0;
                    // 2G subtypes: GPRS, EDGE, CDMA, 1xRTT, IDEN
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        networkType = 3;
                        return 3;

                }

                networkType = 2;
                return 2;
            case 1:
                networkType = 1;
                return 1;

        }
        networkType = 0;
        return 0;
    }

    /**
     * Created lazily on first call. init must still be called before connectivity broadcasts
     * arrive.
     */
    public static DownloadNetworkState getInstance() {
        if (instance == null) {
            instance = new DownloadNetworkState();

        }
        return instance;
    }

    /**
     * Runs callbacks while holding the lock, so a listener that blocks also holds up addListener
     * and removeListener. Cleared references are skipped.
     */
    private void notifyListeners(boolean paramBoolean) {
        synchronized (lock) {
            for (WeakReference localWeakRreference : listeners) {
                if ((localWeakRreference != null) && (localWeakRreference.get() != null)) {
                    ((DownloadNetworkState.NetworkStateListener) localWeakRreference.get())
                            .onNetworkStateChanged((paramBoolean));
                }
            }
        }
    }

    /**
     * Returns true when the ConnectivityManager is unavailable, so callers treat that case as
     * connected. Only the first connected or connecting network updates networkType. When none is
     * found, networkType keeps its previous value.
     */
    private boolean hasConnectedNetwork(Context paramContext) {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
        if (localConnectivityManager == null) {
            return true;
        }
        NetworkInfo[] localObject = localConnectivityManager.getAllNetworkInfo();
        if (localObject != null) {
            for (int i = 0; i < localObject.length; i++) {
                if (localObject[i].isConnectedOrConnecting()) {
                    parseNetworkType(localObject[i]);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares by identity on the referent. Callers must hold the lock.
     */
    private boolean containsListener(DownloadNetworkState.NetworkStateListener paramNetworkStateListener) {
        int i = 0;
        int j = this.listeners.size();
        while (i < j) {
            if ((this.listeners.get(i) != null) && (((WeakReference) this.listeners.get(i)).get() == paramNetworkStateListener)) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // compareTo returning 0 means the action string matches exactly.
        if (paramIntent.getAction().compareTo("android.net.conn.CONNECTIVITY_CHANGE") == 0) {
            notifyListeners(hasConnectedNetwork(paramContext));
        }
    }

    /**
     * Resolves operatorName from the subscriber ID prefix, then registers this receiver and seeds
     * networkType from the current network. An empty or unmatched ID gives the "unknown" name.
     */
    public void init(Context paramContext) {
        String str2;
        this.context = paramContext;
        TelephonyManager localTelephonyManager = (TelephonyManager) paramContext.getSystemService("phone");
        String str1 = "";
        try {
            if (ActivityCompat.checkSelfPermission(paramContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                str1 = DeviceIdentifiers.getSubscriberId(localTelephonyManager);
            }
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
        if ((str1 != null) && (!"".equals(str1))) {
            if ((!str1.startsWith("46000")) && (!str1.startsWith("46002"))) {
                if (str1.startsWith("46001")) {
                    str2 = "中国联通";
                    this.operatorName = str2;
                } else if (str1.startsWith("46003")) {
                    str2 = "中国电信";
                    this.operatorName = str2;
                } else {
                    this.operatorName = "未知";
                }
            } else {
                str2 = "中国移动";
                this.operatorName = str2;
            }
        } else {
            this.operatorName = "未知";
        }
        IntentFilter localIntentFilter = new IntentFilter(new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        paramContext.registerReceiver(this, localIntentFilter);
        hasConnectedNetwork(paramContext);
    }

    public void addListener(DownloadNetworkState.NetworkStateListener paramNetworkStateListener) {
        if (paramNetworkStateListener == null) {
            return;
        }
        synchronized (lock) {
            // Duplicates are ignored, so one listener is notified once per change.
            if (containsListener(paramNetworkStateListener)) {
                return;
            }
            this.listeners.add(new WeakReference(paramNetworkStateListener));
        }
    }

    public void removeListener(DownloadNetworkState.NetworkStateListener paramNetworkStateListener) {
        if (paramNetworkStateListener == null) {
            return;
        }
        synchronized (lock) {
            int i = this.listeners.size();
            for (int j = 0; j < i; j++) {
                if ((this.listeners.get(j) != null) && (((WeakReference) this.listeners.get(j)).get() == paramNetworkStateListener)) {
                    this.listeners.remove(j);
                    // Stops after the first match, so the shifted indexes after remove are never
                    // read.
                    break;
                }
            }
        }
    }

    public static abstract interface NetworkStateListener {
        public abstract void onNetworkStateChanged(boolean paramBoolean);
    }
}
