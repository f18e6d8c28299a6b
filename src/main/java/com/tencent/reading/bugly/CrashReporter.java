/*
 * Holds the single crash reporting setup for the process. The lazily created instance picks a
 * version label, chooses an app id and scene tag by process type, and builds the SDK strategy with
 * a BuglyCrashCallback and ANR and native flags read from startup settings. Three seconds later it
 * applies the channel, user id and scene tag. The static entry points create the instance only
 * when the stored switch is non-zero. Instance methods report caught exceptions, sending timeouts
 * in the main process to the push service, and can tag a report with a package name that reverts
 * five seconds after the latest tagged report.
 */
package com.tencent.reading.bugly;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.config.StartupSpHelper;
import com.tencent.reading.nativecrash.NativeCrashCallback;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.concurrent.TimeoutException;

public class CrashReporter {

    /**
     * enable sets this whether or not reporting is switched on.
     */
    public static volatile boolean sAppStarted = false;

    /**
     * The holder class is initialised on the first getInstance call, so the constructor and SDK
     * setup run once, lazily, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {

        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    /**
     * Any failure is swallowed, which leaves the instance in place without the SDK initialised.
     */
    private CrashReporter() {
        try {
            // The debuggable and RDM checks below run afterwards, so either one replaces the patch
            // label with "debug".
            appVersion = DeviceIdentities.isPatchVersion() ? "7.5.20p" : "7.5.20";

            if (DeviceUtils2.isDebuggable()) {
                appVersion = "debug";
            }

            if (DeviceIdentities.isRdmVersion()) {
                appVersion = "debug";
            }

            initCrashReport();
        } catch (Throwable e) {
            //
        }
    }

    private CrashReport.UserStrategy buildStrategy() {
        // Must run first: it overwrites the field defaults that the two monitor setters below
        // read.
        loadConfigFlags();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppGlobals.getApplication());
        strategy.setAppVersion(appVersion);
        strategy.setAppReportDelay(appReportDelay);

        strategy.setEnableANRCrashMonitor(enableAnrCrashMonitor);
        strategy.setEnableNativeCrashMonitor(enableNativeCrashMonitor);

        // crash回调
        strategy.setCrashHandleCallback(new BuglyCrashCallback());

