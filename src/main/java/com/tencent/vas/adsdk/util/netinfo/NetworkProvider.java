package com.tencent.vas.adsdk.util.netinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.tencent.vas.adsdk.component.log.AdLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the current network state and notifies listeners and observers of changes.
 */
final class NetworkProvider {
    /**
     * Last known APN, refreshed only while the state is exactly mobile; may become null if the
     * system reports no extra info.
     */
    private volatile String apn = "";
    private volatile String previousApn = "";
    private volatile String subtypeName = "";
    private volatile String previousSsid = "";
    private volatile String ssid = "";
    private Context context;
    private Handler handler = null;
    /**
     * Event code produced by the latest applyState call in the current refresh; -1 means nothing
     * to report.
     */
    private int pendingEvent = -1;

    private volatile int carrierType = 0;
    private volatile int networkSubtype = 0;
    private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    // bit set of connected network kinds: 1 mobile, 2 wifi, 4 other
    private volatile int state = 0;

    /**
     * Derived from state by applyState: true whenever any bit is set.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Snapshot of the NetworkInfo from the most recent refresh; may be null when no network is
     * active or the lookup failed.
     */
    private NetworkInfo activeNetInfo = null;

    /**
     * Last level reported through getWifiSignalLevel, kept so that only real changes are passed to
     * the signal listener.
     */
    private int wifiSignalLevel = 0;

    private NetChangeListener listener = null;
    private NetChangeCallback callback = null;
    private NetworkObserver observer = null;

    private TagListener tagListener = null;
    private SignalLevelListener signalListener = null;

    NetworkProvider(Context context) {
        super();
        this.context = context;
    }

    /**
     * set net change listener
     *
     * @param listener NetChangeListener
     */
    void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    /**
     * set callback
     * @param callback NetChangeCallback
     */
    void setCallback(NetChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * set network observer
     *
     * @param observer NetworkObserver
     */
    void setObserver(NetworkObserver observer) {
        this.observer = observer;
    }


    /**
     * @return whether current network is connected by wifi
     */
    boolean isWifi() {
        // Wi-Fi counts only with no "other" bit set (2 alone, or 2 with mobile = 3).
        return state == 2 || state == 3;
    }

    /**
     * @return Whether the current network is MOBILE
     */
    boolean isMobile() {
        // Exactly 1, so a mobile link alongside Wi-Fi or "other" is not treated as mobile.
        return state == 1;
    }

    /**
     * @return current network carrier type
     */
    int getCarrierType() {
        return carrierType;
    }

    /**
     * set handler for callback
     *
     * @param handler
     */
    void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return whether current network is connected
     */
    public boolean isConnected() {
        // Lock-free read, so callers on any thread can poll without taking the refresh lock.
        return connected.get();
    }

    /**
     * @param connect whether current network is connected
     */
    private void setConnected(boolean connect) {
        connected.set(connect);
    }

    /**
     * @return current active network info
     */
    NetworkInfo getActiveNetInfo() {
        return activeNetInfo;
    }

    /**
     * re-check network info
     *
     * @param context Context
     * @param extraInfo NetworkInfo
     */
    public synchronized void refresh(Context context, NetworkInfo extraInfo) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the lookup throws, info stays null and handling falls through to the extraInfo
            // branch of checkConnInfo.
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            AdLog.warn(NetworkProvider.class.getSimpleName(), "refresh error:" + e.getMessage() + ", cause:" + e.getCause());
        }

