/*
 * Tracks the device's connectivity in static fields (connection type, mobile generation, a network
 * name, Wi-Fi SSID and BSSID, and the system proxy) and tells registered listeners about changes.
 * A connectivity broadcast, checkNetStatus or checkNetStatusAsync queue a CheckNetStatusTask on
 * TaskManager, while refreshConnected runs updateNetStatus on the calling thread. updateNetStatus
 * snapshots the old values and refreshes type, then name (which reads the new type), then proxy.
 * Only when the name or proxy host differs and a network is connected does it reset HTTP engine
 * state and queue network-library work. After every run that does not throw, it posts a
 * NotifyListenersTask with the old and new types. Listeners are held weakly, so callers must keep
 * their own strong reference.
 */
package com.tencent.sigma.network.http.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.sigma.network.NetworkConfig;
import com.tencent.sigma.network.NetworkGlobals;
import com.tencent.sigma.network.http.network.HttpUrlEngine;
import com.tencent.sigma.network.http.proxy.ProxyHelper;
import com.tencent.sigma.network.http.task.TaskManager;
import com.tencent.sigma.network.utils.DeviceInfo;
import com.tencent.sigma.network.utils.NetDebugSettings;
import com.tencent.sigma.network.utils.NetLog;
import com.tencent.sigma.network.utils.NetworkChangeState;
import com.tencent.sigma.network.utils.TextUtil;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 网络状况变化接收器，包含的数据内容包括：
 * 
 * <ul>
 * <li>网络有无、网络类型变化；</li>
 * <li>网络名变化；</li>
 * <li>代理变化；</li>
 * <li>在以上变化的情况下通知监听者。</li>
 * </ul>
 */
public class NetStatusReceiver extends BroadcastReceiver {

    /**
     * 网络状况变化的事件的接口。
     */
    public interface StatusListener {

        /**
         * 网络状况（类型、名称、代理等）变化事件的响应。
         * 
         * @param networkTypeOld 老的网络链接类型。
         * @param networkTypeNew 新的网络链接类型。
         * @param mobileTypeOld 老的移动网络链接类型。
         * @param mobileTypeNew 新的移动网络链接类型。
         */
        void onStatusChanged(int networkTypeOld, int networkTypeNew, int mobileTypeOld, int mobileTypeNew);
    }

    /** 当前网络链接类型，为无网络状态。 */
    public static final int NETWORK_TYPE_NONE = 0;
    /** 当前网络链接类型，为Wi-Fi网络。 */
    public static final int NETWORK_TYPE_WIFI = 1;
    /** 当前网络链接类型，为移动网络。 */
    public static final int NETWORK_TYPE_MOBILE = 2;

    /** 当前网络链接类型，值为{@code 0}表示为无网络状态，值为{@code 1}表示为Wi-Fi网络，值为{@code 2}表示为移动网络 */
    public volatile static int networkType = NETWORK_TYPE_NONE;

    /** 当前移动网络链接类型，值为{@code 0}表示为未知，值为{@code 2}表示为2G网络，值为{@code 3}表示为3G网络，值为{@code 4}表示为4G网络 */
    public volatile static int mobileType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

    /**
     * 缺省的网络名称，这里使用"unkown"。
     */
    public static String networkName = "unkown";

    /** IP地址。 */
    public static String localIp = "";

    /**
     * 网络描述信息。
     */
    private static String networkDescription = "";

    /** 路由器BSSID @Android.net.wifi.WifiInfo.getBSSID */
    private static String bssid = "";
    /** 路由器名字 @Android.net.wifi.WifiInfo.getSSID */
    private static String ssid = "";
    /** 代理主机名称。 */
    private static String proxyHost;
    /** 代理可用标志。 true:ok. false: invalid. */
    private static boolean proxyAvailable;

    /** 当前使用的代理。 */
    private static Proxy proxy;

    /** 实例对象。 */
    private static final class InstanceHolder {
        /**
         * Holder idiom: the single instance is created lazily and thread-safely by class
         * initialization the first time getInstance runs.
         */
        private static final NetStatusReceiver INSTANCE = new NetStatusReceiver();
    }

    /**
     * 网络状况变化事件的监听者（可以多个）。
     */
    CopyOnWriteArrayList<WeakReference<StatusListener>> listeners = new CopyOnWriteArrayList<WeakReference<StatusListener>>();

