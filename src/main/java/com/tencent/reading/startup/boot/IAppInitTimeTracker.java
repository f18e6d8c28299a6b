/*
 * Declares hooks that mark app startup milestones, from application proxy creation through splash
 * screen, splash ad request, home and navigation bar display, and first list request and display.
 * It also declares setters for readiness flags and submit methods.
 */
package com.tencent.reading.startup.boot;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAppInitTimeTracker {

    void onApplicationProxyCreateStart();

    void onApplicationProxyCreateFinish();

    void onSplashActivityCreateStart();

    void onSplashSetupStart();

    void onSplashActivityCreateFinish();

    void onActivityCreateStart();

    void onSplashFirstSight();

    void onHomeShowStart();

    void onNavigationBarShow();

    void onSplashRemove();

    void onListRequestStart();

    void onListRequestFinish();

    void onListDataReady();

    void onListShowFinish();

    void setIsNeedAutoRefreshShowFinish(boolean bNeed);

    void setIsAllTaskReady(boolean isAllTaskReady);

    void submit();

    void onEnterBackground();

    void onSplashShowStart();

    void submitWhenChannelChanged(boolean isChannelNeedTracker);

    void onSplashClickJumpStart();

    void onSplashTadRequestStart();

    void onSplashTadRequestFinish();
}