        this.handleNetworkChange(context, info, extraInfo);
    }

    /**
     * handle network changed
     *
     * @param context Context
     * @param info NetworkInfo
     * @param extraInfo NetworkInfo
     */
    private void handleNetworkChange(Context context, NetworkInfo info, NetworkInfo extraInfo) {
        if (observer != null) {
            observer.onRefreshStart();
        }
        activeNetInfo = info;
        checkConnInfo(info, extraInfo);

        // Take a local copy and reset the field first, so a later refresh cannot change or resend
        // the event queued here.
        final int pendingEvent = this.pendingEvent;
        this.pendingEvent = -1;

        if (handler != null) {
            // Posts only real events. The direct path below may pass -1, which notifyListeners
            // ignores.
            if (pendingEvent != -1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(pendingEvent);
                    }
                });
            }
        } else {
            notifyListeners(pendingEvent);
        }

        if (observer != null) {
            observer.onRefreshEnd();
        }
    }

    /**
     * check network info
     *
     * @param info NetworkInfo
     * @param extraInfo NetworkInfo
     */
    private void checkConnInfo(NetworkInfo info, NetworkInfo extraInfo) {
        // extraInfo is consulted only when there is no active network, typically the info carried
        // by a connectivity broadcast.
        if (info != null) {

            String typeName = info.getTypeName();
            try {
                // If this throws, the previous subtypeName is kept.
                subtypeName = info.getSubtypeName();
            } catch (Exception e) {
                AdLog.info(NetworkProvider.class.getSimpleName(), "get subtypeName error " + e.getMessage());
            }

            // MMS-only connections are ignored, leaving state and pendingEvent as they were.
            if (typeName.toLowerCase().contains("mobile_mms")) {
                AdLog.info(NetworkProvider.class.getSimpleName(), "checkConnInfo current typeName: mobile_mms ignore.");
                return;
            }

            AdLog.info(NetworkProvider.class.getSimpleName(), "refresh currentAPN:" + apn
                        + ". received networkInfo: " + info.getDetailedState() + " :" + info
                        + ". ExtraNetInfo: " + extraInfo);

            // States outside CONNECTED and the four listed below (for example CONNECTING) leave
            // the bit set untouched.
            if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                    // Wi-Fi and mobile are made exclusive of "other" first. Mobile also clears
                    // Wi-Fi. Only the last transition's event survives, so for Wi-Fi (2) to mobile
                    // the clear gives 2→0 (event 5), then 0→1 overwrites it with event 0.
                    clearOtherState();
                    updateWifiState();
                } else if (isMobileNetwork(info)) {
                    clearOtherState();
                    clearWifiState();
                    updateMobileState();
                } else {
                    // An unrecognised type only adds bit 4 and keeps any mobile or Wi-Fi bits.
                    updateOtherState();
                    AdLog.debug(NetworkProvider.class.getSimpleName(), "Unexcepted activeNetInfo type:" + info.getType());
                }
            } else if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                        || info.getDetailedState() == NetworkInfo.DetailedState.FAILED
                        || info.getDetailedState() == NetworkInfo.DetailedState.IDLE
                        || info.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED) {
                if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                    clearWifiState();
                } else if (isMobileNetwork(info)) {
                    clearMobileState();
                } else {
                    clearOtherState();
                }
            }
        } else if (extraInfo != null) {
            AdLog.info(NetworkProvider.class.getSimpleName(), "currentAPN:" + apn
                        + ". ActiveNetInfo: null. ExtraNetInfo: " + extraInfo);
            if (extraInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                        || extraInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED
                        || extraInfo.getDetailedState() == NetworkInfo.DetailedState.IDLE
                        || extraInfo.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED) {
                // With no active network, a lost Wi-Fi link also drops the mobile bit, and an
                // unknown type drops all three bits, which most likely ends in state 0.
                if (ConnectivityManager.TYPE_WIFI == extraInfo.getType()) {
                    clearMobileState();
                    clearWifiState();
                } else if (isMobileNetwork(extraInfo)) {
                    clearMobileState();
                } else {
                    clearMobileState();
                    clearWifiState();
                    clearOtherState();
                }
            }
        }
    }

    /**
     * apply new network state and compute the pending event code for the transition
     */
    private void applyState(int newState) {
        // Equal states are a no-op, so pendingEvent keeps whatever an earlier call in the same
        // refresh set.
        if (this.state != newState) {
            if (newState > 0) {
                setConnected(true);
            } else {
                setConnected(false);
            }

            AdLog.info(NetworkProvider.class.getSimpleName(), "netchange " + getNetTypeName(state)
                        + " to " + getNetTypeName(newState));

            pendingEvent = -1;

            pendingEvent = -1;
            // The event code depends on both the old and the new bit set. For example 0→1 gives 0
            // (connected), 2→1 gives 1 (APN change), 1→2 gives 3 (Wi-Fi connected), and 1→0 gives
            // 4 (disconnected).
            if (newState == 1) {
                if (state == 0 || state == -2) {
                    pendingEvent = 0;
                } else if (state == 2
                            || state == 3) {
                    pendingEvent = 1;
                } else if (state <= 7) {
                    pendingEvent = 6;
                }
            } else if (newState == 2
                        || newState == 3) {
                if (state == 0 || state == -2) {
                    pendingEvent = 2;
                } else if (state == 1) {
                    pendingEvent = 3;
                } else if (state <= 7) {
                    pendingEvent = 7;
                }
            } else if (newState > 3
                        && newState <= 7) {
                if (state == 0 || state == -2) {
                    pendingEvent = 8;
                } else if (state == 1) {
                    pendingEvent = 9;
                } else if (state == 2
                            || state == 3) {
                    pendingEvent = 10;
                }
            } else {
                // newState is 0 here, since every positive value up to 7 was handled above.
                if (state == 1) {
                    pendingEvent = 4;
                } else if (state == 2
                            || state == 3) {
                    pendingEvent = 5;
                } else if (state <= 7) {
                    pendingEvent = 11;
                }
            }

            state = newState;
        }
    }

    /**
     * Dispatches an event code to both sinks. Listener and callback exceptions are caught so that
     * one failure cannot break the refresh.
     */
    private void notifyListeners(int event) {
        if (event == -1) {
            return;
        }

        try {
            if (listener != null) {
                // Codes 8 to 11 have no listener method and reach only the callback.
                switch (event) {
                    case 0:
                    case 6:
                        listener.onConnected(apn);
                        break;
                    case 2:
                    case 7:
                        listener.onSsidChanged(ssid);
                        break;
                    case 3:
                        listener.onWifiConnected(ssid);
                        break;
                    case 1:
                        listener.onApnChanged(apn);
                        break;
                    case 4:
                        listener.onDisconnected();
                        break;
                    case 5:
                        listener.onReset();
                        break;
                    default:
                        break;
                }
            }

            if (callback != null) {
                // The callback receives only a connected flag: false for the three codes that end
                // at state 0, true for all others.
                switch (event) {
                    case 11:
                    case 5:
                    case 4:
                        callback.onNetChangeEvent(false);
                        break;
                    default:
                        callback.onNetChangeEvent(true);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subtype comes from the active info when present, otherwise from TelephonyManager. A
     * failure leaves the old value.
     */
    private void updateMobileState() {
        if (activeNetInfo != null) {
            networkSubtype = activeNetInfo.getSubtype();
        } else {
            try {
                networkSubtype = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // OR keeps any other bits. The mobile-connect path in checkConnInfo has already cleared
        // Wi-Fi and "other", so this normally yields 1.
        applyState(state | 1);


        // Carrier and APN are refreshed only when mobile is the sole link. The observer below is
        // notified either way.
        if (isMobile()) {
            updateCarrierType();
            updateApn();
        }

        if (observer != null) {
            observer.onMobileConnected();
        }
    }

    private void updateWifiState() {
        // Callers clear "other" first, so the result is 2, or 3 if mobile was still up.
        applyState(state | 2);

        if (isWifi()) {
            updateWifiSsid();
        }

        if (observer != null) {
            observer.onWifiConnected();
        }

        // Polled on both connect and disconnect, so the signal listener sees the level fall when
        // Wi-Fi drops.
        updateWifiSignal();
    }

    private void clearMobileState() {
        // AND-NOT clears only the mobile bit, e.g. 3 & ~1 = 2, and from 3 applyState reports event
        // 1.
        applyState(state & ~1);

        if (observer != null) {
            observer.onMobileDisconnected();
        }
    }

    private void clearWifiState() {
        applyState(state & ~2);

        if (observer != null) {
            observer.onWifiDisconnected();
        }

        updateWifiSignal();
    }

    private void updateOtherState() {
        applyState(state | 4);

        if (observer != null) {
            observer.onOtherConnected();
        }
    }

    private void clearOtherState() {
        applyState(state & ~4);

        if (observer != null) {
            observer.onOtherDisconnected();
        }
    }


    /**
     * Also accepts type 50 as mobile. updateApn falls back to the same type.
     */
    boolean isMobileNetwork(NetworkInfo info) {
        return info.getType() == ConnectivityManager.TYPE_MOBILE
                    || 50 == info.getType();
    }

    private static int getWifiSignalLevel(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if ((wifiInfo != null)
                            && (wifiInfo.getBSSID() != null)) {
                    int rssi = wifiInfo.getRssi();
                    // calculateSignalLevel with 32 levels maps the RSSI to 0–31.
                    return WifiManager.calculateSignalLevel(rssi, 32);
                }
            }
            // 0 means no Wi-Fi manager, no connection info, or no BSSID. -1 means the lookup
            // threw.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void updateCarrierType() {
        // Re-derived from the current activeNetInfo on every mobile update.
        carrierType = NetTypeResolver.resolve(context, activeNetInfo);
    }

    private void updateApn() {
        // Saved first so the observer can be given both values even if the lookup below fails and
        // apn is unchanged.
        previousApn = apn;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        Cursor cu = null;
        try {
            if (network == null) {
                network = cm.getNetworkInfo(50);
            }
            if (network != null) {
                apn = network.getExtraInfo();
            } else {
                try {
                    cu = context.getContentResolver().query(PREFER_APN_URI, null, null, null, null);
                    // When several rows are returned, the last row's "apn" column wins.
                    while (cu != null && cu.moveToNext()) {
                        apn = cu.getString(cu.getColumnIndex("apn"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cu != null) {
                        cu.close();
                    }
                }
            }
        } catch (Exception e) {
            AdLog.warn(NetworkProvider.class.getSimpleName(), "get currentAPN error " + e);
        }


        // equalsNullable keeps a null APN from throwing. The observer hears only actual changes.
        if (!equalsNullable(previousApn, apn)) {
            if (observer != null) {
                observer.onApnChanged(previousApn, apn);
            }
        }
    }

    private void updateWifiSsid() {

        // Same pattern as updateApn: keep the old value, read the new one, and notify the observer
        // only if the two differ.
        previousSsid = ssid;

        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                AdLog.info(NetworkProvider.class.getSimpleName(), "checknetinfo get wifi ssid " + wifiInfo.getSSID());
                ssid = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            AdLog.warn(NetworkProvider.class.getSimpleName(),"failed to get wifi ssid");
        }

        if (!equalsNullable(previousSsid, ssid)) {
            if (observer != null) {
                observer.onSsidChanged(previousSsid, ssid);
            }
        }
    }

    private void updateWifiSignal() {
        if (signalListener != null) {
            int newWifiSignalLevel = getWifiSignalLevel(context);
            // The listener gets the previous and the new level before the stored value is
            // replaced.
            if (wifiSignalLevel != newWifiSignalLevel) {
                signalListener.onSignalLevelChanged(wifiSignalLevel, newWifiSignalLevel);
            }
            wifiSignalLevel = newWifiSignalLevel;
        }
    }

    private static boolean equalsNullable(String s1, String s2) {
        // Two nulls compare as equal. Null and non-null never do.
        return s1 != null ? s1.equals(s2) : s2 != null ? s2.equals(s1) : true;
    }

    /**
     * Used only for logging. Bit sets involving "other" (4–7) print as UNKNOWN.
     */
    private static String getNetTypeName(int netType) {
        switch (netType) {
            case 1:
                return "MOBILE";
            case 2:
            case 3:
                return "WiFi";
            case 0:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }

    interface TagListener {
    }

    interface SignalLevelListener {
        /**
         * Levels come from getWifiSignalLevel, so they lie in 0–31, with 0 when there is no
         * connection and -1 when the lookup failed.
         */
        void onSignalLevelChanged(int oldLevel, int newLevel);
    }

    /**
     * Receives the fine-grained steps of each refresh, in call order, between onRefreshStart and
     * onRefreshEnd.
     */
    interface NetworkObserver {
        /**
         * refresh start
         */
        void onRefreshStart();

        /**
         * refresh ended
         */
        void onRefreshEnd();

        /**
         * wifi connected
         */
        void onWifiConnected();

        /**
         * wifi disconnected
         */
        void onWifiDisconnected();

        /**
         * mobile connected
         */
        void onMobileConnected();

        /**
         * mobile disconnected
         */
        void onMobileDisconnected();

        /**
         * other network connected
         */
        void onOtherConnected();

        /**
         * other network disconnected
         */
        void onOtherDisconnected();

        /**
         * current apn changed
         *
         * @param oldApn previous apn, empty string for unknown
         * @param newApn current apn
         */
        void onApnChanged(String oldApn, String newApn);

        /**
         * current wifi ssid changed
         *
         * @param oldSsid previous ssid, empty string for unknown
         * @param newSsid current ssid
         */
        void onSsidChanged(String oldSsid, String newSsid);

    }

    /**
     * Implements every observer method as an empty body, so it can be passed wherever an observer
     * is required but no reaction is wanted.
     */
    static class NoOpObserver implements NetworkObserver {
        @Override
        public void onRefreshStart() {
        }

        @Override
        public void onRefreshEnd() {
        }

        @Override
        public void onWifiConnected() {
        }

        @Override
        public void onWifiDisconnected() {
        }

        @Override
        public void onMobileConnected() {
        }

        @Override
        public void onMobileDisconnected() {
        }

        @Override
        public void onOtherConnected() {
        }

        @Override
        public void onOtherDisconnected() {
        }

        @Override
        public void onApnChanged(String oldApn, String newApn) {
        }

        @Override
        public void onSsidChanged(String oldSsid, String newSsid) {
        }
    }
}
