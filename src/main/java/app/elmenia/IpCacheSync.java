/*
 * Keeps the report key for one network type and decides when to send device info to the server to
 * renew it. refresh is the entry point, called directly or by a status push on command 15081.
 * prepareReport gates on the key state, on the time windows in shouldRefresh and on whether the
 * stored info changed; sendRecord then sends command 2 and, on a reply carrying a key, updates
 * cachedKey, valid and storage. cachedKey and valid are shared with IpCacheSync$1, which persists
 * a reply the same way, and lastCheckTime advances on every due or forced check.
 */
package app.elmenia;

import android.content.Context;
import android.text.TextUtils;

public final class IpCacheSync {

    // 网络状态识别周期
    private static final int recoginizeInterval = 60;

    // 上报周期
    private static final int reportInterval = 720;

    /**
     * Raw key without the suffix that getKey appends. Never null after the constructor, because
     * loadCachedKey replaces a null fallback with an empty string.
     */
    public volatile String cachedKey = "";

    /**
     * 上报结果回调
     */
    public interface ResultCallback {
        void onResult(int requestId, int errCode, String key);
    }

    /**
     * True only when the key came from the stored report key or a server reply; a key taken from
     * the config fallback leaves it false, which makes isInvalid true.
     */
    volatile boolean valid = false;

    /**
     * Time of the last due or forced check in shouldRefresh; 0 means no check has happened in this
     * instance.
     */
    private volatile long lastCheckTime = 0;

    public NetworkHub hub;

    /**
     * Network type written under key_lst whenever a new key is stored.
     */
    int netType = 0;
    private Context context;

    public IpCacheSync(Context context, NetworkHub netHub, int netType) {
        this.context = context;
        hub = netHub;
        this.netType = netType;

        loadCachedKey();

        // The status push is registered only when key reporting is enabled, the same switch under
        // which shouldSkip applies.
        if (hub.channel.config.keyReportEnabled) {
            PushListener callback = new PushListener() {
                @Override
                public final Triple<Long, Integer, JceStruct2> onPush(
                long reqUin, int reqSeq, JceStruct2 resp) {
                    if (resp == null) {
                        return null;
                    }
                    StatusPush push = (StatusPush) resp;

                    // 收到状态检测结果后强制上报
                    refresh(true, push.isp);
                    // The push is handled only for its side effect; the listener returns null on
                    // both paths.
                    return null;
                }
            };

            hub.channel.registerPush(
            15081,
            new StatusPush(), callback);
        }
    }

