/*
 * Supplies the host app's answers to the device-identity configuration interface. Build and
 * version facts are fixed constants, and the IMEI, IMSI, IMSI history, UUID and phone memory are
 * read and written through ConfigPrefs. The server switches come from a system property, and the
 * push switch comes from the settings object in FontSizeSetting. The OEM flags come from
 * OemConfig. Debug state, push restart and log upload are delegated to DebugHelperService, the
 * IPushService found through AppManifest, and LogUploader. No state is kept here, so each call
 * reflects the backing store at that moment.
 */
package com.tencent.reading.system.injector;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.Constants;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider;
import com.tencent.reading.system.injectee.ImeiInterceptor;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class DeviceIdentitiesConfigProvider implements IDeviceIdentitiesConfigProvider {
    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getAppName() {
        // The app name is whatever Constants.sPendingTag holds when this is called.
        return Constants.sPendingTag;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public long getBuildStamp() {
        return 1654854177038L;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getFlavor() {
        return "standard_Normal_";
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getFlavorBuildType() {
        return "standard_";
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public int getVersionCode() {
        return 7520;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getVersionName() {
        return "7.5.20";
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isOem() {
        // Reads the forceFlag field of the OemConfig singleton, the same object isHuaweiOem reads.
        return OemConfig.getInstance().forceFlag;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isPatchVersion() {
        return false;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isRdmVersion() {
        return false;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getIMEI() {
        // The IMEI and IMSI getters and setters pass straight through to ConfigPrefs, so readers
        // and writers share one stored value.
        return ConfigPrefs.getImei();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void setIMEI(String str) {
        ConfigPrefs.setImei(str);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getFixIMSI() {
        return ConfigPrefs.getImsi();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void setFixIMSI(String str) {
        ConfigPrefs.setImsi(str);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getIMSIHistory() {
        return ConfigPrefs.getImsiHistory();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public long getPhoneMem() {
        return ConfigPrefs.getConfigPhoneMem();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void setPhoneMem(long j) {
        ConfigPrefs.setConfigPhoneMem(j);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void saveIMSIHistory(String str) {
        // Saving goes through ConfigPrefs.appendImsiHistory while reading uses getImsiHistory, so
        // the stored format is decided by ConfigPrefs.
        ConfigPrefs.appendImsiHistory(str);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public String getUUID() {
        return ConfigPrefs.getGlobalUuid();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void saveUUID(String str) {
        ConfigPrefs.setGlobalUuid(str);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isForceTestServer() {
        // Any value of the content.server system property, even an empty one, turns this on.
        // isForceHttp tests the same property, so the two switches are always equal.
        return System.getProperty("content.server") != null;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isForceHttp() {
        return System.getProperty("content.server") != null;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isAllowPush() {
        // Push permission is read from the isIfPush flag of the settings info held by
        // FontSizeSetting.
        return FontSizeSetting.getInstance().getSettingInfo().isIfPush();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isDebuggableOrRdm() {
        return DebugHelperService.PROXY.get().isDebuggableOrRdm();
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public boolean isHuaweiOem() {
        // Reports OemConfig's firstRun field.
        return OemConfig.getInstance().firstRun;
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void restartPushService(Context context) {
        // Looks up IPushService through AppManifest on every call and restarts the assist service
        // on whatever implementation is returned.
        AppManifest.getInstance().queryService(IPushService.class).restartAssistService(context);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public ImeiInterceptor getImeiInterceptor() {
        // A new interceptor is created on each call. It reads the debug flags when intercept
        // runs, so toggling simulate-new-user applies to the next interception.
        return new ImeiInterceptor() {
            @Override // com.tencent.reading.system.injectee.ImeiInterceptor
            public String intercept(String str) {
                // While simulate-new-user is on, every IMEI passed in is replaced by the
                // configured simulated IMEI. Otherwise the input is returned unchanged.
                return DebugHelperService.PROXY.get().getIsSimulateNewUser() ? DebugHelperService.PROXY.get().getSimulateImei() : str;
            }
        };
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void uploadLogI(String str, String str2) {
        // Info and error uploads map to LogUploader.logInfo and logError, with the tag and message
        // passed through as given.
        LogUploader.logInfo(str, str2);
    }

    @Override // com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider
    public void uploadLogE(String str, String str2) {
        LogUploader.logError(str, str2);
    }
}
