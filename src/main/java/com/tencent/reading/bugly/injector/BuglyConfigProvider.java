/*
 * Implements the Bugly configuration contract by forwarding settings to boot-time preferences, the
 * build-type check to DeviceIdentities, device info to DeviceUtils2 and native-crash notification
 * to CrashMonitor. App IDs and the package name are fixed string literals.
 */
package com.tencent.reading.bugly.injector;

import com.tencent.reading.bugly.injectee.IBuglyConfigProvider;
import com.tencent.reading.module.applifecycle.monitor.CrashMonitor;
import com.tencent.reading.nativecrash.NativeCrashCallback;
import com.tencent.reading.config.BootStartupPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Bugly配置
 *
 */
public class BuglyConfigProvider implements IBuglyConfigProvider {

    @Override
    public int getBuglySetting() {
        // Delegates to BootStartupPrefs; this class keeps no state of its own.
        return BootStartupPrefs.getBuglySetting();
    }

    @Override
    public int getBuglySwitch() {
        return BootStartupPrefs.getBuglySwitch();
    }

    @Override
    public boolean isRdmVersion() {
        return DeviceIdentities.isRdmVersion();
    }

    @Override
    public boolean isNativeCrash(Throwable e) {
        // A crash counts as native only by exception type; any other Throwable, and null, since
        // instanceof is false on null, yields false.
        return e instanceof NativeCrashCallback.NativeRuntimeException;
    }

    @Override
    public void onNativeCrash(String threadName) {
        // Passes the thread name through unchanged.
        CrashMonitor.onNativeCrash(threadName);
    }

    @Override
    public String getMobileInfo() {
        // Mobile info here is just the device model string.
        return DeviceUtils2.getDeviceModel();
    }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getBuglyMiniAppId() {
        return "YOUR_BUGLY_MINI_APP_ID";
    }

    @Override
    public String getBuglyNowAppId() {
        return "YOUR_BUGLY_NOW_APP_ID";
    }

    @Override
    public String getBuglyPushAppId() {
        return "YOUR_BUGLY_PUSH_APP_ID";
    }

    @Override
    public String getBuglyTunnelAppId() {
        return "YOUR_BUGLY_TUNNEL_APP_ID";
    }

    @Override
    public String getPackageName() {
        // Fixed literal, independent of any runtime context.
        return "com.tencent.reading";
    }
}
