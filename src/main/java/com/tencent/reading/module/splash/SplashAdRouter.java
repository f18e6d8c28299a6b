/*
 * Sends a splash request either to a plain splash player or to an ad-backed splash manager, and
 * turns their callbacks into reports and calls on the outer SplashListener. The constructor copies
 * remote timeouts into SplashAdManager's static fields. showSplash builds the chosen manager, may
 * attach a full-screen background view, and wires attachShowListener. On the ad path, the
 * manager's show hook posts dispatchSplash to the front of the main queue; that starts the ad if
 * one is ready and otherwise finishes the manager. splashRemoved and tadStarted carry state
 * between these steps, so a removed splash is not routed again and a ready ad is started once.
 */
package com.tencent.reading.module.splash;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.splash.AdRouter;
import com.tencent.reading.splash.SplashEvent;
import com.tencent.reading.splash.SplashListener;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugLog;
import com.tencent.thinker.framework.base.event.EventBus;

public class SplashAdRouter implements AdRouter {
    /**
     * Wall-clock time when the background was added; startTadSplash reports the delay from it. It
     * stays 0 when addBackgroundView never ran.
     */
    private long defaultShowTime;
    public SplashBackgroundView bgView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SplashManager coreMgr;
    /**
     * Set when the active manager reports removal through onShow; after that, dispatchSplash
     * returns at once.
     */
    public boolean splashRemoved;
    public SplashListener splashListener;
    /**
     * Guards startTadSplash so that a later dispatch does not start the ad a second time.
     */
    private boolean tadStarted;
    private SplashManager tadMgr;

