/*
 * Keeps server-pushed address lists per network, picks which address families to use, and reports
 * the device's address stack. A 10162 push is stored by handleIpResponse under a key from buildKey
 * for its network type, with the IPv6 list under that key plus _ipv6, and is acknowledged.
 * fillAddresses later reads those records for the current network and falls back to the channel's
 * own and backup lists when they are missing or expired. computeStack sets the stack value that
 * fillAddresses and getStack use, a 10171 push sets the interval that throttles scheduleIpReport,
 * and a network change clears hasRequested and retryCount.
 */
package app.elmenia;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class IpStackManager implements IpListProvider {

    IpDirectStorage store;

    public NetworkHub hub;

    Context context;

    /**
     * Bound to the channel's looper, so the work posted by scheduleIpReport runs on that looper's
     * thread.
     */
    private Handler handler;

    /**
     * While true, computeStack returns 4 without detection; each network change resets it to
     * false.
     */
    boolean hasRequested = false;

    public long lastRequest = 0;

    int retryCount = 0;

    /**
     * 0 means not computed yet; computeStack never returns 0, so after its first call getStack
     * serves this value.
     */
    private int cachedStack = 0;

    /**
     * Wall-clock time of the last stack report sent, 0 before the first; updated only when a
     * report actually goes out.
     */
    long lastSendTime = 0;

    /**
     * Minimum seconds between stack reports, set by a 10171 push or read lazily from storage key
     * key_i_r_f_l.
     */
    int intervalSeconds = 0;

    public IpStackManager(Context context, IpDirectStorage keyValueStorage, NetworkHub hub) {
        this.context = context;
        this.store = keyValueStorage;
        this.hub = hub;
        this.handler = new Handler(this.hub.channel.getLooper());

        NetworkMonitor statusMon = NetworkMonitor.getInstance();
        NetworkMonitor.Listener listener = new NetworkMonitor.Listener() {
            @Override
            public final void onNetworkChanged() {
                hasRequested = false;
                retryCount = 0;
            }

            @Override
            public final void onNetworkLost() {
            }
        };
        // Registration happens under the monitor's lock and skips a listener that is already
        // present.
        synchronized (statusMon.lock) {
            if (!statusMon.listeners.contains(listener)) {
                statusMon.listeners.add(listener);
            }
        }

        NetChannel factory = this.hub.channel;
        PushListener callback = new PushListener() {
            @Override
            public final Triple<Long, Integer, JceStruct2> onPush(
            long reqUin, int reqSeq, JceStruct2 resp) {
                if (resp == null) {
                    return null;
                }

                // The second argument selects the push type. A 10162 list is stored, then returned
                // as a triple with command 161 and an ack that echoes the push id.
                if (reqSeq == 10162) {
                    IpStackManager.this.handleIpResponse((IpListPush) resp);
                    IpListAck respData = new IpListAck();
                    respData.id = ((IpListPush) resp).id;
                    return new Triple<>(
                    reqUin, 161, respData);
                } else if (reqSeq == 10171) {
                    ReportIntervalPush o = (ReportIntervalPush) resp;
                    // Only a positive interval is kept and persisted, but a report is scheduled in
                    // either case.
                    if (o.interval > 0) {
                        IpStackManager.this.intervalSeconds = o.interval;
                        IpDirectStorage store = IpStackManager.this.store;
                        store.settings.kv.putInt("key_i_r_f_l", o.interval);
                    }
                    IpStackManager.this.scheduleIpReport();
                }
                return null;
            }
        };

        factory.registerPush(10162,
            new IpListPush(), callback);
        factory.registerPush(10171,
            new ReportIntervalPush(), callback);
    }

    /**
     * Copies dest, then merges in the channel's converted list for the family. With fewer than two
     * cached entries the channel addresses go at the end; otherwise they are inserted after the
     * first cached one. For example, cached [a, b, c] and channel [x, y] give [a, x, y, b, c],
     * while cached [a] gives [a, x, y].
     */
    private List<String> appendAddresses(
            List<String> dest,
            boolean ipv6) {
        List<String> tmp = dest;
        List<String> incr = new ArrayList<>();

        if (tmp != null && tmp.size() > 0) {
            incr.addAll(tmp);
        }

        NetChannel ref = this.hub.channel;
        List<String> flat = (ipv6 ?
                ref.getIpv6List() :
                ref.getIpv4List());

        int buffer = incr.size();
        List<String> newList = IpRecord.toAddressList(flat, true);
        if (buffer < 2) {
            incr.addAll(newList);
        } else {
            incr.addAll(1, newList);
        }

        return incr;
    }

    /**
     * Builds the per-network storage key from the package name, _st plus the server tag, then
     * wifi_ with the Wi-Fi id for network type 1, or apn_ with the type otherwise. For example,
     * package p, tag 3 and type 2 give p_st3_apn_2.
     */
    final String buildKey(int networkType) {
        String key = "";
        NetworkHub hub = this.hub;

        key += hub.channel.config.packageName;

        hub = this.hub;
        key += "_" + "st" + hub.channel.config.serverTag + "_";
        if (networkType == 1) {
            key += "wifi_" + WifiUtil.getWifiId();
        } else {
            key += "apn_" + networkType;
        }
        return key;
    }

    /**
     * Returns the stored record only while it is valid; an invalid one is overwritten with an
     * empty entry and null is returned.
     */
    private IpRecord getValidRecord(String key) {
        IpRecord valDist = this.store.loadIpRecord(key);
        if (valDist != null) {
            if (valDist.isValid()) {
                return valDist;
            }
            this.store.saveIpRecord(key, 0, null);
        }
        return null;
    }

    /**
     * Uses the stored preference unless NetworkState.type is 4 or the preference is -1, in which
     * case 2 is returned.
     */
    public static int getNetworkStack() {
        if (4 != NetworkState.type) {
            int ipStack = StackPreference.read(SdkEnv.context);
            if (-1 != ipStack) {
                return ipStack;
            }
        }
        return 2;
    }

    @Override
    public final int getStack() {
        if (cachedStack != 0) {
            return cachedStack;
        }

        return computeStack();
    }

    final String getCacheKey() {
        return this.buildKey(NetworkUtil.getNetworkType(context));
    }

    /**
     * A push with zero id, zero ttl and no addresses is ignored. Otherwise both lists are stored
     * with the same expiry, replacing any earlier records for that network.
     */
    final void handleIpResponse(IpListPush response) {
        if (response != null && response instanceof IpListPush) {
            IpListPush info = (IpListPush) response;

            if (info.id != 0 || info.ttl != 0
                    || info.ipv4List != null && info.ipv4List.size() != 0
                    || info.ipv6List != null && info.ipv6List.size() != 0) {
                // ttl is in seconds; the 1000L factor makes the product a long, so a large ttl
                // does not overflow int.
                long expiry = System.currentTimeMillis() + info.ttl * 1000L;

                List<String> ipv4List = IpRecord.toAddressList(info.ipv4List, false);
                List<String> ipv6List = IpRecord.toAddressList(info.ipv6List, false);

                IpRecord ipv4Record = new IpRecord(expiry, ipv4List);
                IpRecord ipv6Record = new IpRecord(expiry, ipv6List);

                int getInfoType = info.networkType;
                int currentMode = NetworkUtil.getNetworkType(this.context);

                String ipv4Key, ipv6Key;

                // Both branches store under buildKey of the push's network type; the first reaches
                // it through getCacheKey because that type is the current one.
                if (getInfoType == currentMode) {
                    ipv4Key = getCacheKey();

                    this.store.saveIpRecord(ipv4Key, ipv4Record.expireTime, ipv4Record.ips);

                    ipv6Key = ipv4Key + "_" + "ipv6";
                    this.store.saveIpRecord(ipv6Key, ipv6Record.expireTime, ipv6Record.ips);
                } else {
                    ipv4Key = buildKey(getInfoType);

                    this.store.saveIpRecord(ipv4Key, ipv4Record.expireTime, ipv4Record.ips);

                    ipv6Key = ipv4Key + "_" + "ipv6";
                    this.store.saveIpRecord(ipv6Key, ipv6Record.expireTime, ipv6Record.ips);
                }

                // After storing, a broadcast limited to this app's package and the SDK permission
                // announces the update with the package and instance names. Any failure while
                // sending it is swallowed, and the stored records stay in place.
                Context context = this.context;
                try {
                    String action = "a.ip." + "l" + "." + "p";
                    Intent intent = new Intent(action);
                    intent.setPackage(context.getPackageName());

                    intent.putExtra(
                        "sharkPkg", hub.channel.config.packageName);

                    intent.putExtra(
                        "instanceName", hub.channel.config.instanceName);

                    context.sendBroadcast(intent,
                        SdkEnv.getPermission());
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Posts the report check to the channel's looper. Nothing is sent while the IPv6 switch is
     * off, while the report list is empty, or before the interval has passed since the last send.
     */
    public final void scheduleIpReport() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (!hub.channel.config.switches.getIpv6Switch().isOn()) {
                    return;
                }

                List<String> ipList = hub.channel.getReportIpList();
                if (ipList == null || ipList.size() == 0) {
                    return;
                }

                if (intervalSeconds == 0) {
                    intervalSeconds = store.settings.kv
                    .getInt("key_i_r_f_l");
                }
                int obt = intervalSeconds;

                long currentTimeMs = System.currentTimeMillis();

                // For example, with a 600 s interval and a send at time T, a run at T + 300000 ms
                // returns without sending, and one after T + 600000 ms proceeds.
                if (lastSendTime == 0 || currentTimeMs - lastSendTime > obt * 1000) {
                    int ipStatus = IpStackDetector.detect();
                    // Detection results 1 and 2 abort without stamping lastSendTime, so the next
                    // scheduled run tries again.
                    if (ipStatus == 1 || ipStatus == 2) {
                        return;
                    }
                    lastSendTime = currentTimeMs;

                    StackReport request = new StackReport();
                    int networkStack = computeStack();
                    request.stack = networkStack;
                    request.extra = "localIPStack=" + ipStatus;

                    // The reply is ignored, so the report is sent without any follow-up.
                    hub.channel.send(
                    993,
                        request,
                        new StackReportResponse(),
                        2560,
                        new SendCallback() {
                            @Override
                            public final void onFinished(int cmd, int seq, int reserved, JceStruct2 jce) {
                            }
                        });
                }
            }
        });
    }

    /**
     * Fills the two output lists and returns true only when the cached records needed for the
     * current stack are valid. Otherwise it adds the channel's configured and backup lists and
     * returns false. The outputs are appended to, not cleared.
     */
    @Override
    public final boolean fillAddresses(List<String> ipv4Out, List<String> ipv6Out) {
        int networkStack = this.computeStack();
        String key = this.getCacheKey();
        IpRecord valDist = this.getValidRecord(key);

        String ipv6Key = key + "_" + "ipv6";
        IpRecord ipv6Item = this.getValidRecord(ipv6Key);

        // Stack 4 needs only the IPv4 record, stack 3 only the IPv6 record, and any other value
        // needs both.
        boolean recordsValid = (networkStack == 4 ?
                valDist != null && valDist.isValid() :
                (networkStack == 3 ? ipv6Item != null && ipv6Item.isValid() : valDist != null && valDist.isValid() && ipv6Item != null && ipv6Item.isValid()));
        if (recordsValid) {
            // Stacks 1 and 3 put IPv6 addresses in the first list, and stack 1 also puts IPv4 in
            // the second. Stack 2 keeps each family in its own list, and stack 4 fills IPv4 only.
            if (networkStack == 1) {
                ipv4Out.addAll(this.appendAddresses(ipv6Item.ips, true));
                ipv6Out.addAll(this.appendAddresses(valDist.ips, false));
            } else if (networkStack == 2) {
                ipv4Out.addAll(this.appendAddresses(valDist.ips, false));
                ipv6Out.addAll(this.appendAddresses(ipv6Item.ips, true));
            } else if (networkStack == 3) {
                ipv4Out.addAll(this.appendAddresses(ipv6Item.ips, true));
            } else {
                ipv4Out.addAll(this.appendAddresses(valDist.ips, false));
            }

            return true;
        }

        // The fallback uses the same family placement as above, with the channel's primary list
        // first and its backup list after.
        if (networkStack != 1) {
            if (networkStack != 2) {
                if (networkStack != 3) {
                    List<String> ipv4List = ipv4Out;
                    NetChannel addrSource = this.hub.channel;
                    ipv4List.addAll(addrSource.getIpv4List());
                    ipv4Out.addAll(this.hub.channel.getIpv4BackupList());
                } else {
                    List<String> ipv6List = ipv4Out;
                    NetChannel addrSource = this.hub.channel;
                    ipv6List.addAll(addrSource.getIpv6List());
                    ipv4Out.addAll(this.hub.channel.getIpv6BackupList());
                }
            } else {
                ipv4Out.addAll(this.hub.channel.getIpv4List());
                ipv4Out.addAll(this.hub.channel.getIpv4BackupList());
                ipv6Out.addAll(this.hub.channel.getIpv6List());
                ipv6Out.addAll(this.hub.channel.getIpv6BackupList());
            }
        } else {
            ipv4Out.addAll(this.hub.channel.getIpv6List());
            ipv4Out.addAll(this.hub.channel.getIpv6BackupList());
            ipv6Out.addAll(this.hub.channel.getIpv4List());
            ipv6Out.addAll(this.hub.channel.getIpv4BackupList());
        }

        return false;
    }

    /**
     * Maps detection to a stack: result 2 gives 3, result 3 gives 1, and anything else gives 4.
     * hasRequested or a disabled IPv6 switch forces 4. Every path stores its result in
     * cachedStack.
     */
    public final int computeStack() {
        if (this.hasRequested) {
            this.cachedStack = 4;
            return this.cachedStack;
        }

        if (!this.hub.channel.config.switches.getIpv6Switch().isOn()) {
            this.cachedStack = 4;
            return this.cachedStack;
        }

        int detectedStack = IpStackDetector.detect();
        int stackResult = 4;
        if (detectedStack == 2) {
            stackResult = 3;
        } else if (detectedStack == 3) {
            stackResult = 1;
        }

        this.cachedStack = stackResult;
        return this.cachedStack;
    }
}