    private NetStatusReceiver() {
    }

    /**
     * 获取实例对象。
     *
     * @return 实例对象。
     */
    public static NetStatusReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 新增设置监听器。
     *
     * @param listener 要添加的监听器。
     */
    public void addListener(StatusListener listener) {
        // Null is ignored, and a listener already present (by equals against a live referent) is
        // not added twice.
        if (listener != null && !containsListener(listener)) {
            listeners.add(new WeakReference<StatusListener>(listener));
        }
    }

    /**
     * 删除设置监听器。
     *
     * @param listener 要删除的监听器。
     */
    public void removeListener(StatusListener listener) {
        removeListenerRefs(listener);
    }

    /**
     * 判定是否包含传入的监听器。
     *
     * @param listener 要验证的监听器。
     */
    private boolean containsListener(StatusListener listener) {
        boolean isSaved = false;
        // A cleared reference yields null, and listener.equals(null) is false, so collected
        // entries never match; callers must pass a non-null listener.
        for (int i = 0, N = listeners.size(); i < N; ++i) {
            if (listener.equals(listeners.get(i).get())) {
                isSaved = true;
                break;
            }
        }
        return isSaved;
    }

    /**
     * 删除任何引用传入监听器的记录，同时清理已被回收的引用。
     *
     * @param listener 要删除的监听器。
     */
    private boolean removeListenerRefs(StatusListener listener) {
        boolean isRemove = false;
        if (listener != null) {
            // After each removal index is stepped back so the element that shifted into the slot
            // is checked next, and collected references are pruned along the way. Example:
            // removing B from [A, collected, B] drops the collected entry at index 1, rechecks
            // index 1 (now B), removes it, and leaves [A].
            for (int index = 0; index < listeners.size(); index++) {
                StatusListener call = listeners.get(index).get();
                if (call != null) {
                    if (listener.equals(call)) {
                        listeners.remove(index);
                        index--;
                        isRemove = true;
                    }
                } else {
                    listeners.remove(index);
                    index--;
                }
            }
        }
        return isRemove;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast thread does no work itself; the refresh is only queued.
        checkNetStatusAsync();
    }

    /**
     * 异步校验网络状态。
     */
    public void checkNetStatusAsync() {
        // Runs through TaskManager rather than inline, so static fields still hold old values
        // right after this returns.
        TaskManager.execute(new CheckNetStatusTask(this, "NetStatusReceiver_onNetStatusChanedAsync"), 3);
    }

    /**
     * 更新当前网络状况及相关补充信息，包括：
     * <ul>
     * <li>网络有无、网络类型变化；</li>
     * <li>网络名变化；</li>
     * <li>代理变化。</li>
     * </ul>
     */
    public synchronized void updateNetStatus() {

        // synchronized so a queued refresh and a direct refreshConnected cannot interleave their
        // writes. Any exception is logged and swallowed, which can leave fields partly updated and
        // skips listener notification for that run.
        try {

            // Old values are captured before the update steps overwrite the shared static fields.
            int localNetworkTypeOld = networkType;
            int localMobileTypeOld = mobileType;
            String networkNameOld = networkName;
            String proxyHostOld = proxyHost;

            // 更新网络类型（Wi-Fi、移动网络等）。
            updateNetworkType();
            // 更新网络名称。
            updateNetworkName();
            // 更新代理。
            updateProxy();

            // Only name and proxy host are compared, so a type change that keeps the same name is
            // not counted as changed; a null old value is compared as "".
            boolean isNetworkChanged = !TextUtil.emptyIfNull(networkNameOld).equals(networkName)
                    || !TextUtil.emptyIfNull(proxyHostOld).equals(proxyHost);

            if (isNetworkChanged) {
                NetLog.info("NetStatusReceiver", "网络改变：" + "Old - [" + networkNameOld + " (proxy):" + proxyHostOld + "]  --->  " + "New - [" + networkName + " (proxy):" + proxyHost + "]");
            }

            // 更新网络状态信息。
            onNetworkChanged(isNetworkChanged);

            // 通知监听器更新。
            notifyListeners(localNetworkTypeOld, networkType, localMobileTypeOld, mobileType);

        } catch (Exception e) {
            NetLog.error("NetStatusReceiver", "网络状态接收异常：", e);
        }
    }

