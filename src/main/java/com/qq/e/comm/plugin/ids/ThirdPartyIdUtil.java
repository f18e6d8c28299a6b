/*
 * Supplies a taid/oaid pair for outgoing requests, held in two volatile statics that are seeded
 * from SharedPreferences (keys "ltd" and "lod") when the class loads. getIds checks the remote
 * switches "needTAID" and "needOAID" and builds the pair from the cached values, or by asking
 * DeviceInfoManager directly when a cache is empty. It then submits refreshIds to the
 * ExecutorManager so a background task fetches both values again and writes them back to the
 * statics and to preferences. addIdsIfNeeded copies the pair into a JSON request body under one of
 * two key schemes. When isTuringEnabled is true, the values come from TuringIDService results
 * through updateFromTuringDid instead.
 */
package com.qq.e.comm.plugin.ids;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.config.ControlConfig;
import com.qq.e.comm.plugin.util.ExecutorManager;
import com.qq.e.comm.plugin.util.SdkRuntime;
import com.qq.e.comm.plugin.ids.deviceinfo.DeviceInfoManager;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.SharedPreferencedUtil;
import com.tencent.turingfd.sdk.ams.ga.ITuringDID;
import com.tencent.turingfd.sdk.ams.ga.TuringIDService;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyIdUtil {
    /**
     * The background refresh writes these and getIds reads them without a lock; volatile makes
     * each new value visible to other threads, but the two fields are not updated as one unit.
     */
    private static volatile String taid;
    private static volatile String oaid;
    /**
     * Set after logIds has printed once, so the debug log of the ids appears at most once per
     * process.
     */
    private static boolean reported = false;

    /**
     * When enabled, TuringIdManager is started before the first getIds call, and that call also
     * schedules the first background refresh.
     */
    public static void init(Context context) { // 如果图灵无效，则不初始化
        if (!isTuringEnabled()) {
            return;
        }
        TuringIdManager.getInstance().init(context);
        getIds();
    }

    static {
        // Runs before any static method body, so getIds can return a value stored by an earlier
        // process before the first refresh has finished.
        taid = loadTaid();
        oaid = loadOaid();
    }

    public static Pair<String, String> getIds() {
        GDTADManager.getInstance();
        // Both switches default to 1, so a missing config entry means the id is wanted; any other
        // value turns it off.
        boolean checkTaid = ControlConfig.getInstance().getInt(null, "needTAID", 1) == 1;
        boolean checkOaid = ControlConfig.getInstance().getInt(null, "needOAID", 1) == 1;
        // With both switches off, a stat event is logged, null is returned and no refresh is
        // scheduled; addIdsIfNeeded treats null as nothing to add.
        if (!checkTaid && !checkOaid) {
            GDTLogger.i("ThirdPartyIdUtil doesn't need turing id");
            StatTracer.trackEvent(1400002, 3, new StatEvent());
            return null;
        }

        String taidForReturn = null;
        String oaidForReturn = null;
        // An id that is switched off stays null in the pair, whereas on the Turing branch a
        // requested but unknown id becomes "" instead of null.
        if (checkTaid) {
            if (isTuringEnabled()) {
                taidForReturn = taid == null ? "" : taid;
            } else {
                // An empty cache triggers a synchronous DeviceInfoManager lookup on the calling
                // thread; a non-empty cache is returned as is and is only refreshed in the
                // background.
                if (TextUtils.isEmpty(taid)) {
                    taidForReturn = fetchTaid();
                } else {
                    taidForReturn = taid;
                }
            }
        }
        if (checkOaid) {
            if (isTuringEnabled()) {
                oaidForReturn = oaid == null ? "" : oaid;
            } else {
                if (TextUtils.isEmpty(oaid)) {
                    oaidForReturn = fetchOaid();
                } else {
                    oaidForReturn = oaid;
                }
            }
        }
        // The pair is built before refreshIds runs, so it holds the values from before this
        // refresh; a changed id only appears on a later call.
        Pair<String, String> ids = new Pair<String, String>(taidForReturn, oaidForReturn);
        // Each call that reaches this line submits its own refresh task, so frequent calls can
        // queue several refreshes.
        refreshIds();
        return ids;
    }

    /**
     * A null result or a non-zero error code (reported as event 90052 with the code) leaves the
     * cache as is; otherwise each ticket that is non-null and differs from the cached value
     * replaces it and is persisted, so a null ticket never clears a stored id.
     */
    private static void updateFromTuringDid(ITuringDID did) {
        if (!isTuringEnabled()) {
            return;
        }

        if (did == null) {
            return;
        }
        int errCode = did.getErrorCode();
        if (errCode != 0) {
            GDTLogger.e("ThridPartyIdUtil get turing id failed, code = " + errCode);
            StatTracer.trackEvent(90052, errCode, null);
            return;
        }

        String taid = did.getTAIDTicket();
        String oaid = did.getAIDTicket();
        // The static field is reached through the class name because the local variable of the
        // same name shadows it.
        if (taid != null && !taid.equals(ThirdPartyIdUtil.taid)) {
            GDTLogger.d("ThirdPartyIdUtil update taid:" + ThirdPartyIdUtil.taid + "==" + taid);
            ThirdPartyIdUtil.taid = taid;
            saveTaid(taid);
        }

        if (oaid != null && !oaid.equals(ThirdPartyIdUtil.oaid)) {
            GDTLogger.e("ThirdPartyIdUtil update oaid: " + ThirdPartyIdUtil.oaid + oaid);
            ThirdPartyIdUtil.oaid = oaid;
            saveOaid(oaid);
        }
    }


    private static String loadTaid() {
        return SharedPreferencedUtil.getString("ltd", null);
    }


    private static String loadOaid() {
        return SharedPreferencedUtil.getString("lod", null);
    }


    private static void saveTaid(String taid) {
        SharedPreferencedUtil.putString("ltd", taid);
    }


    /**
     * @param useM11Keys   // 为 true 时使用 m11/m10 键，否则使用 td/od
     * @param requestBody  // 请求体
     * @param caller       // 调用的地方
     */
    public static void addIdsIfNeeded(boolean useM11Keys, JSONObject requestBody, String caller) {
        // With a null body the method returns before calling getIds, so no refresh is scheduled.
        if (requestBody == null) {
            return;
        }
        Pair<String, String> ids = getIds();

        if (ids != null) {
            try {
                // Example: useM11Keys true writes "m11" and "m10"; false writes "td" and "od".
                String tidKey = useM11Keys ? "m11" : "td";
                String oidKey = useM11Keys ? "m10" : "od";

                // 给 requestBody 加上 taid 和 oaid
                requestBody.putOpt(tidKey, ids.first);
                // putOpt skips null values, so an id switched off in getIds leaves its key out,
                // while "" is written as an empty string.
                requestBody.putOpt(oidKey, ids.second);


                // Log 打印
                if (GDTLogger.isEnableConsoleLog()) {
                    GDTLogger.e("ThirdPartyIdUtil addTaidAndOaidIfNeeded taid: " + tidKey + ids.first);
                    GDTLogger.e("ThirdPartyIdUtil addTaidAndOaidIfNeeded oaid: " + oidKey + ids.second);
                }
                if (SdkRuntime.isDebug()) {
                    logIds(new String[]{tidKey, oidKey}, ids, caller);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A keys array of length 1 logs only the first id, and nothing at all is printed once reported
     * is set.
     */
    private static void logIds(String keys[], Pair<String, String> ids, String caller) {
        if (keys == null || ids == null) {
            return;
        }
        if (reported) {
            return;
        }

        if (keys.length >= 1 && ids.first != null) {
            GDTLogger.e("ThirdPartyIdUtil add taid to" + caller + keys[0] + "==" + ids.first);
        }
        if (keys.length >= 2 && ids.second != null) {
            GDTLogger.e("ThirdPartyIdUtil add oaid to " + caller + keys[1] + "==" + ids.second);
        }
        reported = true;
    }

    private static void saveOaid(String oaid) {
        SharedPreferencedUtil.putString("lod", oaid);
    }


    /**
     * The SDK version is read and discarded and false is returned, so callers here take their
     * non-Turing branch.
     */
    public static boolean isTuringEnabled() {
        SDKStatus.getSDKVersionCode();
        return false;
    }


    /*
     * 获取 OAID
     */
    public static String fetchOaid() {
        // Id 1 matches the oaid case in DeviceInfoIdProvider.fetchDeviceInfo.
        return DeviceInfoManager.getInstance().getString(1, false);
    }


    public static String fetchTaid() {
        // Id 2 matches the taid case in DeviceInfoIdProvider.fetchDeviceInfo.
        return DeviceInfoManager.getInstance().getString(2, false);
    }


    /*
     * 图灵可用时通过图灵获取 taid 和 oaid；否则使用设备信息中获取到的 taid 和 oaid 兜底
     */
    public static Pair<String, String> getIdsWithFallback() {
        // Unlike getIds, the fallback branch ignores the needTAID/needOAID switches and the cache,
        // and schedules no refresh.
        if (isTuringEnabled()) {
            return getIds();
        } else {
            return new Pair<>(fetchTaid(), fetchOaid());
        }
    }


    private static void refreshIds() {
        // Running on the executor keeps the lookups below, including the possibly blocking
        // getTuringDID, off the thread that called getIds.
        ExecutorManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                TuringIdManager.getInstance().refresh();
                fetchTuringIds();
            }
        });
    }


    /**
     * 通过图灵 sdk 获取 taid 和 oaid，将 taid / oaid 都保存到 sp 中
     */
    private static void fetchTuringIds() {
        // DeviceInfoManager values overwrite both statics and both preferences even when they are
        // null or empty, unlike updateFromTuringDid, which keeps the old value on null.
        if (!isTuringEnabled()) { // 图灵sdk 无效
            taid = fetchTaid();
            oaid = fetchOaid();
            saveOaid(oaid);
            saveTaid(taid);
            return;
        }

        Context context = GDTADManager.getInstance().getAppContext();
        // 获取缓存 did
        long beforeTime = System.currentTimeMillis();
        ITuringDID did = TuringIDService.getTuringDIDCached(context);
        long costTime = System.currentTimeMillis() - beforeTime;
        // A read slower than 16 ms is reported as event 90122, with the cost given in 16 ms units;
        // for example 50 ms gives 50 / 16 = 3.
        if (costTime > 16l) {
            StatTracer.trackEvent(90122, (int) costTime / 16, null);
        }
        updateFromTuringDid(did);

        // The cached result has already been applied at this point, so a main-thread caller still
        // updates from the cache; only the fresh, blocking lookup is skipped and event 90092 is
        // recorded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // called in main thread
            GDTLogger.e("can't get turing id in main thread, return null");
            StatTracer.trackEvent(90092, 0, null);
            return;
        }

        // 获取新 did
        did = TuringIDService.getTuringDID(context);
        // The fresh result goes through the same update rules as the cached one, so it only
        // overwrites an id when it is non-null and different.
        updateFromTuringDid(did);
    }
}