    public SplashAdRouter() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null) {
            LogUploader.logInfo("gdt_ad_mob.SplashAdRouter", " remoteConfig: adColdTime->" + remoteConfig.getAdFlashColdBootTimeoutMS() + " adHotTime->" + remoteConfig.getAdFlashHotBootTimeoutMS() + " splashMaxCostTime->" + remoteConfig.getSplashMaxCostTime());
        }
        // Without remote config, the SplashAdManager timeout defaults are left as they are.
        if (remoteConfig == null) {
            return;
        }
        // Remote timeouts are only taken when they lie within (0, 5000] ms
        if (remoteConfig.getSplashMaxCostTime() > 0 && remoteConfig.getSplashMaxCostTime() <= 5000) {
            SplashAdManager.splashTimeout = remoteConfig.getSplashMaxCostTime();
        }
        if (remoteConfig.getAdFlashColdBootTimeoutMS() > 0 && remoteConfig.getAdFlashColdBootTimeoutMS() <= 5000) {
            SplashAdManager.coldStartDelay = remoteConfig.getAdFlashColdBootTimeoutMS();
        }
        // The hot timeout uses an early return instead of an if block, so this check must stay
        // last in the constructor. For example, a hot value of 6000 returns here and
        // warmStartDelay keeps its old value.
        if (remoteConfig.getAdFlashHotBootTimeoutMS() <= 0 || remoteConfig.getAdFlashHotBootTimeoutMS() > 5000) {
            return;
        }
        SplashAdManager.warmStartDelay = remoteConfig.getAdFlashHotBootTimeoutMS();
    }

    @Override
    public void setListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    /**
     * Replaces the manager's listener with one that reports each event under the cold or warm
     * property set and then forwards it to this router's splashListener. That listener must
     * already be set through setListener before any event fires.
     */
    private void attachShowListener(SplashManager splashManager, final boolean isColdStart) {
        splashManager.splashListener = new SplashListener() {
            // Captured in onClose; onShow reports the span from it to removal as timing 2. It is
            // still 0 if onShow arrives without a prior onClose.
            long showTime;

            @Override
            public void onShow() {
                long currentTimeMillis = System.currentTimeMillis();
                SplashReporter.reportTiming(AppGlobals.getApplication(), 2, this.showTime, currentTimeMillis, SplashAdManager.getSplashProperties(isColdStart));
                LogUploader.logDebug("SelfAdSplash", "splash remove");
                // Marking removal here makes any dispatchSplash still queued do nothing.
                SplashAdRouter.this.splashRemoved = true;
                SplashAdRouter.this.splashListener.onShow();
                if (SplashAdRouter.this.bgView != null) {
                    SplashAdRouter.this.bgView.detach();
                }
                // onClose sets this flag and onShow clears it, so it is true only between those
                // two callbacks.
                SplashHelper.splashShown = false;
                // The SplashEvent is posted last, after the flags and the background view have
                // been updated.
                EventBus.getInstance().post(new SplashEvent());
            }

            @Override
            public void onSkip(int returnType) {
                SplashReporter.reportReturnType(AppGlobals.getApplication(), SplashAdManager.getSplashProperties(isColdStart), returnType);
                SplashAdRouter.this.splashListener.onSkip(returnType);
            }

            @Override
            public void onError(int errorCode) {
                SplashReporter.reportRequestStart(AppGlobals.getApplication(), SplashAdManager.getSplashProperties(isColdStart));
                SplashAdRouter.this.splashListener.onError(errorCode);
            }

            @Override
            public void onClose(int why) {
                this.showTime = System.currentTimeMillis();
                SplashReporter.reportAdShown(AppGlobals.getApplication(), SplashAdManager.getSplashProperties(isColdStart));
                // Timing 3 (feeds ready to shown) is reported only on a cold start. If
                // markAppFeedsReady never ran, appFeedsReadyTime is -1 and is sent as is.
                if (isColdStart) {
                    long appFeedsReadyTime = SplashReporter.getAppFeedsReadyTime();
                    DebugLog.debug("gdt_ad_mob.SplashAdRouter", "onSplashAdShown-->appFeedsReadyTime: " + appFeedsReadyTime + " mSplashShowTime: " + this.showTime);
                    SplashReporter.reportTiming(AppGlobals.getApplication(), 3, appFeedsReadyTime, this.showTime, SplashAdManager.getSplashProperties(isColdStart));
                }
                SplashAdRouter.this.splashListener.onClose(why);
                SplashHelper.splashShown = true;
            }
        };
    }

    private void addBackgroundView(boolean isColdStart) {
        // Stores the moment used later by startTadSplash. Timing 1 spans from the app start time,
        // taken from the boot service, to this moment.
        this.defaultShowTime = System.currentTimeMillis();
        DebugLog.debug("gdt_ad_mob.SplashAdRouter", " addBackgroundView defaultBgShowTime: " + (this.defaultShowTime - AppManifest.getInstance().queryService(IBootService.class).getAppStartTime()));
        SplashReporter.reportTiming(AppGlobals.getApplication(), 1, AppManifest.getInstance().queryService(IBootService.class).getAppStartTime(), this.defaultShowTime, SplashAdManager.getSplashProperties(isColdStart));
    }

    private void postRouteSplash(boolean isColdStart, HomeActivityInfo homeActivityInfo) {
        // Posting at the front of the main queue runs dispatchSplash on the main thread, ahead of
        // pending messages, whichever thread fired the show hook.
        this.mainHandler.postAtFrontOfQueue(() -> dispatchSplash(isColdStart, homeActivityInfo));
    }

    private void dispatchSplash(boolean isColdStart, HomeActivityInfo homeActivityInfo) {
        if (this.splashRemoved) {
            return;
        }
        // A ready ad that has not started yet is shown; otherwise the manager is finished with
        // remove code 5. Because startTadSplash sets tadStarted, a second dispatch with a ready ad
        // falls into finish.
        if (this.tadMgr.isAdReady() && !this.tadStarted) {
            startTadSplash(isColdStart, homeActivityInfo);
        } else {
            SplashReporter.reportSplashRemove(AppGlobals.getApplication(), 5, SplashAdManager.getSplashProperties(isColdStart));
            this.tadMgr.finish();
        }
        // Error code 3 is reported only when no ad was ready, after the manager was finished
        // above.
        if (this.tadMgr.isAdReady()) {
            return;
        }
        SplashReporter.reportAdError(AppGlobals.getApplication(), 3, false);
    }

    @Override
    public void onStart() {
        if (this.coreMgr != null) {
            this.coreMgr.release();
        }
        if (this.tadMgr != null) {
            this.tadMgr.release();
        }
        if (this.mainHandler == null) {
            return;
        }
        // Passing null drops every pending callback and message, including a dispatchSplash still
        // queued by postRouteSplash.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public void showBgView(HomeActivityInfo homeActivityInfo, boolean isColdStart) {
        // The background view is created and attached once per router; later calls keep the
        // existing one.
        if (this.bgView == null) {
            this.bgView = new SplashBackgroundView(homeActivityInfo);
            this.bgView.attach();
        }
    }

    @Override
    public void showSplash(HomeActivityInfo homeActivityInfo, boolean isColdStart, boolean isForwardAd, boolean isNewsInstall) {
        LogUploader.logInfo("gdt_ad_mob.SplashAdRouter", "start routeSplash,isColdStart ->" + isColdStart + " isForwardAd ->" + isForwardAd + " isNewsInstall->" + isNewsInstall);
        // Without a forward ad, the plain SplashPlayerMgr path is taken and the method returns. On
        // this path the background is added on both cold and warm starts unless isNewsInstall is
        // set.
        if (!isForwardAd) {
            this.coreMgr = new SplashPlayerMgr(homeActivityInfo);
            attachShowListener(this.coreMgr, isColdStart);
            if (!isNewsInstall) {
                showBgView(homeActivityInfo, isColdStart);
                addBackgroundView(isColdStart);
            }
            this.coreMgr.setIntentData(homeActivityInfo.getIntentData(), isColdStart);
            // attachView receives null when no background view exists, for example after a news
            // install.
            this.coreMgr.attachView(this.bgView != null ? this.bgView.view : null);
            return;
        }
        // On the ad path, the background is shown only on a cold start that is not a news install.
        if (isColdStart && !isNewsInstall) {
            showBgView(homeActivityInfo, true);
            addBackgroundView(isColdStart);
        }
        this.tadMgr = new SplashAdManager2(homeActivityInfo);
        // With isTad false, the reportAdError call inside finish records show type 2.
        this.tadMgr.isTad = false;
        SplashReporter.reportShouldShow(AppGlobals.getApplication(), false, SplashAdManager.getSplashProperties(isColdStart));
        // When the manager fires its show hook, routing is deferred to the main queue through
        // postRouteSplash.
        this.tadMgr.showListener = () -> postRouteSplash(isColdStart, homeActivityInfo);
        attachShowListener(this.tadMgr, isColdStart);
        // setIntentData stores the start time that scheduleShow checks for its 800 ms minimum, so
        // it must run before scheduleShow.
        this.tadMgr.setIntentData(homeActivityInfo.getIntentData(), isColdStart);
        // Example: a cold start with coldStartDelay 3000, adLoadTimeout 500 and splashTimeout 2000
        // gives max(3500, 2000) = 3500 ms.
        long timeout = Math.max((isColdStart ? SplashAdManager.coldStartDelay : SplashAdManager.warmStartDelay) + SplashAdManager.adLoadTimeout, SplashAdManager.splashTimeout);
        // reportStart is true here, so finish also reports error 1. When isNewsInstall is set, the delay
        // becomes 0.
        this.tadMgr.scheduleShow(timeout, true, isNewsInstall);
        // On a warm start the next warm show time is moved forward right away;
        // updateShowTime(false) leaves the cold-start time unchanged.
        if (isColdStart) {
            return;
        }
        SplashHelper.updateShowTime(false);
    }

    public void startTadSplash(boolean isColdStart, HomeActivityInfo homeActivityInfo) {
        this.tadStarted = true;
        this.tadMgr.attachView(this.bgView != null ? this.bgView.view : null);
        LogUploader.logDebug("SelfAdSplash", "start show tad");
        DebugLog.debug("gdt_ad_mob.SplashAdRouter", " startTadSplash--> defaultSplashShowTime: " + this.defaultShowTime + " currentTime: " + System.currentTimeMillis());
        // duration is measured in ms since the background appeared. If no background was added,
        // defaultShowTime is 0 and the value equals the current time.
        SplashReporter.reportAdShow(AppGlobals.getApplication(), false, this.tadMgr.getOid(), SplashAdManager.getSplashProperties(isColdStart), System.currentTimeMillis() - this.defaultShowTime);
    }

    @Override
    public void onResume() {
        if (this.coreMgr != null) {
            this.coreMgr.onPause();
        }
        if (this.tadMgr == null) {
            return;
        }
        this.tadMgr.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.coreMgr != null) {
            this.coreMgr.onResume();
        }
        if (this.tadMgr == null) {
            return;
        }
        this.tadMgr.onResume();
    }
}