    /**
     * 更新网络类型（Wi-Fi、移动网络等）。
     */
    private void updateNetworkType() {

        ConnectivityManager connMan = (ConnectivityManager) NetworkGlobals.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo cellular = connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetworkInfo = connMan.getActiveNetworkInfo();

        // Cellular is tested before Wi-Fi, so when both are connected or connecting the type is
        // mobile.
        boolean isConnectingCellular = cellular != null && cellular.isConnectedOrConnecting();
        boolean isConnectingWifi = wifi != null && wifi.isConnectedOrConnecting();
        // An active network that is neither connected nor connecting counts as lost, but only when
        // neither cellular nor Wi-Fi matched above.
        boolean isNotReallyConnected = activeNetworkInfo != null && !activeNetworkInfo.isConnectedOrConnecting();
        boolean isNetworkLost = (activeNetworkInfo == null && !isConnectingCellular && !isConnectingWifi) || isNotReallyConnected;

        if (isConnectingCellular) {
            networkType = NETWORK_TYPE_MOBILE;
            updateMobileType(cellular);
        } else if (isConnectingWifi) {
            networkType = NETWORK_TYPE_WIFI;
        } else if (isNetworkLost) {
            networkType = NETWORK_TYPE_NONE;
        } else {
            // 其余情况按3G移动网络处理
            networkType = NETWORK_TYPE_MOBILE;
            mobileType = 3;
        }

        // 调试模式下可强制视为3G移动网络。
        if (NetworkConfig.debug && NetDebugSettings.isForceMobileNetwork() && networkType != NETWORK_TYPE_NONE) {
            networkType = NETWORK_TYPE_MOBILE;
            mobileType = 3;
        }
    }

