/*
 * Keeps an ordered list of push server addresses for the current network, keyed by APN name plus
 * BSSID, and hands out the address at ipIndex for TCP connections. getCurrentAddress rebuilds the
 * list through loadAddressList when it is empty or the network changed. The list comes from a
 * test-mode preference, a saved per-network preference, or a fallback, and a WUP router request
 * can later replace it through onWUPTaskSuccess and updateAddressList. createSocketAddress counts
 * attempts in retryCount, switchToNextAddress moves ipIndex once two attempts are counted, and
 * resetIndexes clears the counters. ipList doubles as the lock for the list, the index and
 * tryCount.
 */
package com.tencent.mtt.browser.push.service;

import MTT.JoinIPInfo;
import MTT.RouteIPListReq;
import MTT.RouteIPListRsp;
import MTT.UserBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.kdfacade.UserBaseBuilderImp;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.tcp.TcpAddress;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.multiproc.SharedPrefsCache;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushIpListManager implements IWUPRequestCallBack {
    /**
     * Network name the list was last loaded or updated for; getCurrentAddress compares it with the
     * current name to detect a network change.
     */
    private String currentHost;
    private PushEngine pushService;
    /**
     * Connection attempts on the current address, raised by createSocketAddress and read by
     * switchToNextAddress and isRetryLimitReached.
     */
    private int retryCount;
    private ArrayList<String> ipList = new ArrayList<>();
    private int ipIndex = 0;
    /**
     * Number of address switches since the last resetIndexes; once it reaches the list size,
     * switchToNextAddress stops advancing.
     */
    private int tryCount = 0;

    public PushIpListManager(PushEngine pushEngine) {
        this.pushService = pushEngine;
    }

    /**
     * Returns null when there is no network name or the rebuilt list is still empty; an
     * out-of-range ipIndex falls back to the first entry.
     */
    private String getCurrentAddress() {
        synchronized (this.ipList) {
            String currentApnName = getCurrentApnName();
            if (currentApnName == null) {
                return null;
            }
            if (this.ipList.isEmpty() || !currentApnName.equals(this.currentHost)) {
                loadAddressList();
            }
            if (this.ipList.isEmpty()) {
                return null;
            }
            if (this.ipIndex < 0 || this.ipIndex >= this.ipList.size()) {
                this.ipIndex = 0;
            }
            return this.ipList.get(this.ipIndex);
        }
    }

    private static String getCurrentApnName() {
        return Apn.getApnNameWithBSSID(Apn.getApnTypeS());
    }

    private void loadAddressList() {
        String hostAddress;
        synchronized (this.ipList) {
            this.ipList.clear();
            if (isTestMode(ContextHolder.getAppContext())) {
                String testIp = PrefsHelper.getInstance().getString2("push_test_server_ip", "");
                if (!TextUtils.isEmpty(testIp)) {
                    this.ipList.add(testIp);
                } else {
                    this.ipList.add("203.0.113.21:8080");
                }
            } else {
                this.currentHost = getCurrentApnName();
                // Saved lists are stored as one '|'-separated string under "pref_addr_" plus the
                // network name, as written by updateAddressList.
                String saved = this.pushService.getPrefs().getString("pref_addr_" + this.currentHost, null);
                if (TextUtils.isEmpty(saved)) {
                    try {
                        // With nothing saved, the router request is sent and the fallback entry
                        // below is used until its response arrives.
                        requestIpListFromRouter();
                    } catch (Exception ignored) {
                    }
                } else {
                    for (String address : TextUtils.split(saved, "\\|")) {
                        this.ipList.add(address);
                    }
                    // The flag is set by updateAddressList, so a saved list triggers at most one
                    // router check until that update has run.
                    if (!PrefsHelper.getInstance().getBoolean2("PUSH_CHECK_FOR_IPV6_IPLIST", false)) {
                        requestIpListFromRouter();
                    }
                }
                if (this.ipList.isEmpty()) {
                    this.ipList.add("push-main.example:8080");
                }
                // The backup entry is appended in every non-test list, so the list never holds
                // only router-supplied addresses.
                if (!this.ipList.contains("push-backup.example:14000")) {
                    this.ipList.add("push-backup.example:14000");
                }
            }
            // move the first host-name entry to the front of the list
            if (this.ipList.size() > 1) {
                Iterator<String> it = this.ipList.iterator();
                // hostAddress ends as the first entry UrlUtils.isIpUrl rejects, or "" when every
                // entry passes, in which case the order is kept.
                while (true) {
                    if (!it.hasNext()) {
                        hostAddress = "";
                        break;
                    }
                    hostAddress = it.next();
                    if (!UrlUtils.isIpUrl(hostAddress)) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(hostAddress)) {
                    this.ipList.remove(hostAddress);
                    this.ipList.add(0, hostAddress);
                }
            }
            // Any rebuild restarts at the first entry, so a network change resets the rotation.
            this.ipIndex = 0;
            OperationLogger.log("Push(ip list)", "当前使用的ip列表", "在用ip列表", this.ipList.toString(), "iplistowner", 1, 1);
        }
    }

    /**
     * For an entry that isIpUrl rejects, such as "push-backup.example:14000", the host becomes
     * "push-backup.example" and the port 14000. Entries that pass, or that have no colon after
     * position 0, go whole to TcpAddress.
     */
    TcpAddress createSocketAddress() {
        String currentAddress = getCurrentAddress();
        if (TextUtils.isEmpty(currentAddress)) {
            return null;
        }
        try {
            // host names are split into host and port at the last colon
            TcpAddress address = !UrlUtils.isIpUrl(currentAddress) ? currentAddress.lastIndexOf(":") > 0 ? new TcpAddress(currentAddress.substring(0, currentAddress.lastIndexOf(":")), Integer.parseInt(currentAddress.substring(currentAddress.lastIndexOf(":") + 1, currentAddress.length()))) : new TcpAddress(currentAddress) : new TcpAddress(currentAddress);
            address.type = 0;
            address.connectTimeout = 5000;
            // The count rises only when an address was built; a parse failure returns null through
            // the catch and leaves it unchanged.
            this.retryCount++;
            return address;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Scans the list in order for the first entry ending in ":80" or ":8080", and returns null
     * when none does. Entries that isIpUrl rejects get the part before the last colon wrapped in
     * brackets ahead of the port.
     */
    public String buildHttpUrl() {
        synchronized (this.ipList) {
            Iterator<String> it = this.ipList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (next.endsWith(":80") || next.endsWith(":8080")) {
                    if (!UrlUtils.isIpUrl(next)) {
                        if (next.lastIndexOf(":") <= 0) {
                            return "http://" + next;
                        }
                        return "http://[" + next.substring(0, next.lastIndexOf(":")) + "]:" + next.substring(next.lastIndexOf(":") + 1, next.length());
                    }
                    return "http://" + next;
                }
            }
            return null;
        }
    }

    void resetIndexes() {
        // Called to restart both counters; after this, switchToNextAddress can walk the whole list
        // again.
        this.retryCount = 0;
        synchronized (this.ipList) {
            this.tryCount = 0;
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        // Anything other than a successful RouteIPListRsp is dropped, as are failed tasks, so the
        // list built by loadAddressList stays in use.
        if (!response.isSuccess() || !(response.get("rsp") instanceof RouteIPListRsp)) {
            return;
        }
        RouteIPListRsp routeIPListRsp = (RouteIPListRsp) response.get("rsp");
        if (routeIPListRsp == null) {
            return;
        }
        Iterator<JoinIPInfo> it = routeIPListRsp.vIPInfos.iterator();
        while (it.hasNext()) {
            JoinIPInfo next = it.next();
            // Only entries of type 10 are applied, the one type requestIpListFromRouter asks for;
            // each is stored under the network name that the response carries.
            if (next.eIPType == 10) {
                updateAddressList(routeIPListRsp.sApn, next.vIPList);
            }
        }
    }

    private void updateAddressList(String apnName, List<String> list) {
        // In test mode, router results are ignored so the test server address stays in place.
        if (isTestMode(ContextHolder.getAppContext())) {
            return;
        }
        synchronized (this.ipList) {
            if (!list.isEmpty()) {
                this.pushService.getPrefs().edit().putString("pref_addr_" + apnName, TextUtils.join("|", list)).commit();
                // The address in use is read before the list is replaced, so the index can follow
                // it into the new list. This read can itself reload the list when the network has
                // changed.
                String currentAddress = getCurrentAddress();
                this.currentHost = apnName;
                this.ipList.clear();
                this.ipList.addAll(list);
                if (!this.ipList.contains("push-backup.example:14000")) {
                    this.ipList.add("push-backup.example:14000");
                }
                this.pushService.requestSync();
                // Example: if "a:80" was current and the new list is ["b:80","a:80"], ipIndex
                // becomes 1 and the connection stays on "a:80".
                int currentIndex = this.ipList.indexOf(currentAddress);
                if (currentIndex >= 0) {
                    this.ipIndex = currentIndex;
                } else if (this.ipIndex >= this.ipList.size()) {
                    this.ipIndex = 0;
                }
                // reconnect unless the address in use is still valid
                if (currentAddress == null || !this.pushService.isConnectionReady()
                        || (!list.contains(currentAddress) && !"push-main.example:8080".equals(currentAddress))) {
                    this.ipIndex = 0;
                    this.pushService.requestReconnect();
                }
            }
            // Set even for an empty list, so loadAddressList stops re-asking the router once any
            // response has been applied.
            PrefsHelper.getInstance().putBoolean("PUSH_CHECK_FOR_IPV6_IPLIST", true);
            OperationLogger.log("Push(ip list)", "更新ip列表", "ip列表更新", this.ipList.toString(), "iplistowner", 1, 1);
            OperationLogger.log("Push(ip list)", "当前使用的ip列表", "在用ip列表", this.ipList.toString(), "iplistowner", 1, 1);
        }
    }

    void updateAddressListForCurrentApn(List<String> list) {
        updateAddressList(getCurrentApnName(), list);
    }

    /**
     * True when the index sits on the final entry, for example index 2 in a three-entry list. The
     * read is unsynchronized.
     */
    public boolean isLastAddress() {
        ArrayList<String> list = this.ipList;
        return list != null && list.size() != 0 && this.ipIndex == this.ipList.size() - 1;
    }

    /**
     * Returns "" for an empty list, otherwise the entries joined with commas in their current
     * order.
     */
    public String joinAddresses() {
        ArrayList<String> list = this.ipList;
        return (list == null || list.size() == 0) ? "" : TextUtils.join(",", this.ipList.toArray());
    }

    /**
     * Below two counted attempts it returns true and stays on the same address. After that it
     * raises tryCount and advances with wrap-around: with 3 entries and ipIndex 2, ipIndex goes to
     * 0. When tryCount reaches the list size it returns false, and it keeps returning false until
     * resetIndexes is called.
     */
    boolean switchToNextAddress() {
        if (this.retryCount >= 2) {
            synchronized (this.ipList) {
                int tries = this.tryCount + 1;
                this.tryCount = tries;
                if (tries < this.ipList.size()) {
                    this.retryCount = 0;
                    int nextIndex = this.ipIndex + 1;
                    this.ipIndex = nextIndex;
                    if (nextIndex >= this.ipList.size()) {
                        this.ipIndex = 0;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static boolean isTestMode(Context context) {
        SharedPreferences prefsSingleProc = SharedPrefsCache.getPrefsSingleProc(context, "push_settings", 0);
        // Test mode lasts 86,400,000 ms (one day) from key_push_test_time. Once that has expired,
        // or when the time was never set, the test server IP is cleared and false is returned.
        if (System.currentTimeMillis() - prefsSingleProc.getLong("key_push_test_time", 0L) >= 86400000) {
            PrefsHelper.getInstance().putString("push_test_server_ip", "");
            return false;
        }
        return prefsSingleProc.getBoolean("pref_test", false);
    }

    boolean isRetryLimitReached() {
        // Compares with exactly 2, so this is true only between the second attempt and the next
        // attempt or switch.
        return this.retryCount == 2;
    }

    /**
     * Builds a route request with the current network name and IP type 10 and sends it as
     * "proxyip"/"getIPListByRouter" over WUP. This object is the callback, so the reply lands in
     * onWUPTaskSuccess.
     */
    private void requestIpListFromRouter() {
        RouteIPListReq routeIPListReq = new RouteIPListReq();
        UserBase build = UserBaseBuilderImp.getInstance().build(3);
        build.sAPN = getCurrentApnName();
        routeIPListReq.stUB = build;
        ArrayList<Integer> ipTypes = new ArrayList<>();
        ipTypes.add(10);
        routeIPListReq.vIPType = ipTypes;
        EncodedWupRequest encodedWupRequest = new EncodedWupRequest("proxyip", "getIPListByRouter");
        encodedWupRequest.put("req", routeIPListReq);
        encodedWupRequest.setRequestCallBack(this);
        WUPTaskProxy.send(encodedWupRequest);
    }
}
