/*
 * Maintains one reconnecting stream socket for search requests and passes decoded replies to
 * searchConnectionListener. The constructor builds an ordered server list, points requestConfig at
 * the entry at serverIndex, and registers for connectivity changes. sendRequest sends at once when
 * the socket is ready and otherwise queues the packet and schedules a connect on the
 * stream-connection looper; onConnectionReady flushes that queue. After the first successful
 * connection, an IPv6 self check may supply a host and port that take precedence over the list and
 * are cached per network environment. onConnectError rotates servers or drops IPv6, and close
 * stops everything after five failed rounds.
 */
package com.tencent.mtt.search.network;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.common.serverconfig.IPListUtils;
import com.tencent.common.serverconfig.netchecker.BaseWupSelfChecker;
import com.tencent.common.serverconfig.netchecker.WupIPV6SelfChecker;
import com.tencent.common.task.QBTask;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stream.CardData;
import com.tencent.mtt.base.stream.ConnectionCallback;
import com.tencent.mtt.base.stream.DataPacket;
import com.tencent.mtt.base.stream.PatchManager;
import com.tencent.mtt.base.stream.ReportHelper;
import com.tencent.mtt.base.stream.RequestConfig;
import com.tencent.mtt.browser.connectivity.ConnectivityListener;
import com.tencent.mtt.browser.connectivity.ConnectivityRegistry;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.hotword.QBUrlUtils;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.tbs.common.stat.beacon.BeaconStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SearchStreamConnection extends PatchManager implements BaseWupSelfChecker.ISelfCheckCallback, ConnectionCallback, CardData, ReportHelper, ConnectivityListener {

    private WupIPV6SelfChecker ipv6SelfChecker;
    private String ipv6Host;
    /**
     * Requests waiting for a connection; every access synchronizes on the list itself, since sends
     * and connection callbacks can run on different threads.
     */
    private ArrayList<DataPacket> pendingPackets;
    private boolean selfCheckStarted;
    /**
     * Receives every decoded reply from deliverPacket; close sets it to null, after which replies
     * are only counted in stats.
     */
    public PacketListener searchConnectionListener;
    private long lastSendTime;

    /**
     * Never set in this class, so it stays false and sendRequest keeps only the newest queued
     * request.
     */
    private boolean keepPendingPackets;

    /**
     * Volatile because scheduleConnect, onConnectError and close can run on different threads;
     * scheduleConnect sets it back to false.
     */
    private volatile boolean closed;
    private ArrayList<String> serverList;
    /**
     * Position in serverList, advanced by updateAddress(true) and wrapped to 0 at the end of the
     * list.
     */
    private int serverIndex;
    private boolean usingIpv6;
    private Handler connectHandler;
    /**
     * Reset to 0 on every increment and by onConnectionReady, so each failure completes a round.
     */
    private int failCount;
    private int retryRounds;

    /**
     * -1 means no IPv6 port; the IPv6 address is used only while ipv6Host is non-empty and this is
     * not -1.
     */
    private int ipv6Port = -1;
    // IPv6 address found by the self check, cached per network environment
    private static Map<String, String> ipv6AddressByNetwork = new HashMap<String, String>();
    /**
     * Set by loadDirectEnv; while true, getServerAddress ignores the list entry and returns
     * defaultAddress.
     */
    private static boolean useDirectEnv = false;
    private static String defaultAddress = "stream.search.example:14000";
    private static String backupAddress = "203.0.113.10:18002";

    public SearchStreamConnection() {
        // Must run first, because getServerAddress below reads the defaultAddress and useDirectEnv
        // values it sets.
        loadDirectEnv();
        if (this.serverList == null) {
            // If no list comes back, a one-entry list holding defaultAddress is used, so
            // serverList is never empty after construction.
            this.serverList = IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList("2");
            if (this.serverList == null) {
                this.serverList = new ArrayList<String>();
                this.serverList.add(defaultAddress);
            }
        }
        String address = getServerAddress();
        String host = parseHost(address);
        int port = parsePort(address);
        this.requestConfig = new RequestConfig(host, port, 4);
        // The config makes no retries of its own and times out after 10000 ms; onConnectError
        // schedules the reconnects.
        this.requestConfig.retries = 0;
        this.requestConfig.timeoutMs = 10000;
        this.packetListener = this;
        setAutoReconnect(true);
        setCardData(this);
        this.pendingPackets = new ArrayList<DataPacket>();
        ConnectivityRegistry.getInstance().addListener(this);
    }

    /**
     * Returns the number after the first colon, or -1 when the address is empty, has no colon, or
     * the port is not numeric; for "h:abc" it returns -1.
     */
    private int parsePort(String address) {
        if (TextUtils.isEmpty(address))
            return -1;
        String[] split = address.split(":");
        if (split == null || split.length <= 1)
            return -1;
        try {
            return Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String getServerAddress() {
        if (this.serverList != null && this.serverList.size() != 0 && this.serverIndex < this.serverList.size()) {
            String address = this.serverList.get(this.serverIndex);
            address = QBUrlUtils.normalizeUrl(address);
            if (TextUtils.isEmpty(address)) {
                return defaultAddress;
            }
            if (address.startsWith("http://")) {
                address = address.substring(7);
            }
            if (useDirectEnv) {
                return defaultAddress;
            }
            return address;
        }
        return defaultAddress;
    }

    /**
     * Returns the text before the first colon, or the whole address if it has none, and null for
     * empty input.
     */
    private String parseHost(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        String[] split = address.split(":");
        if (split == null || split.length <= 0) {
            return null;
        }
        return split[0];
    }

    // Known connect error messages; each maps to the stat key at the same index in ERROR_STAT_KEYS
    private static final String[] ERROR_MESSAGES = {"Network is unreachable", "Connection refused", "No route to host", "Connection reset by peer",
            "Host is unresolved", "Transport endpoint is not connected", "The operation timed out", "Permission denied", "Connection timed out"};

    /**
     * Must keep the same length and order as ERROR_MESSAGES, because getErrorStatKey uses one
     * index for both arrays.
     */
    private static final String[] ERROR_STAT_KEYS = {"sm_f5", "sm_f4", "sm_f3", "sm_f9", "sm_f8", "sm_f10", "sm_f11", "sm_f6", "sm_f7"};

    /**
     * Matches the exception message against ERROR_MESSAGES case-insensitively, and the first match
     * wins. If the message is null, the call to toLowerCase throws inside the try and the method
     * returns null, as it does when nothing matches.
     */
    private String getErrorStatKey(Throwable th) {
        if (th == null) {
            return null;
        }
        try {
            String exception = th.getMessage().toLowerCase();
            for (int i = 0; i < ERROR_MESSAGES.length; i++) {
                if (exception.contains(ERROR_MESSAGES[i].toLowerCase())) {
                    return ERROR_STAT_KEYS[i];
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Splits at the last colon, because IPv6 hosts contain colons: "a:b:c:443" gives host "a:b:c"
     * and port 443. A non-numeric port clears the IPv6 state. A valid pair advances the server,
     * connects at once and is cached under the current network.
     */
    private void applyIpv6Address(String address) {
        if (!TextUtils.isEmpty(address)) {
            int colonIndex = address.lastIndexOf(":");
            if (colonIndex >= 0 && colonIndex < address.length()) {
                this.ipv6Host = address.substring(0, colonIndex);
                String portText = address.substring(colonIndex + 1, address.length());
                try {
                    this.ipv6Port = Integer.valueOf(portText).intValue();
                } catch (Exception e) {
                    clearIpv6Address();
                }
                if (!TextUtils.isEmpty(this.ipv6Host) && this.ipv6Port != -1) {
                    switchServer();
                    scheduleConnect(0);
                    String network = IPListUtils.getWUPNetEnvironment(ContextHolder.getAppContext());
                    ipv6AddressByNetwork.put(network, address);
                }
                return;
            }
        }
        clearIpv6Address();
    }

    private void reportConnectError(Throwable error) {
        try {
            String statKey = getErrorStatKey(error);
            if (!TextUtils.isEmpty(statKey)) {
                Map hashMap = new HashMap();
                // Keyed by the current list address, not the IPv6 host, even when the failure was
                // over IPv6.
                hashMap.put("" + getServerAddress(), statKey);
                StatManager.getInstance().reportMapEvent("SmartBoxFail", hashMap);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A usable IPv6 host and port override the list and set usingIpv6. Otherwise nextServer
     * advances serverIndex with wrap-around before the address is reparsed; with 3 servers and
     * index 2 it goes to 3, which becomes 0.
     */
    private void updateAddress(boolean nextServer) {
        String host;
        int port;
        if (!TextUtils.isEmpty(this.ipv6Host) && this.ipv6Port != -1) {
            host = this.ipv6Host;
            port = this.ipv6Port;
            this.usingIpv6 = true;
        } else {
            int size = this.serverList != null ? this.serverList.size() : 0;
            if (nextServer) {
                this.serverIndex++;
                if (this.serverIndex >= size) {
                    this.serverIndex = 0;
                }
            }
            String address = getServerAddress();
            host = parseHost(address);
            port = parsePort(address);
            this.usingIpv6 = false;
        }
        this.requestConfig.host = host;
        this.requestConfig.port = port;
    }

    private void checkIpv6Address() {
        String wUPNetEnvironment = IPListUtils.getWUPNetEnvironment(ContextHolder.getAppContext());
        // A cached address for this network is applied directly; a self check runs only when none
        // is cached, and it reports back through onSelfCheckResult.
        if (ipv6AddressByNetwork.containsKey(wUPNetEnvironment) && !TextUtils.isEmpty(ipv6AddressByNetwork.get(wUPNetEnvironment))) {
            applyIpv6Address(ipv6AddressByNetwork.get(wUPNetEnvironment));
        } else {
            this.ipv6SelfChecker = new WupIPV6SelfChecker(IPListUtils.getWUPNetEnvironment(ContextHolder.getAppContext()), ContextHolder.getAppContext());
            this.ipv6SelfChecker.setCallback(this);
            this.ipv6SelfChecker.startSelfCheck();
        }
    }

    /**
     * Unknown pref values behave like 0. Case 1 returns early so backupAddress keeps the value set
     * in that case; every other case ends by resetting backupAddress.
     */
    private void loadDirectEnv() {
        int directEnv = PrefsHelper.getInstance().getInt2("key_search_direct_env", 0);
        switch (directEnv) {
            case 0:
                useDirectEnv = false;
                defaultAddress = "stream.search.example:14000";
                break;
            case 1:
                useDirectEnv = true;
                defaultAddress = "203.0.113.20:14000";
                backupAddress = "203.0.113.20:14000";
                return;
            case 2:
                useDirectEnv = true;
                defaultAddress = "203.0.113.10:18002";
                break;
            default:
                useDirectEnv = false;
                defaultAddress = "stream.search.example:14000";
                break;
        }
        backupAddress = "203.0.113.10:18002";
    }

    private void switchServer() {
        updateAddress(true);
    }

    /**
     * Also drops the cached entry for the current network, so a later checkIpv6Address starts a
     * new self check instead of reusing the address.
     */
    private void clearIpv6Address() {
        this.ipv6Host = null;
        this.ipv6Port = -1;
        String wUPNetEnvironment = IPListUtils.getWUPNetEnvironment(ContextHolder.getAppContext());
        ipv6AddressByNetwork.remove(wUPNetEnvironment);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onConnectError(Exception e) {
        reportConnectError(e);
        if (!TextUtils.isEmpty(this.ipv6Host) && this.ipv6Port != -1) {
            Map hashMap = new HashMap();
            hashMap.put("type", "ipv6_search_socket_fail");
            hashMap.put("k1", this.ipv6Host + ":" + this.ipv6Port);
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
            BeaconStat.report("AWNWF53_IPV6_SEARCH_SOCKET_0");
        }
        // A failed IPv6 attempt drops IPv6 and returns to the current list server without counting
        // toward retryRounds.
        if (this.usingIpv6) {
            clearIpv6Address();
            updateAddress(false);
        } else {
            this.failCount++;
            if (this.failCount >= 1) {
                this.failCount = 0;
                this.retryRounds++;
                // Five list failures in a row with no onConnectionReady between them close the
                // connection, and no further connect is scheduled.
                if (this.retryRounds >= 5) {
                    close();
                    return;
                }
                switchServer();
            }
        }
        // Failures that leave the connection open retry after one second.
        if (!this.closed) {
            scheduleConnect(1000);
        }
    }

    /**
     * Calling this after close reopens the connection, because it clears closed and reattaches the
     * card data. The handler is created lazily on the stream-connection looper, and exceptions,
     * including OutOfMemoryError, are discarded.
     */
    public void scheduleConnect(int delayMs) {
        try {
            this.closed = false;
            setCardData(this);
            if (this.connectHandler == null) {
                this.connectHandler = new Handler(BrowserExecutorSupplier.getStreamConnLooper());
            }
            if (this.connectHandler != null) {
                this.connectHandler.postDelayed(new BrowserExecutorSupplier.BackgroundRunable() {
                    @Override
                    public void doRun() {
                        try {
                            SearchStreamConnection.this.connect();
                        } catch (Exception e) {
                        }
                    }
                }, (long) delayMs);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
        }
    }

    @Override
    public void onConnectivityChanged(Intent intent) {
        // Each connectivity broadcast re-evaluates IPv6 for the network now active.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            checkIpv6Address();
        }
    }

    @Override
    public void onSelfCheckResult(String network, List<String> addresses) {
        // Only the first address is tried; an empty or null result clears any IPv6 state for this
        // network.
        if (addresses == null || addresses.size() <= 0) {
            clearIpv6Address();
            return;
        }
        String address = addresses.get(0);
        applyIpv6Address(address);
    }

    public void deliverPacket(com.taf.UniPacket packet) {
        if (this.searchConnectionListener != null) {
            SearchStat.reportSearch("收到回包", "把packet包往下传", "SearchStreamConnection", -1);

            this.searchConnectionListener.onPacketReceived(packet);
        } else {
            SearchStat.reportSearch("收到回包", "传不下去了，mSearchConnectionListener是空的", "SearchStreamConnection", -1);
        }
    }

    /**
     * Always ends in deliverPacket. The listener gets null when pkt is null, an undecoded packet
     * when the data is empty, and a possibly partly decoded packet when decode throws.
     */
    @Override
    public void onPacketReceived(DataPacket pkt) {
        SearchStat.reportSearch("收到回包", "收到了后台回来的packet", "", -1);
        com.taf.UniPacket packet = null;
        if (pkt != null) {
            try {
                byte[] data = pkt.data;
                packet = new com.taf.UniPacket();
                if (data != null && data.length >= 1) {
                    SearchStat.reportSearch("收到回包", "data不为空并且data长度大于1", "", -1);
                    // Both the encoding and the class package must be set before decode so the
                    // reply's structures can be resolved.
                    packet.setEncodeName("UTF-8");
                    packet.setClassPackage("com.tencent.mtt.search.network.MTT");
                    packet.decode(data);
                } else {
                    SearchStat.reportSearch("收到回包", "data为空或长度小于1", "", -1);
                }
            } catch (Exception e) {
                SearchStat.reportSearch("收到回包", "解析pkt的时候出现bug", e.getMessage(), -1);
            }
        } else {
            SearchStat.reportSearch("收到回包", "pkt为空", "", -1);
        }
        deliverPacket(packet);
    }

    @Override
    public void onConnectionReady() {
        // A successful connection ends the failure sequence, so the five-round limit in
        // onConnectError starts again.
        this.failCount = 0;
        this.retryRounds = 0;
        synchronized (this.pendingPackets) {
            int size = this.pendingPackets.size() - 1;
            // Sends from the last element to the first; with the queue normally holding one
            // packet, the order rarely matters.
            while (size >= 0) {
                sendPacket(this.pendingPackets.get(size));
                size--;
            }
            this.pendingPackets.clear();
        }
        if (!TextUtils.isEmpty(this.ipv6Host) && this.ipv6Port != -1) {
            BeaconStat.report("AWNWF53_IPV6_SEARCH_SOCKET_1");
        }
        // The IPv6 check is started only after the first successful connection of this instance;
        // later changes are handled by onConnectivityChanged.
        if (!this.selfCheckStarted) {
            checkIpv6Address();
            this.selfCheckStarted = true;
        }
    }

    public boolean sendRequest(com.taf.UniPacket req) {
        // Recorded whether the packet is sent or queued.
        this.lastSendTime = System.currentTimeMillis();
        DataPacket dataPacket = new DataPacket(req.encode());
        if (isSocketReady()) {
            return sendPacket(dataPacket);
        }
        // Queued packets wait for onConnectionReady; the return value is false even though the
        // request is kept.
        // Queue the packet until the connection is ready
        synchronized (this.pendingPackets) {
            // With the flag false, any older waiting request is dropped, so only the newest is
            // sent once connected.
            if (!this.keepPendingPackets) {
                this.pendingPackets.clear();
            }
            this.pendingPackets.add(dataPacket);
        }
        scheduleConnect(0);
        return false;
    }

    @Override
    public boolean isValidLength(int length) {
        // Accepts lengths from 1 to 10239999 inclusive.
        return length > 0 && length < 10240000;
    }

    /**
     * True while the socket is ready or close has not been called; scheduleConnect makes it true
     * again after close.
     */
    public boolean isAvailable() {
        if (isSocketReady()) {
            return true;
        }
        return !this.closed;
    }

    /**
     * Unhooks the listeners so no replies or connectivity events reach this object. Resources are
     * released on a background task, and only if the socket is still ready.
     */
    public void close() {
        this.closed = true;
        this.packetListener = null;
        setCardData(null);

        ConnectivityRegistry.getInstance().removeListener(this);

        this.searchConnectionListener = null;
        if (isSocketReady()) {
            QBTask.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SearchStreamConnection.this.releaseResources();
                    return null;
                }
            });
        }
    }
}
