/*
 * Decides whether a red dot should be shown, using the remote timeline config with a
 * stored-preference fallback. It keeps the last saved decision in a static flag.
 */
package com.tencent.reading.module.home.main;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;

public class RedDotManager {
    private static boolean redDotShown = false;

    public static boolean updateRedDotState(boolean saveShown) {
        int status = TimelineConfigHolder.loadConfig(((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig()).cleanRedDot;
        boolean isShown;
        // A cleanRedDot of -1 defers to UpdateVersionPrefs; 1 shows the dot, and any other value,
        // such as 0, hides it.
        if (status == -1) {
            isShown = UpdateVersionPrefs.isFlagEnabled();
        } else {
            isShown = status == 1;
        }

        if (saveShown) {
            redDotShown = isShown;
        }

        return isShown;
    }

    public static void clearRedDotIfCleaned() {
        // Passing false reads the current state without overwriting the saved flag.
        boolean isShown = updateRedDotState(false);
        if (redDotShown && !isShown) {
            redDotShown = false;
        }
    }
}
