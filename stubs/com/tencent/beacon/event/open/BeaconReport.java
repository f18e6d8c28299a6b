// Stand-in for outside code: the Beacon analytics SDK's open API, written from its callers. It keeps
// the configuration it is given and sends nothing: no event is reported and no qimei is issued.
package com.tencent.beacon.event.open;

import android.content.Context;

import com.tencent.qimei.api.QimeiInfo;
import com.tencent.qimei.api.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry point. It keeps what the app sets; report answers that nothing was sent, and a
 * qimei request is answered at once with an empty qimei.
 */
public class BeaconReport {
    /** The error code of an event that this stand-in did not send. */
    public static final int NOT_SENT = 1;

    private static final BeaconReport INSTANCE = new BeaconReport();

    private final Map<String, String> identifiers = new HashMap<>();
    private final Map<String, String> additionalParams = new HashMap<>();
    private BeaconConfig config;
    private String appKey;
    private boolean collectProcessInfo;
    private boolean logAble;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        this.config = config;
    }

    public EventResult report(BeaconEvent event) {
        return new EventResult(NOT_SENT, "no Beacon service: " + event.code);
    }

    /**
     * No qimei is issued here, so there is none for any app key.
     */
    public QimeiInfo getQimei(String appKey) {
        return null;
    }

    public void getQimei(String appKey, Context context, a_2 listener) {
        if (listener != null) {
            listener.onQimeiDispatch(new QimeiInfo());
        }
    }

    public synchronized void setCollectProcessInfo(boolean collect) {
        this.collectProcessInfo = collect;
    }

    public synchronized void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public synchronized void setAdditionalParams(Map<String, String> params) {
        additionalParams.putAll(params);
    }

    private synchronized void set(String key, String value) {
        identifiers.put(key, value);
    }

    public void setAppVersion(String v) {
        set("appVersion", v);
    }

    public void setChannelID(String v) {
        set("channelId", v);
    }

    public void setUserID(String v) {
        set("userId", v);
    }

    public void setAndroidID(String v) {
        set("androidId", v);
    }

    public void setImei(String v) {
        set("imei", v);
    }

    public void setImsi(String v) {
        set("imsi", v);
    }

    public void setMac(String v) {
        set("mac", v);
    }

    public void setModel(String v) {
        set("model", v);
    }

    public void setWifiMacAddress(String v) {
        set("wifiMac", v);
    }

    public void setWifiSSID(String v) {
        set("wifiSsid", v);
    }

    public void setOaid(String v) {
        set("oaid", v);
    }

    public void setMeid(String v) {
        set("meid", v);
    }

    public void setImei2(String v) {
        set("imei2", v);
    }
}
