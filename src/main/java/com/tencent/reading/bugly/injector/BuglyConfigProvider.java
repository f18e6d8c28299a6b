package com.tencent.reading.bugly.injector;

import com.tencent.reading.bugly.injectee.IBuglyConfigProvider;
import com.tencent.reading.module.applifecycle.monitor.CrashMonitor;
import com.tencent.reading.nativecrash.NativeCrashCallback;
import com.tencent.reading.startup.boot.StartupBootConfig;
import com.tencent.reading.system.DeviceInfoProvider;
import com.tencent.reading.system.RdmVersionChecker;

/**
 * Bugly配置
 *
 */
public class BuglyConfigProvider implements IBuglyConfigProvider {

    @Override
    public int getBuglySetting() {
        // Delegates to StartupBootConfig; this class keeps no state of its own.
        return StartupBootConfig.getBuglySetting();
    }

    @Override
    public int getBuglySwitch() {
        return StartupBootConfig.getBuglySwitch();
    }

    @Override
    public boolean isRdmVersion() {
        return RdmVersionChecker.isRdmVersion();
    }

    @Override
    public boolean isNativeCrash(Throwable e) {
        // Only this exception type counts as native. Any other Throwable, and null, gives false.
        return e instanceof NativeCrashCallback.NativeRuntimeException;
    }

    @Override
    public void onNativeCrash(String threadName) {
        // Forwards the thread name to CrashMonitor; nothing is recorded here.
        CrashMonitor.onNativeCrash(threadName);
    }

    @Override
    public String getMobileInfo() {
        return DeviceInfoProvider.getInstance().getMobileInfo();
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
        // Hard-coded rather than read from the running context, so it must be updated here if the
        // package changes.
        return "com.tencent.reading";
    }
}
