/*
 * Contract supplying crash-reporting configuration to the Bugly integration: on/off settings, a
 * build-type flag, native-crash detection and its callback, device info, several Bugly app IDs and
 * the package name.
 */
package com.tencent.reading.bugly.injectee;

import com.tencent.common.manifest.annotation.Service;

/**
 * Bugly配置
 *
 */
@Service
public interface IBuglyConfigProvider {

    /**
     * bugly的开关
     */
    int getBuglySetting();

    int getBuglySwitch();

    /**
     * 是否是rdm版
     */
    boolean isRdmVersion();

    /**
     * 是否是bugly能够捕获的c++的crash
     */
    boolean isNativeCrash(Throwable e);

    /**
     * Receives the name of the thread on which a native crash was seen.
     */
    void onNativeCrash(String threadName);

    String getMobileInfo();

    String getBuglyAppId();

    String getBuglyMiniAppId();

    String getBuglyNowAppId();

    String getBuglyPushAppId();

    String getBuglyTunnelAppId();

    String getPackageName();
}
