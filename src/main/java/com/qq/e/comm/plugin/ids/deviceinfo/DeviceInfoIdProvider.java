/*
 * One link of an IdFetchChain that answers device-info queries by numeric id. Values supplied
 * through SdkRuntime's device info are checked first; from SDK version code 260 the GlobalSetting
 * DeviceInfoSetting is also consulted. tryBoolean gives false for every id it handles, either
 * because SdkRuntime holds a value or because the setting has a value or an explicit false entry;
 * everything else is passed on. tryObject returns the SdkRuntime value, optionally encrypted
 * through DeviceInfoCrypto, or else the value from the setting. Ids 110 and 104 need version code
 * 240 and id 117 needs 250.
 */
package com.qq.e.comm.plugin.ids.deviceinfo;

import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.DeviceInfoSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.util.SdkRuntime;
import com.qq.e.comm.plugin.ids.DeviceInfoCrypto;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.stat.StatTracer;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoIdProvider extends IdFetchChain {

    /**
     * Example: id 115 with a non-empty android id gives (true, false), while id 117 at version
     * code 249 gives (false, null) even when a model is set.
     */
    private Pair<Boolean, Boolean> checkDeviceInfoAvailable(int infoId) {
        if (SdkRuntime.getDeviceInfo() != null) {
            if (infoId == 101 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getImei())) {
                return new Pair<Boolean, Boolean>(true, false);
            } else if (SDKStatus.getSDKVersionCode() >= 240 && infoId == 110 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getDeviceId())) {
                return new Pair<Boolean, Boolean>(true, false);
            } else if (infoId == 115 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getAndroidId())) {
                return new Pair<Boolean, Boolean>(true, false);
            } else if (SDKStatus.getSDKVersionCode() >= 240 && infoId == 104 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getImsi())) {
                return new Pair<Boolean, Boolean>(true, false);
            } else if (SDKStatus.getSDKVersionCode() >= 250 && infoId == 117 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getBuildModel())) {
                return new Pair<Boolean, Boolean>(true, false);
            }
        }
        return new Pair<Boolean, Boolean>(false, null);
    }


    @Override
    protected Pair<Boolean, Boolean> tryBoolean(int infoId, boolean useEncryptedValue) {
        Pair<Boolean, Boolean> checkResult = checkDeviceInfoAvailable(infoId);
        // The second != null check lets the (false, null) default fall through, while any (true,
        // false) result returns here.
        if (checkResult != null && checkResult.first != null && checkResult.first && checkResult.second != null) {
            return checkResult;
        }

        // Below version code 260 the DeviceInfoSetting is not read and the id goes on to the next
        // link.
        if (SDKStatus.getSDKVersionCode() < 260) {
            return new Pair<Boolean, Boolean>(false, null);
        }

        DeviceInfoSetting deviceInfoSetting = GlobalSetting.getDeviceInfoSetting();
        if (deviceInfoSetting == null) {
            return new Pair<Boolean, Boolean>(false, null);
        }

        if (deviceInfoSetting.getDeviceInfoValue(infoId) != null) { // 设备工厂有自己的值
            return new Pair<Boolean, Boolean>(true, false);
        } else { // 设备工厂没有自己的值时，判断是不是在设备工厂的黑名单中
            ConcurrentHashMap<Integer, Boolean> configs = deviceInfoSetting.getDeviceInfoConfig();
            if (configs != null && configs.containsKey(infoId)) { // infoId 在黑名单中
                Boolean shouldCollect = configs.get(infoId);
                // Only an explicit FALSE entry counts; a TRUE or null entry falls through to the
                // next link without recording an event.
                if (shouldCollect != null && !shouldCollect) {
                    reportDeviceInfoEvent(80104, infoId);
                    return new Pair<Boolean, Boolean>(true, false);
                }
            }
        }
        return new Pair<Boolean, Boolean>(false, null);
    }


    @Override
    protected Pair<Boolean, Object> tryObject(int infoId, boolean useEncryptedValue) {
        // SdkRuntime values take priority; fetchDeviceInfo returns (false, null) for an unknown id
        // or an empty value, and only then is the setting tried.
        if (SdkRuntime.getDeviceInfo() != null) {
            Pair<Boolean, Object> object = fetchDeviceInfo(infoId, useEncryptedValue);
            if (object != null && object.first != null && object.first) {
                return object;
            }
        }

        if (SDKStatus.getSDKVersionCode() < 260) {
            return new Pair<Boolean, Object>(false, null);
        }

        DeviceInfoSetting deviceInfoSetting = GlobalSetting.getDeviceInfoSetting();
        if (deviceInfoSetting != null && deviceInfoSetting.getDeviceInfoValue(infoId) != null) {
            // Event 80105 is recorded each time a value from the setting is used, but only while
            // DeviceInfoManager has stats turned on.
            reportDeviceInfoEvent(80105, infoId);
            Object deviceInfoValue = deviceInfoSetting.getDeviceInfoValue(infoId);
            if (deviceInfoValue.equals("tangramDeviceDefault")) { // 兜底值 tangramDeviceDefault
                // Returning handled with a null value ends the chain here, so the caller gets null
                // instead of an answer from a later link.
                return new Pair<Boolean, Object>(true, null);
            } else if (useEncryptedValue) { // 返回加密后的值，非字符串时为 null
                Object encryptedValue = null;
                if (deviceInfoValue instanceof String) {
                    // hashDeviceInfo returns null for ids outside its switch, so for example id
                    // 309 with encryption requested yields (true, null).
                    encryptedValue = hashDeviceInfo(infoId, (String) deviceInfoValue);
                }
                return new Pair<Boolean, Object>(true, encryptedValue);
            } else { // 原文
                return new Pair<Boolean, Object>(true, deviceInfoValue);
            }
        }

        return new Pair<Boolean, Object>(false, null);
    }

    private void reportDeviceInfoEvent(int eventID, int infoId) {
        // The infoId is sent as the event value, so each event shows which id triggered it.
        if (!DeviceInfoManager.getInstance().isStatEnabled()) {
            return;
        }
        StatTracer.trackEvent(eventID, infoId, new StatEvent(),
                new StatExtras());
    }

    /**
     * The caller must already have checked that SdkRuntime.getDeviceInfo() is non-null. Ids 2, 1,
     * 309, 310, 305 and 117 are returned as they are even when encryption is requested; 101, 110
     * and 104 go through DeviceInfoCrypto.encrypt and 115 through encryptAndroidId.
     */
    private Pair<Boolean, Object> fetchDeviceInfo(int infoId, boolean useEncryptedValue) {
        if (infoId == 2 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getTaid())) {
            return new Pair<Boolean, Object>(true, SdkRuntime.getDeviceInfo().getTaid());
        } else if (infoId == 1 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getOaid())) {
            return new Pair<Boolean, Object>(true, SdkRuntime.getDeviceInfo().getOaid());
        } else if (infoId == 309 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getLat())) {
            return new Pair<Boolean, Object>(true, SdkRuntime.getDeviceInfo().getLat());
        } else if (infoId == 310 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getLng())) {
            return new Pair<Boolean, Object>(true, SdkRuntime.getDeviceInfo().getLng());
        } else if (infoId == 305 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getOperator())) {
            return new Pair<Boolean, Object>(true, SdkRuntime.getDeviceInfo().getOperator());
        } else if (infoId == 101 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getImei())) {
            String imei = SdkRuntime.getDeviceInfo().getImei();
            if (useEncryptedValue) {
                imei = DeviceInfoCrypto.encrypt(imei);
            }
            return new Pair<Boolean, Object>(true, imei);
        } else if (infoId == 115 && !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getAndroidId())) {
            String androidId = SdkRuntime.getDeviceInfo().getAndroidId();
            if (useEncryptedValue) {
                androidId = DeviceInfoCrypto.encryptAndroidId(androidId);
            }
            return new Pair<Boolean, Object>(true, androidId);
        } else if (SDKStatus.getSDKVersionCode() >= 240 && infoId == 110 &&
                !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getDeviceId())) {
            String devId = SdkRuntime.getDeviceInfo().getDeviceId();
            if (useEncryptedValue) {
                devId = DeviceInfoCrypto.encrypt(devId);
            }
            return new Pair<Boolean, Object>(true, devId);
        } else if (SDKStatus.getSDKVersionCode() >= 240 && infoId == 104 &&
                !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getImsi())) {
            String imsi = SdkRuntime.getDeviceInfo().getImsi();
            if (useEncryptedValue) {
                imsi = DeviceInfoCrypto.encrypt(imsi);
            }
            return new Pair<Boolean, Object>(true, imsi);
        } else if (SDKStatus.getSDKVersionCode() >= 250 && infoId == 117 &&
                !TextUtils.isEmpty(SdkRuntime.getDeviceInfo().getBuildModel())) {
            String buildModel = SdkRuntime.getDeviceInfo().getBuildModel();
            return new Pair<Boolean, Object>(true, buildModel);
        }

        return new Pair<Boolean, Object>(false, null);
    }


    /**
     * Ids 101 to 112 use encrypt, 115 uses encryptAndroidId and 307 uses encryptModel; any other
     * id, or an empty input, gives null.
     */
    private String hashDeviceInfo(int key, String originValue) {
        if (TextUtils.isEmpty(originValue)) {
            return null;
        }
        String processedString = null;
        switch (key) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
                processedString = DeviceInfoCrypto.encrypt(originValue);
                break;
            case 115: // android_id
                processedString = DeviceInfoCrypto.encryptAndroidId(originValue);
                break;
            case 307:
                processedString = DeviceInfoCrypto.encryptModel(originValue);
                break;
        }

        return processedString;
    }

}
