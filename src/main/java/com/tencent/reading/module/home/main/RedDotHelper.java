/*
 * Decides from the remote timeline config whether red dot cleaning is on, and caches the answer in
 * a static flag.
 */
package com.tencent.reading.module.home.main;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.shareprefrence.VersionCodePrefs;

public class RedDotHelper {
    private static boolean cleanRedDotEnabled = false;

    public static void refreshRedDotCleanFlag() {
        boolean oldState = cleanRedDotEnabled;
        boolean newState = isRedDotCleanEnabled(false);
        // The cached flag can only be turned off here, never on; isRedDotCleanEnabled(true) is
        // what sets it.
        if (oldState && !newState) {
            cleanRedDotEnabled = false;
        }
    }

    public static boolean isRedDotCleanEnabled(boolean refresh) {
        boolean enabled = false;
        // Example: config -1 follows the upgrade flag, 1 means on, and 0 or any other value means
        // off.
        switch (TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).cleanRedDot) {
            case -1:
                enabled = VersionCodePrefs.isUpgradeFlagSet();
                break;
            case 1:
                enabled = true;
                break;
            default:
                enabled = false;
                break;
        }
        if (refresh) {
            cleanRedDotEnabled = enabled;
        }
        return enabled;
    }
}