    /** 更新当前移动网络类型（2G、3G等）。 */
    private void updateMobileType(NetworkInfo networkInfo) {

        // TelephonyManager.NETWORK_TYPE_UNKNOWN is 0, matching the "unknown" value used for
        // mobileType.
        if (networkInfo == null) {
            mobileType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            return;
        }

        // The five listed subtypes map to 2 and LTE maps to 4. Every other known subtype,
        // including HSPA, UMTS and newer ones, falls to the default of 3.
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                mobileType = 2;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                mobileType = 4;
                break;

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                mobileType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
                break;

            default:
                mobileType = 3;
                break;
        }
    }

    /**
     * 更新当前网络名称。
     */
    private void updateNetworkName() {
        // Reset on each call so a stale name from the previous network cannot survive. A mobile
        // name is the IMSI followed by the generation digit, e.g. IMSI text "X" on 4G gives "X4".
        networkName = "unkown";
        if (isMobile()) {
            networkName = DeviceInfo.getImsi() + mobileType;
        } else if (isWifi()) {
            try {
                WifiManager manager = (WifiManager) NetworkGlobals.getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();

                // Without a usable SSID the name falls back to "wifi", and ssid and bssid keep
                // their previous values because they are only written when a real SSID is read.
                if (info == null || info.getSSID() == null || "".equals(info.getSSID())) {
                    networkName = "wifi";
                }else {
                    networkName = info.getSSID();
                    ssid = info.getSSID();
                    bssid = info.getBSSID();
                }
            } catch (Exception e) {
                networkName = "wifi";
            }
        }
        // Last guard so networkName is never null or empty, which keeps the equals comparison in
        // updateNetStatus well defined.
        if (networkName == null || networkName.length() <= 0) {
            networkName = "unkown";
        }
    }

    /**
     * 更新代理使用的主机名，并测试是否可用。
     */
    private static void updateProxy() {
        // Proxy, host and availability are refreshed together, so the three static fields always
        // describe the same lookup.
        proxy = ProxyHelper.getProxy(NetworkGlobals.getContext());
        proxyHost = ProxyHelper.getProxyHost(proxy);
        proxyAvailable = ProxyHelper.isProxyAvailable(proxyHost);
    }

    /**
     * 判断当前代理是否可用。
     */
    public static boolean isProxyAvailable() {
        return proxyAvailable;
    }

    /**
     * 判断当前是否存在代理主机名。
     */
    public static boolean hasProxyHost() {
        // A null or empty host both count as having no proxy.
        return (proxyHost != null) && (proxyHost.length() > 0);
    }

    /**
     * 获取当前代理的主机名。
     * 
     * @return 当前代理的主机名。
     */
    public static String getProxyHost() {
        return proxyHost;
    }

    /**
     * 获取当前使用的代理。
     * 
     * @return 当前使用的代理。
     */
    public static Proxy getProxy() {
        return proxy;
    }

    /**
     * 更新网络信息。
     */
    final void updateNetworkInfo() {
        // Builds a one-line description from the IMSI prefix, the connection type and the stored
        // local IP. A mobileType other than 2, 3 or 4 is printed as unknown, and an empty IMSI is
        // reported the same way as an unrecognised prefix.
        StringBuilder sb = new StringBuilder();
        String imsi = DeviceInfo.getImsi();
        String mobileName = "[";
        if (imsi != null && !"".equals(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                mobileName += "中国移动";
            } else if (imsi.startsWith("46001")) {
                mobileName += "中国联通";
            } else if (imsi.startsWith("46003")) {
                mobileName += "中国电信";
            } else {
                mobileName += "未知 IMSI:" + imsi;
            }
        } else {
            mobileName += "未知 IMSI:" + imsi;
        }
        mobileName += "]";
        String mobileIntro = "";
        if (isMobile()) {
            String mmStr = "未知";
            if (mobileType == 2) {
                mmStr = "2G";
            } else if (mobileType == 3) {
                mmStr = "3G";
            } else if (mobileType == 4) {
                mmStr = "4G";
            }
            mobileIntro = " 数据网络：[" + mmStr + "]";
        } else if (isWifi()) {
            mobileIntro = " 数据网络：[WIFI 识别码(SSID):" + NetStatusReceiver.networkName + "]";
        } else {
            mobileIntro = " 数据网络：" + "[未连接]";
        }
        String ipIntro = " IP：[" + NetStatusReceiver.localIp + "] ";
        sb.append(" 运营商：").append(mobileName).append(mobileIntro).append(ipIntro);
        NetStatusReceiver.networkDescription = sb.toString();

        NetLog.info("NetStatusReceiver", "当前网络网络信息：" + NetStatusReceiver.networkDescription);
    }

    /**
     * 网络已连接且发生变化时，重置网络库相关状态并异步执行后续处理。
     * 
     * @param isNetworkChanged
     */
    private void onNetworkChanged(boolean isNetworkChanged) {

        // Both conditions are required, so going offline (type NONE) triggers no reset even though
        // the name changed.
        if (isConnected() && isNetworkChanged) {

            // The saved flag is reset and the changed flag set before the library task is queued,
            // so that task starts with both already in place.
            HttpUrlEngine.resetSavedFlag();
            NetworkChangeState.setNetworkChanged(true);
            TaskManager.execute(new NetworkLibWorkTask(this, "NetStatusReceiver_doSomeWorkForNetworkLib"), 2);
        }
    }

    /** 通知监听器网络链接更新。 */
    private void notifyListeners(int oldNetworkType, int newNetworkType, int oldMobileType, int newMobileType) {
        // Listeners are not called on this thread; the old and new values travel inside the posted
        // task.
        NetworkGlobals.post(new NotifyListenersTask(this, oldNetworkType, newNetworkType, oldMobileType, newMobileType));
    }

    /**
     * 验证当前是否已连接网络，并根据传入的状态动态刷新当前网络状态。
     *
     * @param force {@code true}表示未连接时强制刷新当前网络状态，{@code false}表示不强制刷新当前网络状态。
     * @return 若当前已连接网络，返回值为{@code true}，反之{@code false}！
     */
    public static boolean isConnectedOrRefresh(boolean force) {

        // Reads the cached type only; when force is true and the cache says offline, the status is
        // refreshed synchronously on the calling thread before answering.
        boolean isConnected = networkType != NetStatusReceiver.NETWORK_TYPE_NONE;

        // 记录的状态为未连接时，按需重新获取一次。
        if (force && !isConnected) {
            isConnected = refreshConnected();
        }

        return isConnected;
    }

    /**
     * 判断当前是否已连接网络。
     *
     * @return 若当前已连接网络，返回值为{@code true}，反之{@code false}！
     */
    public static boolean isConnected() {
        // Never refreshes, so it reflects the last completed updateNetStatus.
        return isConnectedOrRefresh(false);
    }

    /** 判断当前网络类型是否是Wi-Fi。 */
    public static boolean isWifi() {
        return networkType == NetStatusReceiver.NETWORK_TYPE_WIFI;
    }

    /** 判断当前网络类型是否是移动网络。*/
    public static boolean isMobile() {
        return networkType == NETWORK_TYPE_MOBILE;
    }

    /** 判断当前移动网络类型是否是2G网络。*/
    public static boolean is2G() {
        // mobileType is not reset when switching to Wi-Fi, so these checks also test networkType
        // to ignore a leftover generation.
        return networkType == NETWORK_TYPE_MOBILE && mobileType == 2;
    }

    /** 判断当前移动网络类型是否是3G网络。*/
    public static boolean is3G() {
        return networkType == NETWORK_TYPE_MOBILE && mobileType == 3;
    }

    /** 判断当前移动网络类型是否是4G网络。*/
    public static boolean is4G() {
        return networkType == NETWORK_TYPE_MOBILE && mobileType == 4;
    }

    /**
     * 立即刷新当前网络状态。
     *
     * @return 若当前已连接网络，返回值为{@code true}，反之{@code false}！
     */
    public static boolean refreshConnected() {
        // Runs the full update on the calling thread, which waits on the instance lock if another
        // refresh is in progress, then reads the fresh cached type.
        getInstance().updateNetStatus();
        return isConnected();
    }

    /**
     * 异步刷新当前网络状态。
     */
    public static void checkNetStatus() {
        getInstance().checkNetStatusAsync();
    }

    /**
     * 获取路由器SSID。
     *
     * @return 为Wi-Fi网络，返回为SSID，否则返回为空！
     */
    public static String getSsid() {

        // SSID is returned only while the type is Wi-Fi, and may be the last real SSID seen if the
        // current one could not be read.
        return isWifi() ? ssid : "";
    }

    /**
     * 获取路由器BSSID。
     *
     * @return 为Wi-Fi网络，返回为BSSID，否则返回为空！
     */
    public static String getBssid() {
        return isWifi() ? bssid : "";
    }

    /**
     * 获取当前的网络描述。
     *
     * @return 当前的网络描述。
     */
    public static String getNetworkDescription() {
        return networkDescription;
    }

    /**
     * 从传入的URL中提取出主机名。
     *
     * @param url 待处理的URL。
     * @return 从传入的URL中提取出的主机名。
     */
    private static String extractHost(String url) {

        if (TextUtil.isEmpty(url)) {
            return "";
        }

        // 剔除协议头。
        String hostName = url.replaceAll("http://", "");
        hostName = hostName.replaceAll("https://", "");
        // 先找问号，剔除问号部分。
        int lengthOfHost = hostName.length();
        boolean isContainsQuestionMark = hostName.contains("?");
        hostName = hostName.substring(0, isContainsQuestionMark ? hostName.indexOf("?") : lengthOfHost);
        // 再找正斜杠，剔除正斜杠之后的部分，如果存在的话。
        hostName = hostName.contains("/") ? hostName.substring(0, hostName.indexOf("/")) : hostName;
        // 剔除用户信息与端口，如果存在的话。
        hostName = hostName.substring(hostName.lastIndexOf('@') + 1);
        int colonIndex = hostName.lastIndexOf(':');
        if (colonIndex > hostName.lastIndexOf(']') && (hostName.startsWith("[") || colonIndex == hostName.indexOf(':'))) {
            hostName = hostName.substring(0, colonIndex);
        }

        return hostName;
    }

    /**
     * 获取传入的URL所代表的IP地址。
     *
     * @param url 待处理的URL。
     * @return 传入的URL所代表的IP地址。
     */
    public static String resolveIp(String url) {

        // Performs a blocking DNS lookup, so it should run off the UI thread. An unknown host
        // yields "", and only the first resolved address is returned.
        String hostName = extractHost(url);

        InetAddress[] ips = null;
        try {

            // 根据主机名解析IP地址。
            ips = InetAddress.getAllByName(hostName);

        } catch (UnknownHostException e) {
        }

        return (ips == null || ips.length <= 0 || ips[0] == null) ? "" : ips[0].getHostAddress();
    }
}
