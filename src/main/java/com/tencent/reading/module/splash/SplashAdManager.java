/*
 * Static gatekeeper for the warm-start splash ad. scheduleSplashReady posts a delayed task that
 * marks the splash ready five seconds later, but only while resumeSplash has cleared the paused
 * flag, which starts out set. showSplashAdIfReady then combines that readiness with the checks in
 * shouldShowSplashAd (debug override, rotation, channel, timing, remote config) and with a
 * per-launch-source bitmask in checkAdFlashMask before it opens AdActivity. The remote config is
 * read again on each check, and a missing config makes both the enable check and the mask check
 * fail.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class SplashAdManager {

    public static long adLoadTimeout = 500;
    public static long coldStartDelay = 200; // 冷启动开屏延迟
    public static long warmStartDelay = 200; // 热启动开屏延迟
    public static long splashTimeout = 500; // 等待开屏就绪时限
    /**
     * Declared volatile so that the write made by the scheduled task is visible to any thread that
     * reads it.
     */
    public static volatile boolean splashReady; // 开屏是否就绪
    /**
     * Once this is true, shouldShowSplashAd no longer rejects a non-zero channelType.
     */
    public static boolean splashChecked; // 开屏是否已校验

    /**
     * Holds at most one timer id; cancelPendingTimer cancels it and sets it to null before a new
     * id is stored.
     */
    private static String pendingTimer; // 延迟将开屏置为就绪的定时任务的标识
    private static boolean splashPaused = true; // 为 true 时不安排就绪定时任务

    public static PropertiesSafeWrapper getSplashProperties(boolean isColdStart) {
        return SplashReporter.createRequestProps(NetStatusReceiver.networkType, isColdStart, StartFromTracker.getStartFromName());
    }

    /**
     * The pending timer is cancelled first, so a timer that is about to fire cannot set
     * splashReady back to true right after this clears it.
     */
    public static void resetSplashState() {
        cancelPendingTimer();
        splashReady = false;
    }

    /**
     * A missing remote config counts as disabled; only a splashDisable value of exactly 0 enables
     * the splash.
     */
    public static boolean isSplashEnabled() { // 远程配置是否允许开屏
        boolean ret = false;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null) {
            ret = remoteConfig.getSplashDisable() == 0;
        }
        return ret;
    }

    /**
     * 是否可展示开屏广告
     *
     * @param context 上下文
     * @return 开屏是否会弹出
     */
    public static boolean showSplashAdIfReady(Context context) {
        // Cold starts always get false here.
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            return false;
        }
        if (!splashReady) {
            return false;
        }
        // splashChecked is set before shouldShowSplashAd runs, so the channelType rule is skipped
        // for this check and for every later one.
        splashChecked = true;
        if (shouldShowSplashAd(false) && !SplashHelper.splashShown && checkAdFlashMask(null, false)) {
            AdActivity.startAdAcivity();
            return true;
        }
        return false;
    }

    /**
     * The intent argument is not read. The result is true only when the config exists, a launch
     * source is recorded, and that source matches a listed branch whose constant, picked by
     * isNewComerUser, is fully set in adFlashMask. For example, source "push" for a non-newcomer
     * needs every bit of the non-newcomer push constant. An empty or null source and a null config
     * give false.
     */
    public static boolean checkAdFlashMask(Intent intent, boolean isNewComerUser) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        boolean check = false;
        if (remoteConfig != null) {
            long adFlashMask = remoteConfig.getAdFlashMask();
            String startFromName = StartFromTracker.getStartFromName();
            if (!TextUtils.isEmpty(startFromName)) {
                if (startFromName.equals("icon")) {
                    long iconNewUserAdFlashMask = isNewComerUser
                            ? 2147483648L
                            : 1073741824L;
                    if ((adFlashMask & iconNewUserAdFlashMask) != iconNewUserAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.equals("push")) {
                    long pushAdFlashMask = isNewComerUser
                            ? 536870912L
                            : 268435456L;
                    if ((adFlashMask & pushAdFlashMask) != pushAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.startsWith("LH")) {
                    long lhAdFlashMask = isNewComerUser
                            ? 134217728L
                            : 67108864L;
                    if ((adFlashMask & lhAdFlashMask) != lhAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.toLowerCase().startsWith("kandian")) {
                    long kandianAdFlashMask = isNewComerUser
                            ? 33554432L
                            : 16777216L;
                    if ((adFlashMask & kandianAdFlashMask) != kandianAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.startsWith("liulanqi")) {
                    long browserAdFlashMask = isNewComerUser
                            ? 8388608L
                            : 4194304L;
                    if ((adFlashMask & browserAdFlashMask) != browserAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.equals("weixin")) {
                    long wxAdFlashMask = isNewComerUser
                            ? 2097152L
                            : 1048576L;
                    if ((adFlashMask & wxAdFlashMask) != wxAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.equals("mobileQQPush")) {
                    long mobileQQPushAdFlashMask = isNewComerUser
                            ? 524288L
                            : 262144L;
                    if ((adFlashMask & mobileQQPushAdFlashMask) != mobileQQPushAdFlashMask) {
                        return check;
                    }
                } else if (startFromName.equals("other")) {
                    long otherAdFlashMask = isNewComerUser
                            ? 131072L
                            : 65536L;
                    if ((adFlashMask & otherAdFlashMask) != otherAdFlashMask) {
                        return check;
                    }
                } else {
                    return check;
                }
                check = true;
            }
        }
        return check;
    }

    /**
     * The checks run in order and the first failure returns false. A debuggable build with the
     * debug flag on overrides all of them; after that come rotation, install channel, show
     * interval and finally the remote enable flag.
     */
    public static boolean shouldShowSplashAd(boolean showFiexdOnly) {
        if (DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().getShowSplashAd()) {
            LogUploader.logInfo("SelfAdSplash", "SplashMgr,nosplashad, dev always show splash ad");
            return true;
        }
        if (DeviceUtils2.getDefaultRotation() == 0) {
            return false;
        } else if (StartFromTracker.channelType != 0 && !splashChecked) {
            LogUploader.logInfo("SelfAdSplash", "SplashMgr,nosplashad, install type not normal:" + StartFromTracker.channelType);
            return false;
        } else if (!SplashHelper.isSplashTime(showFiexdOnly)) {
            LogUploader.logInfo("SelfAdSplash", "SplashMgr,nosplashad, time limited interval:" + SplashHelper.getSplashInterval() + " next show splashad:" + SplashHelper.getNextShowTime());
            return false;
        } else if (!isSplashEnabled()) {
            logSplashConfig();
            LogUploader.logInfo("SelfAdSplash", "SplashMgr,nosplashad, todayNoSplashAd");
            return false;
        } else {
            return true;
        }
    }

    /**
     * A no-op while paused. Otherwise any earlier timer is cancelled, so repeated calls restart
     * the 5000 ms countdown instead of stacking tasks.
     */
    public static void scheduleSplashReady() {
        if (splashPaused) {
            return;
        }
        cancelPendingTimer();
        pendingTimer = TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashReady = true;
            }
        }, 5000);
    }

    public static void pauseSplash() {
        splashPaused = true;
    }

    public static void resumeSplash() {
        splashPaused = false;
    }

    public static void logSplashConfig() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String msg;
        if (remoteConfig != null) {
            msg = "splashDisable:" + remoteConfig.getSplashDisable();
        } else {
            msg = "config == mull";
        }
        LogUploader.logInfo("SelfAdSplash", msg);
    }

    private static void cancelPendingTimer() {
        if (pendingTimer != null) {
            TaskScheduler.getInstance().cancel(pendingTimer);
            pendingTimer = null;
        }
    }
}
