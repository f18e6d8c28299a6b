/*
 * Singleton that gathers device and app identification pairs once and caches them.
 * sendCommonParams hands the thread pool a provider that copies the cached set and adds per-call
 * values, such as identifiers, session fields and optional tickets, at the moment the provider is
 * asked. The cached map is built by the first getCommonParams call and is never rebuilt.
 */
package com.tencent.reading.startup.boot;

import android.text.TextUtils;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.circle.UserSessionManager;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.task.WupTaskSender;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    private static final CommonParams INSTANCE = new CommonParams();
    /**
     * Null until the first getCommonParams call. After that it holds the first-built values for
     * the rest of the process.
     */
    private Map<String, String> commonParams;

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    private Map<String, String> buildCommonParams() {
        long startTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("qb_qua", ParamsFacade.getQuaString());
        params.put("devid", DeviceIdentities.getImei());
        params.put("store", DeviceUtils2.getChannel());
        params.put("apptype", "android");
        // android_id and uid both come from getUuid, so the two keys always carry the same value.
        params.put("android_id", DeviceIdentities.getUuid());
        params.put("mac", DeviceUtils2.getPlaceholderId());
        params.put("uid", DeviceIdentities.getUuid());
        params.put("screen_width", String.valueOf(DeviceUtils2.getScreenShortSide()));
        params.put("screen_height", String.valueOf(DeviceUtils2.getScreenLongSide()));
        params.put("hw", DeviceUtils2.getManufacturer() + "_" + DeviceUtils2.getDeviceModel());
        params.put("appversion", DeviceIdentities.getVersionName());
        // fixChannel is omitted entirely, not sent empty, when the channel name is null or empty.
        if (!TextUtils.isEmpty(DeviceUtils2.getChannelName())) {
            params.put("fixChannel", DeviceUtils2.getChannelName());
        }
        long endTime = System.currentTimeMillis();
        return params;
    }

    public Map<String, String> getCommonParams() {
        if (commonParams == null) {
            commonParams = buildCommonParams();
        }
        return commonParams;
    }

    public void sendCommonParams() {
        ThreadPoolHelper.dispatchHttpTask(new WupTaskSender.ContextProvider() {
            @Override
            public Map<String, String> getContext() {
                final long startTime = System.currentTimeMillis();
                // Copies into a fresh map so the per-call keys below never leak into the cached
                // commonParams.
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonParams.this.getCommonParams());
                params.put("imsi", DeviceIdentities.getFixImsi());
                params.put("qimei", BeaconManager.getInstance().getUin());
                params.put("QIMEI36", BeaconManager.getInstance().getQimei());
                params.put("kb_qbid", QbIdManager.getQbId());
                params.put("qb_guid", GuidManager.getInstance().getGuidString());
                // Session fields are read on every getContext call, so a login change after
                // startup is reflected in the next send.
                UserSession userSession = UserSessionManager.getUserSession();
                params.put("session_key", userSession.sSessionKey);
                params.put("session_auth", userSession.sSessionAuth);

                String sensorTicket = TaidManager.getInstance().getSensorTicket();
                // tu_openid and oaid are added only when non-empty. Otherwise the key is absent
                // rather than empty.
                if (!TextUtils.isEmpty(sensorTicket)) {
                    params.put("tu_openid", sensorTicket);
                }

                String oaid = TaidManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put("oaid", oaid);
                }
                return params;
            }
        });
    }
}
