/*
 * Implements BeaconService on top of the Beacon reporting SDK. init configures and starts the SDK,
 * then requests the Qimei identifier; setPrivacyConfig pushes device identifiers later; sendStat
 * and sendStatWithFlag build and report events. Device identifiers are copied into the builder or
 * the SDK only when the ReportConfig's collectProcessInfo flag is true, and null values become
 * empty strings. Both Qimei getters look the identifier up by the app key from AppConfig and
 * return null when the SDK has none. The deviceInfo field is filled by whichever of
 * applyDeviceInfo or setPrivacyConfig runs with the flag set.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.config.stat.AppConfig;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.qimei.api.QimeiInfo;
import com.tencent.qimei.api.a_2;
import com.tencent.reading.system.injector.DeviceModelSerial;

import java.util.Map;

public class BeaconAdapter implements BeaconService {
    DeviceInfo deviceInfo;

    /**
     * Turns null into an empty string so that each SDK setter gets a non-null value.
     */
    private String orEmpty(String s) {
        return s != null ? s : "";
    }

    @Override
    public String getQimei2() {
        // Returns null when the SDK holds no Qimei for that app key.
        QimeiInfo qimeiInfo = BeaconReport.getInstance().getQimei(AppConfig.getInstance().getAppKey());
        if (qimeiInfo != null) {
            return qimeiInfo.getQimei();
        }
        return null;
    }

    @Override
    public String getQimei36() {
        QimeiInfo qimeiInfo = BeaconReport.getInstance().getQimei(AppConfig.getInstance().getAppKey());
        if (qimeiInfo != null) {
            return qimeiInfo.getQimei3();
        }
        return null;
    }

    @Override
    public void init(Context context, boolean debug, String appkey, String appVersion,
                     String channelId, ReportConfig rc,
                     final a_2 onTokenReceiveListener) {
        // Qimei initialisation inside the config is turned off; the identifier is requested
        // explicitly as the last step of init, after start.
        BeaconConfig.Builder builder = BeaconConfig.builder().setNeedInitQimei(false);
        // Identifiers must go into the builder before build(), because the built config is what
        // start receives.
        applyDeviceInfo(rc, builder);
        BeaconConfig config = builder.build();
        // The flag is set on the SDK instance as well as deciding whether identifiers went into
        // the builder.
        BeaconReport.getInstance().setCollectProcessInfo(rc.collectProcessInfo);
        BeaconReport.getInstance().setAppVersion(appVersion);
        //是否允许日志输出
        BeaconReport.getInstance().setLogAble(debug);
        BeaconReport.getInstance().setChannelID(channelId);
        //开始初始化sdk
        BeaconReport.getInstance().start(context, appkey, config);
        BeaconReport.getInstance().getQimei(appkey, context, onTokenReceiveListener);
    }

    @Override
    public void setPrivacyConfig(ReportConfig rc) {
        // Identifiers are pushed only when collection is allowed; when the flag is false nothing
        // is set here, but the flag itself still reaches the SDK below.
        if (rc.collectProcessInfo) {
            // BeaconBootstrap is initialised before DeviceInfo.getInstance() is read, the same
            // order applyDeviceInfo uses.
            BeaconBootstrap.getInstance().init();
            deviceInfo = com.tencent.mtt.external.beacon.DeviceInfo.getInstance();
            BeaconReport.getInstance().setAndroidID(orEmpty(DeviceUtils2.getAndroidId(ContextHolder.getAppContext())));
            BeaconReport.getInstance().setImei(orEmpty(deviceInfo.imei));
            BeaconReport.getInstance().setImsi(orEmpty(deviceInfo.imsi));
            BeaconReport.getInstance().setMac(orEmpty(deviceInfo.macAddress));
            BeaconReport.getInstance().setModel(orEmpty(DeviceModelSerial.getModel()));

            BeaconReport.getInstance().setWifiMacAddress(orEmpty(deviceInfo.bssid));
            BeaconReport.getInstance().setWifiSSID(orEmpty(deviceInfo.ssid));

            BeaconReport.getInstance().setOaid(orEmpty(deviceInfo.qmspId));
            BeaconReport.getInstance().setMeid(orEmpty(deviceInfo.meid));
            BeaconReport.getInstance().setImei2(orEmpty(deviceInfo.imei2));
        }
        // Runs on both branches, so switching collection off is still passed to the SDK.
        BeaconReport.getInstance().setCollectProcessInfo(rc.collectProcessInfo);
    }

    /**
     * Writes the same identifier set as setPrivacyConfig, but into the config builder used at
     * start; does nothing when collection is off.
     */
    void applyDeviceInfo(ReportConfig rc, BeaconConfig.Builder builder) {
        if (rc.collectProcessInfo) {
            BeaconBootstrap.getInstance().init();
            deviceInfo = com.tencent.mtt.external.beacon.DeviceInfo.getInstance();
            builder.setAndroidID(orEmpty(DeviceUtils2.getAndroidId(ContextHolder.getAppContext())))
                    .setImei(orEmpty(deviceInfo.imei))
                    .setImsi(orEmpty(deviceInfo.imsi))
                    .setMac(orEmpty(deviceInfo.macAddress))
                    .setModel(orEmpty(DeviceModelSerial.getModel()))
                    .setWifiMacAddress(orEmpty(deviceInfo.bssid))
                    .setWifiSSID(orEmpty(deviceInfo.ssid))
                    .setOaid(orEmpty(deviceInfo.qmspId))
                    .setMeid(orEmpty(deviceInfo.meid))
                    .setImei2(orEmpty(deviceInfo.imei2));
        }
    }

    @Override
    public void setUserId(String userId) {
        BeaconReport.getInstance().setUserID(userId);
    }

    @Override
    public void setExtraInfo(Map<String, String> stringStringMap) {
        // A null map is ignored and the SDK is not called.
        if (stringStringMap != null) {
            BeaconReport.getInstance().setAdditionalParams(stringStringMap);
        }
    }

    @Override
    public boolean sendStat(String eventName, boolean isSucc, String appkey,
                            Map<String, String> params) {
        // Always reported as a REALTIME event under the given app key.
        BeaconEvent event = BeaconEvent.builder()
                .withCode(eventName).withParams(params).withIsSucceed(isSucc)
                .withType(EventType.REALTIME).withAppKey(appkey)
                .build();
        EventResult result = BeaconReport.getInstance().report(event);
        // A null result from report counts as failure, so both null and unsuccessful results give
        // false.
        return result != null && result.isSuccess();
    }

    @Override
    public boolean sendStatWithFlag(String eventName, boolean isSucc, String appkey,
                                    Map<String, String> params, boolean realtime) {
        // realtime=false maps to EventType.NORMAL; for example, sendStatWithFlag(name, true, key,
        // p, true) builds the same event as sendStat(name, true, key, p).
        BeaconEvent event = BeaconEvent.builder()
                .withCode(eventName).withParams(params).withIsSucceed(isSucc)
                .withType(realtime ? EventType.REALTIME : EventType.NORMAL).withAppKey(appkey)
                .build();
        EventResult result = BeaconReport.getInstance().report(event);
        return result != null && result.isSuccess();
    }
}