        return strategy;
    }

    public static CrashReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void setAppForeground(boolean appForeground) {
        if (!isCrashReportEnabled()) {
            return;
        }
        // Makes sure the SDK has been initialised before the foreground state is passed to it.
        getInstance();
        CrashReport.setIsAppForeground(AppGlobals.getApplication(), appForeground);
    }

    private static boolean isCrashReportEnabled() {
        // Any non-zero value enables reporting, negative values included.
        return StartupSpHelper.getBuglySwitch() != 0;
    }

    public static void enable() {
        if (isCrashReportEnabled()) {
            getInstance();
        }
        sAppStarted = true;
    }

    private void initCrashReport() {
        int tag = 1;
        String appId = "";

        // The checks run in order, so a process that matches several types takes the first match.
        // Unmatched processes share the main app id but get their own tag.
        if (AppUtils2.isPushProcess()) {
            tag = 46367;
            appId = "BUGLY_APP_ID_PUSH";
        } else if (AppUtils2.isNowliveProcess()) {
            tag = 46368;
            appId = "BUGLY_APP_ID_NOWLIVE";
        } else if (AppUtils2.isTunnelProcess()) {
            tag = 76481;
            appId = "BUGLY_APP_ID_TUNNEL";
        } else if (AppUtils2.isMiniAppProcess()) {
            tag = 501;
            appId = "BUGLY_APP_ID_MINIAPP";
        } else if (AppUtils2.isMainProcess()) {
            tag = 46366;
            appId = "BUGLY_APP_ID_MAIN";
        } else {
            tag = 46369;
            appId = "BUGLY_APP_ID_MAIN";
        }
        boolean isDebug = false;
        // The SDK debug flag is on only in the push process, and never when the OEM forceFlag is
        // set.
        if (OemConfig.getInstance().forceFlag) {
            //OEM版本不允许打开
            isDebug = false;
        } else {
            //只在push进程打开
            isDebug = AppUtils2.isPushProcess();
        }
        // buildStrategy runs here, inside the constructor, so the settings it reads are the ones
        // stored at this moment.
        CrashReport.initCrashReport(AppGlobals.getApplication(), appId, isDebug, buildStrategy());

        final int sceneTag = tag;
        // 延迟 3s 以后再去获取 appChannel
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                appChannel = DeviceUtils2.getChannel();
                updateUserId();
                CrashReport.setAppChannel(AppGlobals.getApplication(), appChannel);
                CrashReport.setUserSceneTag(AppGlobals.getApplication(), sceneTag);
            }
        }, 3 * 1000);
    }

    private void loadConfigFlags() {
        int buglySetting = StartupSpHelper.getBuglySetting();
        // Bit 0 enables ANR monitoring and bit 1 native monitoring. For example, 3 enables both, 2
        // only native, and 0 neither, which overrides the default true for ANR.
        enableAnrCrashMonitor = (buglySetting & 0x01) != 0;
        enableNativeCrashMonitor = (buglySetting & 0x02) != 0;
    }

    public void updateUserId() {
        try {
            // The flag is static, so once an id is set it stays for the life of the process.
            if (sUserIdSet) {
                return;
            }

            // Falls back from guid to omgid to imei. If all three are empty, the empty value is
            // still set and the flag still marks the id as done.
            String tempUserId = GuidManager.getInstance().getGuidString();
            if (TextUtils.isEmpty(tempUserId)) {
                tempUserId = OmgIdManager.getInstance().getOmgId();
                if (TextUtils.isEmpty(tempUserId)) {
                    tempUserId = DeviceIdentities.getInterceptedImei();
                }
            }
            this.userId = tempUserId;
            CrashReport.setUserId(userId);
            sUserIdSet = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportException(Throwable throwable) {
        try {
            // Only in the main process are TimeoutException instances sent to the push service
            // instead of the SDK.
            if (AppUtils2.isMainProcess() && isTimeoutException(throwable)) {
                AppManifest.getInstance().queryService(IPushService.class).sendExceptionInfo(throwable);
            } else {
                CrashReport.postCatchedException(throwable);
            }
        } catch (Throwable t) {
            // nothing
        }
    }

    public void reportExceptionWithPackage(Throwable throwable, String pkg) {
        updateUserId();
        try {
            String thePackage;
            // Native runtime exceptions are always tagged "nativeCrash", whatever pkg is passed.
            if (throwable instanceof NativeCrashCallback.NativeRuntimeException) {
                thePackage = "nativeCrash";
            } else {
                thePackage = pkg;
            }
            CrashReport.setAppPackage(AppGlobals.getApplication(), thePackage);
            reportException(throwable);
            // Removing the pending reset first restarts the 5000 ms window, so the package reverts
            // 5 s after the most recent tagged report.
            MainThreadUtils.removeCallbacks(resetPackageTask);
            MainThreadUtils.postDelayed(resetPackageTask, 5000);
        } catch (Throwable e) {
            // nothing
        }
    }

    private final Runnable resetPackageTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Restores the default package name once the tagged report window has passed.
                CrashReport.setAppPackage(AppGlobals.getApplication(), "com.tencent.reading");
            } catch (Throwable e) {
                // nothing
            }
        }
    };

    public boolean handleWebViewCrash(WebView webView) {
        return false;
    }

    public boolean isTimeoutException(Throwable throwable) {
        // Subclasses of TimeoutException count too.
        return throwable instanceof TimeoutException;
    }

    // 是否开启ANR检测
    private boolean enableAnrCrashMonitor = true;
    // 是否开启Native Crash检测，包括:C++/JNI/NDK
    private boolean enableNativeCrashMonitor;
    private String appVersion;
    private String userId;

    public volatile static boolean sUserIdSet = false;

    private final int fixedSceneTag = 2;

    private final int fixedTag = 1;

    /**
     * Passed to the strategy. It is never assigned in this class, so it stays 0.
     */
    private long appReportDelay;

    /**
     * Set by the delayed task in initCrashReport, and null until that task runs.
     */
    public String appChannel;
}
