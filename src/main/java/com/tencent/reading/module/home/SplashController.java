/*
 * Decides how the launch screen should behave and forwards lifecycle calls to the AdRouter taken
 * from ISplashProxyService. prepareSplash sets either the icon-start flags or showSplashAd from
 * the intent, and showAd and shouldShowSplash read those flags. The flags are public, so other
 * code may also set them. splashPending lets a caller hold back startSplash until
 * flushPendingSplash is called.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.splash.AdRouter;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.splash.SplashListener;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.StartFromTracker;

/**
 * SplashActivity启动流程管理
 */

public class SplashController {

    /**
     * Set only in the non-icon branch of prepareSplash. It stays false for icon starts after an
     * install or upgrade.
     */
    public boolean showSplashAd;
    public boolean startedFromIcon;
    public boolean startedFromInstall;
    /**
     * Set by other code. flushPendingSplash clears it before starting, so a second flush does
     * nothing.
     */
    public boolean splashPending;

    private HomeDelegateHolder owner;

    private Context context;
    private Handler handler;
    private HomeMainDelegate mainDelegate;
    private AdRouter adRouter;

    public SplashController(HomeDelegateHolder owner) {
        this.owner = owner;
        this.context = owner.getContext();
        this.handler = owner.getHandler();
        this.mainDelegate = owner.getMainDelegate();
        // Resolved once here. Every splash call below goes through this router instance.
        this.adRouter = AppManifest.getInstance().queryService(ISplashProxyService.class).getAdRouter();
    }

    // 安装或升级后启动时记录当前版本号
    public static void recordStartType() {
        // Saves the current version code for any non-zero channelType, which StartupReporter maps
        // to 1 for install and 2 for update.
        if (StartFromTracker.channelType != 0) {
            VersionCodePrefs.saveVersionCode(DeviceIdentities.getVersionCode());
        }
    }

    public void prepareSplash(Intent intent) {
        // An icon start with non-zero channelType on a non-patch version sets startedFromIcon.
        // startedFromInstall is set only for channelType 1, so for 2 it is icon-only.
        if (owner.isStartFromIcon() //从Icon启动的
                && (StartFromTracker.channelType != 0)
                && (!DeviceIdentities.isPatchVersion())) {
            startedFromIcon = true;
            if (StartFromTracker.channelType == 1) {
                startedFromInstall = true;
            }
        } else {
            // Both service checks must pass for the ad to show. The service is queried separately
            // for each check.
            showSplashAd = AppManifest.getInstance().queryService(ISplashProxyService.class).canShowSplashFromIntent(intent, true)
                    && AppManifest.getInstance().queryService(ISplashProxyService.class).isShowSplashAd(true);

            if (showSplashAd) {
                LogUploader.logInfo("SplashActivity", "SplashMgr,showsplashad");
            }
        }
    }

    public void showAd(HomeActivityInfo info, boolean doAlphaDispatch) {
        adRouter.showSplash(info, doAlphaDispatch, showSplashAd, startedFromInstall);
    }

    public void registerListener(SplashListener listener) {
        adRouter.setListener(listener);
    }

    public boolean shouldShowSplash() {
        // True for either an install or upgrade icon start or an allowed splash ad.
        return startedFromIcon || showSplashAd;
    }

    public void flushPendingSplash() {
        if (splashPending) {
            splashPending = false;
            startSplash();
        }
    }

    public void startSplash() {
        adRouter.onStart();
    }

    // SplashAdRouter's onResume pauses its splash managers and its onDestroy resumes them.
    public void pauseSplash() {
        adRouter.onResume();
    }

    public void resumeSplash() {
        // Calls the same router method as destroySplash.
        adRouter.onDestroy();
    }

    public void destroySplash() {
        adRouter.onDestroy();
    }
}
