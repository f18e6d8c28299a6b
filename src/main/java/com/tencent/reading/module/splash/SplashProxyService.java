/*
 * A singleton that implements ISplashProxyService by handing each call to this module. Mask and
 * show checks go to SplashAdManager, the interest-guide check goes to InterestSelectionView, and
 * the factory methods build a new router, preloader, selection view or SplashManager on every call
 * instead of reusing one.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.splash.AbsInterestSelectionView;
import com.tencent.reading.splash.AdRouter;
import com.tencent.reading.splash.AdScheduler;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.splash.SplashManager;
import com.tencent.reading.utils.app.ActivityStack;

public class SplashProxyService implements ISplashProxyService {
    private SplashProxyService() {}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guarantees that creation happens only once, even across threads.
     */
    private static final class InstanceHolder {
        public static final SplashProxyService INSTANCE = new SplashProxyService();
    }

    @Override
    public boolean canShowSplashFromIntent(Intent intent, boolean isNewUser) {
        return SplashAdManager.checkAdFlashMask(intent, isNewUser);
    }

    @Override
    public AbsInterestSelectionView createInterestSelectionView(Context context) {
        return new InterestSelectionView(context);
    }

    @Override
    public AdRouter getAdRouter() {
        return new SplashAdRouter();
    }

    @Override
    public AdScheduler getAdScheduler(Context context) {
        return new SplashAdPreloader(context);
    }

    @Override
    public SplashManager getSplashMgr(HomeActivityInfo host) {
        return new com.tencent.reading.module.splash.SplashManager(host);
    }

    /**
     * Recognizes the ad screen by type alone: the result is true only when the stack item is an
     * AdActivity.
     */
    @Override
    public boolean isRouterWithAdActivity(ActivityStack.StackItem item){
        return item instanceof AdActivity;
    }

    @Override
    public boolean isShowSplashAd(boolean isNewComerUser) {
        return SplashAdManager.shouldShowSplashAd(isNewComerUser);
    }

    @Override
    public void onSplashBossFeedsReadyTime() {
        SplashReporter.markAppFeedsReady();
    }

    @Override
    public boolean shouldShowInterestGuidePage(boolean isNewComerUser) {
        return InterestSelectionView.shouldShowInterestSelection(isNewComerUser);
    }

    @Override
    public boolean tryHideFloatViewIfNeed(Window window) {
        return SplashHelper.hasWelfareView(window);
    }

    public static SplashProxyService getInstance(){
        return InstanceHolder.INSTANCE;
    }
}
