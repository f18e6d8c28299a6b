package com.tencent.kdfacade;

/**
 * How the app was started, for the login request: after a fresh install, on the first start
 * after an upgrade, or as a normal cold start.
 */
public class ActivityHelper {
    public final boolean isFirstInstall;
    public final boolean isUpgrade;
    public final boolean isNormalBoot;

    public ActivityHelper(boolean isFirstInstall, boolean isUpgrade, boolean isNormalBoot) {
        this.isFirstInstall = isFirstInstall;
        this.isUpgrade = isUpgrade;
        this.isNormalBoot = isNormalBoot;
    }
}
