package com.tencent.reading.startup.twatch;

/**
 * The "fake red dot" on the app icon (the twin of BadgerController's real badge): a change of
 * the icon to one carrying a count is recorded in AppIconRedDotStore and reported, and cancelled
 * when the app opens.
 */
public class AppIconController {
    private static volatile AppIconController instance;

    public static AppIconController getInstance() {
        if (instance == null) {
            synchronized (AppIconController.class) {
                if (instance == null) {
                    instance = new AppIconController();
                }
            }
        }
        return instance;
    }

    /**
     * Records the icon with the count shown; reported as action "1", like a badge that was set.
     */
    public boolean showIcon(int num, String profileId) {
        updateIcon(String.valueOf(num), profileId);
        AppIconRedDotStore.saveAppIconRecover(false);
        BeaconReportUtils.statRedDotEvent(profileId, String.valueOf(num), "1");
        return true;
    }

    /**
     * Keeps the icon id and profile of the latest config; the red dot stays on.
     */
    public void updateIcon(String iconId, String profileId) {
        AppIconRedDotStore.saveAppIconChange(iconId, profileId, true);
    }

    /**
     * Restores the plain icon when one was changed; reported as action "2", like a cleared badge.
     */
    public void cancel() {
        if (!AppIconRedDotStore.isAppIconSwitchOn()) {
            return;
        }
        String profileId = AppIconRedDotStore.getAppIconProfileId();
        AppIconRedDotStore.saveAppIconChange(AppIconRedDotStore.getAppIconId(), profileId, false);
        AppIconRedDotStore.saveAppIconRecover(true);
        BeaconReportUtils.statRedDotEvent(profileId, "0", "2");
    }
}
