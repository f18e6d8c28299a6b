/*
 * Declares the settings and hooks the device-identity layer needs from the host app. These cover
 * build and version facts, and stored IMEI, IMSI, IMSI history, UUID and phone-memory values with
 * their setters. They also cover server and push switches, OEM flags, a push-service restart and
 * info and error log upload. DeviceIdentitiesConfigProvider answers each of these through
 * ConfigPrefs and other app singletons.
 */
package com.tencent.reading.system.injectee;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IDeviceIdentitiesConfigProvider {
    String getAppName();

    long getBuildStamp();

    String getFixIMSI();

    String getFlavor();

    String getFlavorBuildType();

    String getIMEI();

    String getIMSIHistory();

    ImeiInterceptor getImeiInterceptor();

    long getPhoneMem();

    String getUUID();

    int getVersionCode();

    String getVersionName();

    boolean isAllowPush();

    boolean isDebuggableOrRdm();

    boolean isForceHttp();

    boolean isForceTestServer();

    boolean isHuaweiOem();

    boolean isOem();

    boolean isPatchVersion();

    boolean isRdmVersion();

    void restartPushService(Context context);

    void saveIMSIHistory(String str);

    void saveUUID(String str);

    void setFixIMSI(String str);

    void setIMEI(String str);

    void setPhoneMem(long j);

    void uploadLogE(String str, String str2);

    void uploadLogI(String str, String str2);
}
