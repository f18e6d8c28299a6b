// Stand-in for outside code: the Beacon analytics SDK's event entry point, written from its
// callers. Events are kept in memory until doUploadRecords; nothing is sent anywhere.
package com.tencent.beacon.event;

import android.content.Context;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.beacon.upload.TunnelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Records user-action events with the app's identity values.
 */
public class UserAction {
    private static final int MAX_PENDING = 1000;
    private static final List<Map<String, String>> sPending = new ArrayList<>();
    private static final Map<String, String> sInfo = new HashMap<>();
    private static final List<TunnelInfo> sTunnels = new ArrayList<>();
    private static boolean sInited;

    /**
     * These init overloads only set a flag in this stub; the Beacon SDK starts its reporting here.
     */
    public static synchronized void initUserAction(Context context, boolean needRealTime) {
        sInited = true;
    }

    public static synchronized void initUserAction(Context context, boolean needRealTime, int delay,
                                                   InitHandleListener listener, Object reserved) {
        sInited = true;
        if (listener != null) {
            listener.onInitEnd();
        }
    }

    /**
     * An empty body in this stub: the Beacon SDK switches its own logging by these flags.
     */
    public static void setLogAble(boolean debug, boolean showLog) {
    }

    public static void setScheduledService(ScheduledExecutorService service) {
    }

    public static synchronized void registerTunnel(TunnelInfo info) {
        if (info != null) {
            sTunnels.add(info);
        }
    }

    /** Asks for the device's QIMEI; none is issued here, so the listener is not called. */
    public static void getQimei(IAsyncQimeiListener listener) {
    }

    /**
     * Always the empty string in this stub, where the Beacon SDK gives the QIMEI it has obtained
     * for the device.
     */
    public static String getQIMEI() {
        return "";
    }

    public static String getQimeiNew() {
        return "";
    }

    public static synchronized void setChannelID(String channel) {
        sInfo.put("channel", channel);
    }

    public static synchronized void setUserID(String userId) {
        sInfo.put("userId", userId);
    }

    public static synchronized void setAppKey(String appKey) {
        sInfo.put("appKey", appKey);
    }

    public static synchronized void setOmgId(String omgId) {
        sInfo.put("omgId", omgId);
    }

    public static synchronized void setAppVersion(String version) {
        sInfo.put("appVersion", version);
    }

    public static synchronized void setAdditionalInfo(Map<String, String> info) {
        if (info != null) {
            sInfo.putAll(info);
        }
    }

    public static synchronized void initUserAction(android.app.Application app, boolean needRealTime, int delay) {
        sInited = true;
    }

    private static synchronized boolean record(String appKey, String event, boolean success, long elapse,
                                              long size, Map<String, String> params) {
        if (event == null) {
            return false;
        }
        Map<String, String> record = new HashMap<>(sInfo);
        if (params != null) {
            record.putAll(params);
        }
        record.put("event", event);
        record.put("appKey", appKey != null ? appKey : String.valueOf(sInfo.get("appKey")));
        record.put("success", String.valueOf(success));
        record.put("elapse", String.valueOf(elapse));
        record.put("size", String.valueOf(size));
        if (sPending.size() >= MAX_PENDING) {
            sPending.remove(0);
        }
        sPending.add(record);
        return true;
    }

    /**
     * The realTime and immediately flags are ignored in this stub and every event only goes to the
     * in-memory list; the SDK uses them to choose how soon the event is sent.
     */
    public static boolean onUserAction(String event, boolean success, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        return record(null, event, success, elapse, size, params);
    }

    public static boolean onUserAction(String event, boolean success, long elapse, long size,
                                       Map<String, String> params, boolean realTime, boolean immediately) {
        return record(null, event, success, elapse, size, params);
    }

    public static boolean onUserActionToTunnel(String appKey, String event, Map<String, String> params,
                                               boolean realTime, boolean immediately) {
        return record(appKey, event, true, 0, 0, params);
    }

    public static boolean onDTUserAction(Context context, String event, boolean success, long elapse, long size,
                                         Map<String, String> params, boolean realTime, boolean immediately) {
        return record(null, event, success, elapse, size, params);
    }

    public static boolean onDTUserActionToTunnel(Context context, String appKey, String event,
                                                 Map<String, String> params, boolean realTime, boolean immediately) {
        return record(appKey, event, true, 0, 0, params);
    }

    public static synchronized void flushObjectsToDB(boolean sync) {
    }

    /** Hands the recorded events on; with no server here they are dropped. */
    public static synchronized void doUploadRecords() {
        sPending.clear();
    }
}
