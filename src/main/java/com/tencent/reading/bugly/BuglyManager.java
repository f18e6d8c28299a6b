/*
 * Sets up the crash reporting SDK once per process through a lazily created singleton and forwards
 * caught exceptions to it. Construction picks a version label, chooses an app id and scene tag by
 * process type, reads the ANR and native monitor switches from startup prefs, and schedules
 * channel and user id setup for three seconds later on the UI thread. The static entry points
 * create the singleton only when the stored switch is non-zero. Reports that carry a package name
 * relabel the app package for a while and restore it five seconds later.
 */
package com.tencent.reading.bugly;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.reading.config.BootStartupPrefs;
import com.tencent.reading.nativecrash.NativeCrashCallback;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.CommunicateService;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.util.concurrent.TimeoutException;

public class BuglyManager {
    public static volatile boolean initialized = false;
    /**
     * Process-wide guard so the user id is resolved and sent to the SDK once, shared by the
     * delayed setup and later reports.
     */
    public static volatile boolean userIdReported = false;
    private String appVersion;
    private String channel;
    private boolean enableAnrMonitor = true;
    private boolean enableNativeCrash = false;
    private final int javaCrashType = 1;
    private final int nativeCrashType = 2;
    /**
     * Puts back the default package name after reportExceptionWithPackage overrode it for a
     * report.
     */
    private final Runnable resetPackageTask = new Runnable() {
        public void run() {
            try {
                CrashReport.setAppPackage(AppGlobals.getApplication(), "com.tencent.reading");
            } catch (Throwable unused) {
            }
        }
    };
    private long reportDelay = 0;
    private String userId;

    private BuglyManager() {
        // Any exception during setup is discarded so it cannot stop the app from starting.
        try {
            this.appVersion = DeviceIdentityUtil.isPatchVersion() ? "6.5.30p" : "6.5.30";
            // Either check replaces the label with "debug", whatever the patch flag chose.
            if (MobileUtil.isDebuggable()) {
                this.appVersion = "debug";
            }
            if (DeviceIdentityUtil.isRdmVersion()) {
                this.appVersion = "debug";
            }
            initCrashReport();
        } catch (Throwable unused) {
        }
    }