    /**
     * Reports a change only when the old value is non-empty: ("x", "") and ("x", "y") are changes,
     * while ("", "y") and (null, "y") are not.
     */
    private static boolean isNewValue(String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty()) {
            if (newValue == null || newValue.isEmpty()) {
                return true;
            } else {
                return !oldValue.equals(newValue);
            }
        }
        return false;
    }

    private static boolean differs(int oldValue, int newValue) {
        return oldValue != newValue;
    }

    private static boolean differs(long oldValue, long newValue) {
        return oldValue != newValue;
    }

    /**
     * Unlike isNewValue, this treats null and empty as equal and flags a change in either
     * direction, so ("", "y") and ("x", null) both count.
     */
    private static boolean differs(String oldStr, String newStr) {
        if (TextUtils.isEmpty(oldStr)) {
            return !TextUtils.isEmpty(newStr);
        }
        if (TextUtils.isEmpty(newStr)) {
            return !TextUtils.isEmpty(oldStr);
        }
        return !oldStr.equals(newStr);
    }

    /**
     * Short-circuit OR over the compared fields: the first changed one ends the check. String
     * fields go through isNewValue, so a field that only becomes non-empty in newInfo is not a
     * change; field s counts only when it goes from non-empty to empty.
     */
    public static boolean reportChanged(ReportInfo oldInfo, ReportInfo newInfo) {
        return isNewValue(oldInfo.a, newInfo.a)
                || isNewValue(oldInfo.b, newInfo.b)
                || isNewValue(oldInfo.L, newInfo.L)
                || isNewValue(oldInfo.c, newInfo.c)
                || isNewValue(oldInfo.d, newInfo.d)
                || isNewValue(oldInfo.e, newInfo.e)
                || differs(oldInfo.f, newInfo.f)
                || isNewValue(oldInfo.g, newInfo.g)
                || differs(oldInfo.h, newInfo.h)
                || isNewValue(oldInfo.i, newInfo.i)
                || differs(oldInfo.j, newInfo.j)
                || differs(oldInfo.k, newInfo.k)
                || differs(oldInfo.l, newInfo.l)
                || isNewValue(oldInfo.m, newInfo.m)
                || isNewValue(oldInfo.n, newInfo.n)
                || differs(oldInfo.o, newInfo.o)
                || isNewValue(oldInfo.p, newInfo.p)
                || differs(oldInfo.q, newInfo.q)
                || differs(oldInfo.r, newInfo.r)
                || (!TextUtils.isEmpty(oldInfo.s) && TextUtils.isEmpty(newInfo.s))
                || isNewValue(oldInfo.V, newInfo.V)
                || isNewValue(oldInfo.t, newInfo.t)
                || differs(oldInfo.u, newInfo.u)
                || isNewValue(oldInfo.v, newInfo.v)
                || differs(oldInfo.w, newInfo.w)
                || differs(oldInfo.x, newInfo.x)
                || differs(oldInfo.y, newInfo.y)
                || differs(oldInfo.aa, newInfo.aa)
                || isNewValue(oldInfo.z, newInfo.z)
                || isNewValue(oldInfo.A, newInfo.A)
                || isNewValue(oldInfo.B, newInfo.B)
                || isNewValue(oldInfo.P, newInfo.P)
                || differs(oldInfo.Q, newInfo.Q)
                || isNewValue(oldInfo.R, newInfo.R)
                || isNewValue(oldInfo.E, newInfo.E)
                || differs(oldInfo.H, newInfo.H)
                || differs(oldInfo.I, newInfo.I)
                || isNewValue(oldInfo.S, newInfo.S)
                || isNewValue(oldInfo.T, newInfo.T)
                || isNewValue(oldInfo.U, newInfo.U)
                || isNewValue(oldInfo.W, newInfo.W)
                || isNewValue(oldInfo.X, newInfo.X)
                || isNewValue(oldInfo.Y, newInfo.Y)
                || isNewValue(oldInfo.Z, newInfo.Z)
                || isNewValue(oldInfo.F, newInfo.F)
                || isNewValue(oldInfo.ab, newInfo.ab)
                || isNewValue(oldInfo.G, newInfo.G)
                || isNewValue(oldInfo.C, newInfo.C)
                || isNewValue(oldInfo.D, newInfo.D)
                || isNewValue(oldInfo.ac, newInfo.ac)
                || differs(oldInfo.J, newInfo.J)
                || differs(oldInfo.ad, newInfo.ad)
                || isNewValue(oldInfo.ae, newInfo.ae)
                || isNewValue(oldInfo.af, newInfo.af)
                || isNewValue(oldInfo.ag, newInfo.ag)
                || isNewValue(oldInfo.ai, newInfo.ai)
                || isNewValue(oldInfo.aj, newInfo.aj)
                || isNewValue(oldInfo.ak, newInfo.ak)
                || isNewValue(oldInfo.al, newInfo.al)
                || isNewValue(oldInfo.am, newInfo.am)
                || isNewValue(oldInfo.an, newInfo.an)
                || isNewValue(oldInfo.ao, newInfo.ao)
                || isNewValue(oldInfo.ap, newInfo.ap)
                || differs(oldInfo.aq, newInfo.aq);
    }

    private static boolean differs(boolean oldValue, boolean newValue) {
        return oldValue != newValue;
    }

    /**
     * The configured suffix is appended only to a non-empty key, so an empty key stays empty and
     * isInvalid still treats it as missing.
     */
    public final String getKey() {
        String sourceKey = "";
        if (cachedKey != null) {
            sourceKey = cachedKey;
        }

        if (!TextUtils.isEmpty(sourceKey)) {
            return sourceKey + hub.channel.config.keySuffix;
        }
        return sourceKey;
    }

    /**
     * 加载缓存的key
     */
    public final void loadCachedKey() {
        // The stored report key wins; otherwise the config key is used as a fallback, but valid
        // stays false.
        cachedKey = hub.storage.loadReportKey();
        if (TextUtils.isEmpty(cachedKey)) {
            valid = false;
            cachedKey = hub.storage.settings.getConfigKey();
            if (cachedKey == null) {
                cachedKey = "";
            }
        } else {
            valid = true;
        }
    }

    /**
     * With key reporting enabled, reports are blocked until a non-empty key is present and valid
     * is set; with it disabled nothing is skipped here.
     */
    public final boolean shouldSkip() {
        if (this.hub.channel.config.keyReportEnabled) {
            if (this.isInvalid() == true) {
                return true;
            }
        }
        return false;
    }

    public final boolean isInvalid() {
        return TextUtils.isEmpty(this.getKey())
        || (!this.valid);
    }

    /**
     * Replaces a null field a with an empty string; a null info is returned as null.
     */
    public static ReportInfo readInfo(IpDirectStorage store) {
        ReportInfo info = store.loadCurrentInfo();

        if (info != null && info.a == null) {
            info.a = "";
        }
        return info;
    }

    /**
     * Returns the info to send, or null when nothing should go out. shouldSkip runs first, so a
     * blocked call does not advance the check window in shouldRefresh.
     */
    private ReportInfo prepareReport(boolean force, String isp) {
        if (shouldSkip()) {
            return null;
        }

        if (!shouldRefresh(force)) {
            return null;
        }

        ReportInfo newInfo = readInfo(hub.storage);
        if (newInfo == null) {
            return null;
        }

        // 临时传入的isp不需要做改变检测
        if (!TextUtils.isEmpty(isp)) {
            return newInfo;
        }

        // 改变检测
        ReportInfo lastInfo = hub.storage.loadLastReportedInfo();
        // With no previous report on record, the current info is always sent.
        if (lastInfo == null) {
            return newInfo;
        }

        // The current info is passed as the first argument, so a string field counts as changed
        // when it is non-empty now and was empty or different in the last report.
        boolean changed = reportChanged(newInfo, lastInfo);
        if (!changed) {
            // 配置中的key与当前key都不为空且不同时也需要上报
            String cfgKey = hub.storage.settings.getConfigKey();
            String key = this.getKey();
            if (!TextUtils.isEmpty(cfgKey) && !TextUtils.isEmpty(key)) {
                if (!cfgKey.equals(key)) {
                    changed = true;
                }
            }
        }

        if (!changed) {
            return null;
        }
        return newInfo;
    }

    /**
     * Returns true when a report is due. A forced call always passes and stamps both the in-memory
     * and the stored time. Otherwise the stored last report time is consulted at most once per
     * recoginizeInterval, as measured by TimeUtil.hasElapsed.
     */
    private boolean shouldRefresh(boolean force) {
        boolean stateUpdated = false;
        long now = System.currentTimeMillis();

        if (force) {
            lastCheckTime = now;
            hub.storage.saveLastReportTime(now);
            return true;
        }

        // For example, on the first unforced call lastCheckTime is 0, so the stored time is read.
        // If that is also 0 it is set to now and false is returned, so unless forced, the first
        // report waits until reportInterval has elapsed.
        if (lastCheckTime <= 0 || TimeUtil.hasElapsed(
            now, lastCheckTime, IpCacheSync.recoginizeInterval)) {
            lastCheckTime = now;

            // 距上次记录的上报时间超过上报周期才需要上报
            long recordTime = hub.storage.settings.getLastReportTime();
            if (recordTime <= 0) {
                hub.storage.saveLastReportTime(now);
            } else if (TimeUtil.hasElapsed(now, recordTime, IpCacheSync.reportInterval)) {
                hub.storage.saveLastReportTime(now);
                stateUpdated = true;
            }
        }
        return stateUpdated;
    }

    /**
     * The request carries the suffixed key and the raw config key side by side; isp may be null or
     * empty.
     */
    private ReportRequest createRecord(ReportInfo info, String isp) {
        ReportRequest request = new ReportRequest();
        request.info = info;
        request.key = getKey();
        request.configKey = hub.storage.settings.getConfigKey();
        request.isp = isp;
        return request;
    }

    private void sendRecord(ReportInfo info, String isp) {
        ReportRequest request = createRecord(info, isp);

        // Command 2 is answered with a ReportResponse, whose key the callback stores.
        this.hub.channel.send(2,
            request,
            new ReportResponse(),
            0,
            new SendCallback() {
                @Override
                public final void onFinished(int uin, int seqInc, int errCode, JceStruct2 pkg) {
                    // Any nonzero sequence or error code drops the reply silently; nothing is
                    // retried here.
                    if (seqInc != 0 || errCode != 0) {
                        return;
                    }

                    String key = pkg == null ? null : ((ReportResponse) pkg).key;
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }

                    // The raw key without the suffix is cached and saved as both report and
                    // current key, then the sent info is encoded and stored under key_g_i.
                    cachedKey = key;
                    valid = true;
                    hub.storage.settings.kv.putInt("key_lst", netType);
                    hub.storage.saveReportKey(key);
                    hub.storage.saveCurrentKey(key);

                    SettingsStore cp = hub.storage.settings;
                    if (info != null) {
                        byte[] buf = JceUtil.encode(info);
                        if (buf != null) {
                            String encoded = cp.codec.encodeToString(buf);
                            if (encoded != null) {
                                cp.kv.putString("key_g_i", encoded);
                            }
                        }
                    }
                }
            });
    }

    /**
     * A forced call skips the time window but not shouldSkip. The change check is skipped only
     * when a non-empty isp is given.
     */
    public final void refresh(boolean force, String isp) {
        ReportInfo info = prepareReport(force, isp);
        if (info == null) {
            return;
        }
        sendRecord(info, isp);
    }
}
