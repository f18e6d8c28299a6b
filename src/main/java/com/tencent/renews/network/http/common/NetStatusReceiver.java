/*
 * Tracks the device's connectivity in static fields (network kind, mobile generation, an
 * identifier for the current network, proxy, local IP and a text description) and answers queries
 * from them. A broadcast or an explicit refresh schedules updateNetworkStatus on the task
 * executor. That method re-reads connectivity, derives the identifier and proxy, and compares them
 * with the values from before. While connected, a changed identifier or proxy starts engine,
 * local-IP and DNS refresh work. A changed network kind or mobile generation is posted to weakly
 * held StatusListeners and passed to the reporter. Dual-SIM detection is cached until the next
 * asynchronous refresh, and the static queries read stored values without refreshing, except for
 * the retry variants.
 */
package com.tencent.renews.network.http.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.api.NetStatusReporter;
import com.tencent.renews.network.api.PermissionRequester;
import com.tencent.renews.network.http.dns.DnsManager;
import com.tencent.renews.network.http.network.HttpUrlEngine;
import com.tencent.renews.network.http.report.NetReporter;
import com.tencent.renews.network.http.task.NamedTask;
import com.tencent.renews.network.http.task.TaskExecutor;
import com.tencent.renews.network.http.tools.LocalIpUtils;
import com.tencent.renews.network.http.tools.ProxyUtils;
import com.tencent.renews.network.utils.DebugSettings;
import com.tencent.renews.network.utils.DnsPolicy;
import com.tencent.renews.network.utils.NetChangeFlag;
import com.tencent.renews.network.utils.NetLog;
import com.tencent.renews.network.utils.SimUtils;
import com.tencent.renews.network.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetStatusReceiver extends BroadcastReceiver {
    /**
     * The three proxy fields are written together by refreshProxy and are only read through the
     * static getters and isWap.
     */
    private static boolean proxyEnabled;
    private static String proxyAddress;
    private static Proxy currentProxy;

    // networkType: 0 none, 1 wifi, 2 mobile; mobileType: 0 unknown, 2 2G, 3 3G, 4 4G, 50 5G
    public volatile static int networkType = 0;
    /**
     * Only the mobile path of updateNetworkType rewrites this, so after a switch to wifi it keeps
     * the last mobile value.
     */
    public volatile static int mobileType = 0;
    /**
     * Rebuilt on each update by setupNetworkId; updateNetworkStatus compares the old and new
     * values to decide whether the network changed, with "unkown" as the fallback.
     */
    public static String networkId = "unkown";
    /**
     * Written on the background task started by onNetworkChanged, before updateNetworkDescription
     * embeds it.
     */
    public static String localIp = "";
    private static String networkDescription = "";
    /**
     * The SSID and BSSID are overwritten only on wifi with a non-empty SSID; the getters hide them
     * whenever the current type is not wifi.
     */
    private static String wifiBssid = "";
    private static String wifiSsid = "";
    /**
     * SystemClock.elapsedRealtime in milliseconds of the last subscription change that was acted
     * on; it starts at 0, so the first event passes the 1000 ms throttle.
     */
    private long lastSubscriptionChangeTime;

    /**
     * Listeners are held weakly, so registering does not keep the owner alive; the copy-on-write
     * list lets notifyStatusChanged iterate while others add or remove.
     */
    private final CopyOnWriteArrayList<WeakReference<StatusListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Checked in setupSubscriptionListener so that repeated calls do not add further subscription
     * listeners.
     */
    private volatile boolean subscriptionListenerRegistered = false;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static final class SingletonHolder {
        private static final NetStatusReceiver instance = new NetStatusReceiver();
    }

    public static NetStatusReceiver getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Null is ignored, and a listener already present by equals on a live referent is not added
     * twice.
     */
    public void addListener(StatusListener listener) {
        if (listener != null && !containsListener(listener)) {
            listeners.add(new WeakReference(listener));
        }
    }

    /**
     * The boolean from the internal removal is dropped here.
     */
    public void removeListener(StatusListener listener) {
        removeListenerInternal(listener);
    }

    private boolean containsListener(StatusListener listener) {
        synchronized (listeners) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                // A cleared reference yields null here and does not match.
                if (listener.equals(listeners.get(i).get())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the list by index, removing both entries equal to the listener and entries whose
     * referent has been collected. The i-- keeps the index on the element that shifted into the
     * removed slot. Example: for [A, cleared, B] and removing A, i=0 removes A, the loop returns
     * to 0 and prunes the cleared entry, and B stays. A null listener returns false without
     * pruning.
     */
    private boolean removeListenerInternal(StatusListener listener) {
        boolean result = false;
        if (listener != null) {
            for (int i = 0; i < listeners.size(); i++) {
                StatusListener wrapper = listeners.get(i).get();
                if (wrapper != null) {
                    if (listener.equals(wrapper)) {
                        listeners.remove(i);
                        i--;
                        result = true;
                    }
                } else {
                    listeners.remove(i);
                    i--;
                }
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only schedules the work, so the broadcast callback returns at once.
        refreshNetworkStatusAsync();
    }

    /**
     * After the update, the engine is told the refresh finished and the dual-SIM cache is dropped.
     * Because the cache is cleared after updateNetworkStatus, that update can still use the
     * previous cached value through setupNetworkId.
     */
    public void refreshNetworkStatusAsync() {
        TaskExecutor.execute(
                new NamedTask("NetStatusReceiver_onNetStatusChanedAsync") {
                    @Override
                    public void run() {
                        updateNetworkStatus();
                        HttpUrlEngine.onNetStatusRefreshed();
                        dualSimCache = null;
                    }
                },
                3);
    }

    private void reportNetworkStatus(int oldNetworkType, int newNetworkType, int oldMobileType, int newMobileType) {
        // Reporter failures are swallowed so they cannot abort the status update that called this.
        try {
            NetStatusReporter INetWork = NetworkContext.getNetStatusReporter();
            if (INetWork != null) {
                INetWork.onNetStatusChanged(oldNetworkType, newNetworkType, oldMobileType, newMobileType);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Synchronized so the asynchronous refresh and refreshConnected do not interleave writes to
     * the static fields. The old values are taken before the type is updated. The type must be
     * updated before setupNetworkId, because that method branches on isMobile and isWifi and
     * embeds mobileType.
     */
    public synchronized void updateNetworkStatus() {
        try {
            boolean hasNetChanged = false;
            int old_networkType = networkType;
            int old_subType = mobileType;
            String oldNetWorkId = networkId;
            String old_proxy = proxyAddress;
            updateNetworkType();
            setupNetworkId();
            refreshProxy();
            // Change detection uses only the identifier and the proxy address. A null old
            // identifier or proxy is compared as "".
            if (!(StringUtils.nullToEmpty(oldNetWorkId).equals(networkId) &&
                    StringUtils.nullToEmpty(old_proxy).equals(proxyAddress))) {
                hasNetChanged = true;
                NetLog.i("NetStatusReceiver", "\u7f51\u7edc\u6539\u53d8\uff1aOld - [" + oldNetWorkId + " (proxy):" + old_proxy + "]  --->  New - [" + networkId + " (proxy):" + proxyAddress + "]");
            }
            // Called on every update; onNetworkChanged itself returns early when disconnected or
            // unchanged.
            onNetworkChanged(hasNetChanged);
            // Kind and generation changes are signalled independently of the identifier. For
            // example, moving between two wifi networks changes the identifier but not the type,
            // so only the onNetworkChanged work runs.
            if (old_networkType != networkType || old_subType != mobileType) {
                notifyStatusChanged(old_networkType, networkType, old_subType, mobileType);
                reportNetworkStatus(old_networkType, networkType, old_subType, mobileType);
            }

        } catch (Exception e) {
            // An exception part way through leaves whatever fields were already assigned.
            NetLog.e("NetStatusReceiver", "\u7f51\u7edc\u72b6\u6001\u63a5\u6536\u5f02\u5e38\uff1a", e);
        }
    }

    /**
     * Derives networkType and mobileType from three NetworkInfo snapshots taken one after another
     * from ConnectivityManager.
     */
    private void updateNetworkType() {
        Context context = NetworkContext.getContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        boolean isMobileNetConnected = mobNetInfo != null && mobNetInfo.isConnectedOrConnecting();
        boolean isWifiNetConnected = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
        // No network means either nothing is active and neither interface is up, or an active
        // network exists but is neither connected nor connecting.
        boolean isNoneNetConnected = (activeNetInfo == null && !isMobileNetConnected && !isWifiNetConnected)
                || (activeNetInfo != null && !activeNetInfo.isConnectedOrConnecting());

        // When both report connected, wifi wins only as the active network. mobileType is
        // only rewritten on the mobile path and keeps its old value otherwise, which is why the
        // is2G/is3G/is4G checks also require isMobile.
        if (isMobileNetConnected && (activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI)) {
            networkType = 2;
            updateMobileType(mobNetInfo);
        } else if (isWifiNetConnected) {
            networkType = 1;
        } else if (isNoneNetConnected) {
            networkType = 0;
        } else {
            // Reached when something is active and connecting but neither mobile nor wifi reports
            // it, or wifi is active while only mobile reports connected; both are treated as
            // mobile with generation 3.
            networkType = 2;
            mobileType = 3;
        }

        // In debuggable builds this override turns any connected state, wifi included, into mobile
        // generation 3.
        if (NetworkSettings.debuggable && DebugSettings.isForceMobileNetwork()) {
            if (networkType != 0) {
                networkType = 2;
                mobileType = 3;
            }
        }
    }

    private void updateMobileType(NetworkInfo mobNetInfo) {
        // A missing mobile NetworkInfo resets the generation to 0.
        if (mobNetInfo == null) {
            mobileType = 0;
        } else {
            int subType = mobNetInfo.getSubtype();

            // Unknown maps to 0, the listed classes to 2, subtype 13 to 4, NR to 50, and every
            // other subtype, including ones added later, to 3.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    mobileType = 0;
                    break;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    mobileType = 2;
                    break;

                case 13:
                    mobileType = 4;
                    break;

                // 5G as NetworkInfo2 numbers it
                case TelephonyManager.NETWORK_TYPE_NR:
                    mobileType = 50;
                    break;

                default:
                    mobileType = 3;
                    break;
            }
        }
    }

    /**
     * Asks for the phone-state permission and records the request, but only when a requester has
     * been registered.
     */
    private void requestPhoneStatePermission() {
        PermissionRequester iPermission = NetworkContext.getPermissionRequester();
        if (iPermission != null) {
            iPermission.requestPermission(Manifest.permission.READ_PHONE_STATE);
            NetReporter.reportPermissionRequest();
        }
    }

    /**
     * Wifi always counts as usable; otherwise a second SIM makes the network unusable. With the
     * ignore flag set, API 22 and above also count as usable. Example: dual SIM on mobile at API
     * 21 gives false, and at API 23 gives true only when the flag is set.
     */
    public boolean isNetworkUsable() {
        if (!NetworkContext.getNetConfig().isIgnoreDualSimOnNewSdk()) {
            return !isDualSimCard2() || isWifi();
        }
        return !isDualSimCard2() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 || isWifi();
    }

    private volatile Boolean dualSimCache = null;
    private AtomicBoolean dualSimReported = new AtomicBoolean(false);

    /**
     * Returns the cached answer until refreshNetworkStatusAsync clears it. Otherwise it counts
     * active subscriptions on API 22 and above and falls back to SimUtils when that is unavailable
     * or reports one or fewer. A permission denial requests the permission and yields false; any
     * other failure also yields false.
     */
    public boolean isDualSimCard2() {
        try {
            if (null != dualSimCache) {
                return dualSimCache;
            }
        } catch (NullPointerException e) {
        }
        boolean dualSimCard = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = SubscriptionManager.from(NetworkContext.getContext());
                if (null != manager) {
                    dualSimCard = manager.getActiveSubscriptionInfoCount() > 1;
                }
            }
            if (!dualSimCard) {
                dualSimCard = SimUtils.isDualSim();
            }
        } catch (SecurityException e) {
            NetLog.e("NetStatusReceiver", "Permission Denied when isDualSimCard() -> getActiveSubscriptionInfoCount. isDualSimCard set false");
            requestPhoneStatePermission();
            dualSimCard = false;
        } catch (Throwable t) {
            NetLog.e("NetStatusReceiver", "SubscriptionManager Error.");
            dualSimCard = false;
        }
        // compareAndSet lets only the first true result on this instance be logged and reported,
        // even with concurrent callers.
        if (dualSimCard && dualSimReported.compareAndSet(false, true)) {
            NetLog.w("NetStatusReceiver", "isDualSimCard = true. SDK_INT = " + Build.VERSION.SDK_INT);
            NetReporter.reportDualSim(Build.VERSION.SDK_INT);
        }
        // False results are cached too, including those produced by exceptions.
        dualSimCache = dualSimCard;
        return dualSimCard;
    }

    private void setupNetworkId() {
        // Reset first so an identifier from the previous network never survives into the new one.
        networkId = "unkown";
        if (isMobile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    final int simId = SubscriptionManager.getDefaultDataSubscriptionId();
                    // Identifier on API 24 and above, for example IMSI "X" with mobileType 4 and
                    // default data subscription 1 gives "X4_sim_1". The same SIM at another
                    // generation or on another data slot therefore counts as a change.
                    networkId = SimUtils.getImsi() + mobileType + "_sim_" + simId;
                } catch (SecurityException e) {
                    NetLog.e("NetStatusReceiver", "Permission Denied when setupNetworkID()->getDefaultDataSubscriptionId()");
                    requestPhoneStatePermission();
                } catch (Throwable t) {
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && isDualSimCard2()) {
                // On API 22 and 23 with two SIMs, this posts subscription-listener setup to the
                // main looper on every mobile update; setupSubscriptionListener registers only
                // once.
                new Handler(NetworkContext.getContext().getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                setupSubscriptionListener();
                            }
                        });
            }
            // Covers API levels below 24 and an API 24+ attempt that threw, giving IMSI plus
            // generation.
            if ("unkown".equals(networkId)) {
                networkId = SimUtils.getImsi() + mobileType;
            }
        } else if (isWifi()) {
            // On wifi the SSID is the identifier and the SSID and BSSID are stored; a missing or
            // empty SSID, or any exception, gives "wifi".
            try {
                WifiManager wifiManager = (WifiManager) NetworkContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getSSID() != null && !("".equals(wifiInfo.getSSID()))) {
                    networkId = wifiInfo.getSSID();
                    wifiSsid = wifiInfo.getSSID();
                    wifiBssid = wifiInfo.getBSSID();
                } else {
                    networkId = "wifi";
                }
            } catch (Exception e) {
                networkId = "wifi";
            }
        }
        // A final guard keeps the identifier non-empty for the comparison in updateNetworkStatus.
        if (networkId == null || networkId.length() <= 0) {
            networkId = "unkown";
        }
    }

    /**
     * A new listener object is built on each call, but it is registered only while the flag is
     * unset. Failures are logged and reported, not thrown.
     */
    public void setupSubscriptionListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = SubscriptionManager.from(NetworkContext.getContext());
                final SubscriptionManager.OnSubscriptionsChangedListener listener = new SubscriptionManager.OnSubscriptionsChangedListener() {
                    @Override
                    public void onSubscriptionsChanged() {
                        super.onSubscriptionsChanged();
                        // Subscription changes are acted on only while on mobile data.
                        if (isMobile()) {
                            final long MIN_INTERVAL_MILLIS = 1000;
                            // Events within 1000 ms of the last one acted on are dropped. Example:
                            // events at 5000, 5600 and 6100 ms act on the first and third only.
                            if (SystemClock.elapsedRealtime() - lastSubscriptionChangeTime > MIN_INTERVAL_MILLIS) {
                                lastSubscriptionChangeTime = SystemClock.elapsedRealtime();
                                // The DNS cache is cleared before refreshing so lookups are redone
                                // for the new subscription.
                                DnsManager.getInstance().clearCache();
                                DnsManager.getInstance().refresh();
                                NetReporter.reportSubscriptionChanged(Build.VERSION.SDK_INT);
                            }
                        }
                    }
                };
                if (manager != null) {
                    if (!subscriptionListenerRegistered) {
                        subscriptionListenerRegistered = true;
                        manager.addOnSubscriptionsChangedListener(listener);
                    }
                }
            }
        } catch (Throwable throwable) {
            NetLog.e("NetStatusReceiver", "setupNetworkID: " + NetLog.getStackTraceString(throwable));
            NetReporter.reportSubscriptionListenerError();
        }
    }

    /**
     * Each value is derived from the previous one: the proxy from the context, the address from
     * the proxy, and the enabled flag from the address.
     */
    private static void refreshProxy() {
        Context context = NetworkContext.getContext();
        currentProxy = ProxyUtils.getProxy(context);
        proxyAddress = ProxyUtils.getProxyAddress(currentProxy);
        proxyEnabled = ProxyUtils.isProxyEnabled(proxyAddress);
    }

    public static boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public static boolean hasProxyAddress() {
        // True for a non-null, non-empty address.
        return !(proxyAddress == null || proxyAddress.length() <= 0);
    }

    public static String getProxyAddress() {
        return proxyAddress;
    }

    public static Proxy getProxy() {
        return currentProxy;
    }

    /**
     * Builds the logged description from an operator label, the connection type and localIp; it
     * runs on the background task after localIp is set. Generation 50 falls to the default label
     * here.
     */
    private void updateNetworkDescription() {
        StringBuilder sb = new StringBuilder();

        String imsi = SimUtils.getImsi();
        String operators;
        // The IMSI is matched by prefix to one of three fixed labels; any other, empty or null
        // IMSI gives an unknown label with the IMSI appended ("null" for null).
        if (imsi != null && !"".equals(imsi)) {
            if (imsi.startsWith("46000")
                    || imsi.startsWith("46002")) {
                operators = "\u4e2d\u56fd\u79fb\u52a8";
            } else if (imsi.startsWith("46001")) {
                operators = "\u4e2d\u56fd\u8054\u901a";
            } else if (imsi.startsWith("46003")) {
                operators = "\u4e2d\u56fd\u7535\u4fe1";
            } else {
                operators = "\u672a\u77e5 IMSI:" + imsi;
            }
        } else {
            operators = "\u672a\u77e5 IMSI:" + imsi;
        }
        operators = "[" + operators + "]";

        String netType;
        if (isMobile()) {
            String type;
            switch (mobileType) {
                case 2:
                    type = "2G";
                    break;
                case 3:
                    type = "3G";
                    break;
                case 4:
                    type = "4G";
                    break;
                default:
                    type = "\u672a\u77e5";
                    break;
            }
            netType = " \u6570\u636e\u7f51\u7edc\uff1a[" + type + "]";
        } else if (isWifi()) {
            netType = " \u6570\u636e\u7f51\u7edc\uff1a[WIFI \u8bc6\u522b\u7801(SSID):" + networkId + "]";
        } else {
            netType = " \u6570\u636e\u7f51\u7edc\uff1a" + "[\u672a\u8fde\u63a5]";
        }
        String ipAdr = " IP\uff1a[" + localIp + "] ";
        sb.append(" \u8fd0\u8425\u5546\uff1a").append(operators).append(netType)
                .append(ipAdr);
        networkDescription = sb.toString();
        NetLog.i("NetStatusReceiver", "\u5f53\u524d\u7f51\u7edc\u7f51\u7edc\u4fe1\u606f\uff1a" + networkDescription);
    }

    /**
     * Returns at once while disconnected. Going offline sets the identifier to "unkown", so the
     * change is skipped here, but on reconnect the new identifier differs from "unkown" and the
     * work runs then.
     */
    private void onNetworkChanged(boolean hasNetChanged) {
        if (!isNetworkConnected()) {
            return;
        }
        if (hasNetChanged) {
            HttpUrlEngine.onNetworkChanged();
            // The engine hook and the change flag are set synchronously, before the background
            // work is queued.
            NetChangeFlag.set(true);
            // localIp is fetched before the description is built, because the description embeds
            // it. The DNS refresh runs only when HTTP DNS is enabled and the policy is not
            // local-only.
            TaskExecutor.execute(
                    new NamedTask("NetStatusReceiver_doSomeWorkForNetworkLib") {
                        @Override
                        public void run() {
                            localIp = LocalIpUtils.getLocalIp(true);
                            updateNetworkDescription();
                            if (!NetworkContext.isHttpDnsDisabled()) {
                                if (!DnsPolicy.isLocalDnsOnly()) {
                                    DnsManager.getInstance().refresh();
                                }
                            }
                        }
                    },
                    2);

        }
    }

    /**
     * The values are captured as finals and dispatched through NetworkContext.post rather than
     * called inline. The loop iterates a snapshot of the list and skips cleared entries without
     * removing them.
     */
    private void notifyStatusChanged(final int oldNetType, final int newNetType,
            final int oldMobileType, final int newMobileType) {
        NetworkContext.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<StatusListener> wrapper : listeners) {
                    if (wrapper != null) {
                        StatusListener listener = wrapper.get();
                        if (listener != null) {
                            listener.onStatusChanged(oldNetType, newNetType, oldMobileType, newMobileType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the stored type; only when retrying while disconnected does it run a full synchronous
     * update on the calling thread and check again.
     */
    public static boolean isConnectedOrRetry(boolean isRetry) {
        boolean connected = (networkType != 0);
        if (isRetry && !connected) {
            connected = refreshConnected();
        }
        return connected;
    }

    public static boolean isNetworkConnected() {
        return isConnectedOrRetry(false);
    }

    public static boolean isWifi() {
        return (networkType == 1);
    }

    public static boolean isMobile() {
        return (networkType == 2);
    }

    public static boolean is2G() {
        return (isMobile() && mobileType == 2);
    }

    public static boolean is3G() {
        return (isMobile() && mobileType == 3);
    }

    public static boolean is4G() {
        return (isMobile() && mobileType == 4);
    }

    public static boolean is5G() {
        return (isMobile() && mobileType == 50);
    }

    /**
     * Blocks on the synchronized updateNetworkStatus on the caller's thread, unlike
     * refreshNetworkStatus, which only schedules.
     */
    public static boolean refreshConnected() {
        getInstance().updateNetworkStatus();
        return isNetworkConnected();
    }

    public static void refreshNetworkStatus() {
        getInstance().refreshNetworkStatusAsync();
    }

    public static String getWifiSsid() {
        // Returns "" unless the current type is wifi, even when an older SSID is stored.
        if (isWifi()) {
            return wifiSsid;
        }
        return "";
    }

    public static String getWifiBssid() {
        if (isWifi()) {
            return wifiBssid;
        }
        return "";
    }

    public static String getSsid() {
        return getWifiSsid();
    }

    public static String getBssid() {
        return getWifiBssid();
    }

    /**
     * A wap connection: mobile data that goes through the carrier's proxy.
     */
    public static boolean isWap() {
        return isMobile() && proxyEnabled;
    }

    public static boolean isWapConnected() {
        return isWap();
    }

    /**
     * The address that the url's host resolves to; blocks on the lookup.
     */
    public static String resolveDns(String url) {
        return getHostIp(url);
    }

    public static String getNetType() {
        return getNetworkTypeName();
    }

    /** Connection errors are reported while the app's network detection is switched on. */
    public static boolean isReportEnabled() {
        NetworkDelegate delegate = NetworkContext.getDelegate();
        return delegate != null && delegate.isNetDetectEnabled();
    }

    public static String getNetworkDescription() {
        return networkDescription;
    }

    public static String getHost(String url) {
        String ret = "";
        if (!StringUtils.isEmpty(url)) {
            String http = "http://";
            String sslhttp = "https://";
            url = url.replaceAll(http, "");
            url = url.replaceAll(sslhttp, "");

            int len = url.length();
            int end_get = url.contains("?") ? url.indexOf("?") : len;

            ret = url.substring(0, end_get);

            if (ret.contains("/")) {
                end_get = ret.indexOf("/");
                ret = ret.substring(0, end_get);
            }
        }

        return ret;
    }

    /**
     * Blocks on a name lookup and returns the first address as text. An UnknownHostException, or
     * no addresses, gives "".
     */
    public static String getHostIp(String url) {
        url = getHost(url);
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(url);
        } catch (UnknownHostException e) {
        }
        if (addresses != null && addresses.length > 0 && addresses[0] != null) {
            return addresses[0].getHostAddress();
        }
        return "";
    }

    /**
     * Maps the stored values to a lowercase name. Generation 50 and generation 0 on mobile give
     * "mobile_other"; type 0 and any other type give "unknown".
     */
    public static String getNetworkTypeName() {
        switch (networkType) {
            case 1:
                return "wifi";

            case 2:
                switch (mobileType) {
                    case 2:
                        return "2g";

                    case 3:
                        return "3g";

                    case 4:
                        return "4g";

                    default:
                        return "mobile_other";
                }

            default:
                return "unknown";
        }
    }

    /**
     * The values passed are the networkType and mobileType numbers from before and after the
     * update.
     */
    public interface StatusListener {
        void onStatusChanged(int oldNetType, int newNetType, int oldSubType, int newSubType);
    }

    /**
     * Private so getInstance's holder creates the only instance.
     */
    private NetStatusReceiver() {
    }

    /**
     * The same check as isConnectedOrRetry, under the names the requests use.
     */
    public static boolean isConnected(boolean isRetry) {
        return isConnectedOrRetry(isRetry);
    }

    /**
     * Same result as isConnectedOrRetry, including the synchronous refresh when retrying while
     * disconnected.
     */
    public static boolean checkNetwork(boolean isRetry) {
        return isConnectedOrRetry(isRetry);
    }

    public static boolean isConnected() {
        return isConnectedOrRetry(false);
    }

    // The names most callers use for isNetworkConnected, isWifi and isMobile.
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetAvailable() {
        return isNetworkConnected();
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMobileConnected() {
        return isMobile();
    }
}