    private void initCrashReport() {
        String appId;
        final int sceneTag;
        // The checks run in order and the first match wins; a process matching none gets the main
        // app id with its own scene tag.
        if (InitAppUtils.isPushProcess()) {
            sceneTag = 46367;
            appId = "BUGLY_APP_ID_PUSH";
        } else if (InitAppUtils.isNowliveProcess()) {
            sceneTag = 46368;
            appId = "BUGLY_APP_ID_NOWLIVE";
        } else if (InitAppUtils.isTunnelProcess()) {
            sceneTag = 76481;
            appId = "BUGLY_APP_ID_TUNNEL";
        } else if (InitAppUtils.isMiniAppProcess()) {
            sceneTag = 501;
            appId = "BUGLY_APP_ID_MINIAPP";
        } else if (InitAppUtils.isMainProcess()) {
            sceneTag = 46366;
            appId = "BUGLY_APP_ID_MAIN";
        } else {
            sceneTag = 46369;
            appId = "BUGLY_APP_ID_MAIN";
        }
        // Debug mode is on only in the push process, and never while the OEM splash flag is set.
        boolean debugMode = OemConfig.getInstance().inSplash ? false : InitAppUtils.isPushProcess();
        CrashReport.initCrashReport(AppGlobals.getApplication(), appId, debugMode, buildStrategy());
        // Channel, user id and scene tag are applied 3000 ms after init on the UI thread, so
        // crashes reported earlier go out before these values are set.
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            public void run() {
                BuglyManager.this.channel = MobileUtil.getChannel();
                BuglyManager.this.updateUserId();
                CrashReport.setAppChannel(AppGlobals.getApplication(), BuglyManager.this.channel);
                CrashReport.setUserSceneTag(AppGlobals.getApplication(), sceneTag);
            }
        }, 3000);
    }

    private void updateUserId() {
        try {
            // Fallback order is GUID, then OMG id, then IMEI; for example, an empty GUID and an
            // omgId of "abc" reports "abc".
            if (!userIdReported) {
                String guid = GUIDManager.getInstance().getGuid();
                if (!TextUtils.isEmpty(guid)) {
                    this.userId = guid;
                } else {
                    String omgId = OmgIdManager.getInstance().getOmgId();
                    if (!TextUtils.isEmpty(omgId)) {
                        this.userId = omgId;
                    } else {
                        this.userId = DeviceIdentityUtil.getImei();
                    }
                }
                CrashReport.setUserId(this.userId);
                userIdReported = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private CrashReport.UserStrategy buildStrategy() {
        // Must run first so the ANR and native flags set below reflect the stored prefs rather
        // than the field defaults.
        loadCrashConfig();
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(AppGlobals.getApplication());
        userStrategy.setAppVersion(this.appVersion);
        userStrategy.setAppReportDelay(this.reportDelay);
        userStrategy.setEnableANRCrashMonitor(this.enableAnrMonitor);
        userStrategy.setEnableNativeCrashMonitor(this.enableNativeCrash);
        userStrategy.setCrashHandleCallback(new BuglyCrashCallback());
        return userStrategy;
    }

    public static void setAppForeground(boolean foreground) {
        if (isReportEnabled()) {
            getInstance();
            CrashReport.setIsAppForeground(AppGlobals.getApplication(), foreground);
        }
    }

    public static void onAppStarted() {
        if (isReportEnabled()) {
            getInstance();
        }
        // The flag is set even when reporting is switched off.
        initialized = true;
    }

    private void loadCrashConfig() {
        int crashConfig = BootStartupPrefs.getBuglySetting();
        boolean enableNativeCrash = false;
        // Bit 0 of the stored setting enables ANR monitoring and bit 1 native crash monitoring;
        // for example, 3 enables both and 2 enables only native.
        this.enableAnrMonitor = (crashConfig & 1) != 0;
        if ((crashConfig & 2) != 0) {
            enableNativeCrash = true;
        }
        this.enableNativeCrash = enableNativeCrash;
    }

    private static class SingletonHolder {
        public static final BuglyManager instance = new BuglyManager();
    }

    private static boolean isReportEnabled() {
        return BootStartupPrefs.getBuglySwitch() != 0;
    }

    public static BuglyManager getInstance() {
        return SingletonHolder.instance;
    }

    public void reportException(Throwable th) {
        try {
            // In the main process a TimeoutException goes to the communicate service instead of
            // the SDK; everything else, including timeouts in other processes, is posted as a
            // caught exception.
            if (InitAppUtils.isMainProcess() && isTimeoutException(th)) {
                CommunicateService.getInstance().sendException(th);
            } else {
                CrashReport.postCatchedException(th);
            }
        } catch (Throwable unused) {
        }
    }

    public void reportExceptionWithPackage(Throwable th, String packageName) {
        updateUserId();
        try {
            // Native runtime exceptions are always reported under "nativeCrash", overriding the
            // caller's name.
            if (th instanceof NativeCrashCallback.NativeRuntimeException) {
                packageName = "nativeCrash";
            }
            CrashReport.setAppPackage(AppGlobals.getApplication(), packageName);
            reportException(th);
            // Cancelling first means that after a burst of reports the package is restored once,
            // five seconds after the last one.
            MainThreadUtils.cancelRunnable(this.resetPackageTask);
            MainThreadUtils.runOnUiThreadDelayed(this.resetPackageTask, 5000);
        } catch (Throwable unused) {
        }
    }

    public boolean handleWebViewCrash(WebView webView) {
        return false;
    }

    public boolean isTimeoutException(Throwable th) {
        return th instanceof TimeoutException;
    }
}
