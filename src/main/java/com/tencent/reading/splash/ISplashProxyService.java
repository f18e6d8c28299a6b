/*
 * Service contract through which callers reach splash-ad features. It hands out a splash manager
 * for a home activity, an ad router, an ad scheduler and an interest-selection view. It also
 * answers whether the splash ad or the interest guide should show for a cold or warm start or a
 * given intent, and whether a float view was hidden.
 */
package com.tencent.reading.splash;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.utils.app.ActivityStack;

@Service
public interface ISplashProxyService {
    SplashManager getSplashMgr(HomeActivityInfo activityInfo);

    boolean shouldShowInterestGuidePage(boolean isColdStart);

    boolean isShowSplashAd(boolean isColdStart);

    boolean isRouterWithAdActivity(ActivityStack.StackItem stackItem);

    AdRouter getAdRouter();

    AdScheduler getAdScheduler(Context main);

    boolean tryHideFloatViewIfNeed(Window window);

    AbsInterestSelectionView createInterestSelectionView(Context context);

    boolean canShowSplashFromIntent(Intent intent, boolean isColdStart);

    void onSplashBossFeedsReadyTime();
}
