/*
 * Reacts to configuration changes by comparing the new smallest width and orientation with what
 * the app last recorded. On any difference it refreshes skins and size values, and on a width
 * difference it also broadcasts the old and new widths. handleConfigChange must run on every
 * change so the stored width stays current.
 */
package com.tencent.thinker.bizmodule.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.utils.ConfigWatcher;
import com.tencent.thinker.bizmodule.base.event.ModuleEntry;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.SizeConfig;

public class ConfigurationHelper {

    public static void handleConfigChange(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        boolean screenWidthChanged = ConfigWatcher.getInstance().isScreenWidthChanged(newConfig);
        boolean orientationChanged = isOrientationChanged(newConfig);
        if (screenWidthChanged || orientationChanged) {
            // The stored width is read here as the previous value, so this call must come before
            // the update below.
            onScreenChanged(ConfigWatcher.getInstance().getSmallestWidthDp(), newConfig.smallestScreenWidthDp, screenWidthChanged, orientationChanged);
        }
        // Runs for every non-null configuration, even when nothing changed, so the next comparison
        // uses this one.
        ConfigWatcher.getInstance().updateSmallestWidth(newConfig);
    }

    private static boolean isOrientationChanged(Configuration newConfig) {
        if (newConfig == null) {
            return false;
        }
        int screenOrientation = AppManifest.getInstance().queryService(IListDimensProxy.class).getScreenOrientaion();
        boolean isLandscapeMode = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        boolean isLandscapeObserved = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // True when the requested and observed orientations disagree. Reverse landscape counts as
        // landscape, and any other requested value counts as not landscape, so a requested
        // portrait with a landscape configuration gives true.
        return isLandscapeMode != isLandscapeObserved;
    }

    private static void onScreenChanged(int previousWidthDp, int smallestWidthDp,
                                        boolean screenWidthChanged, boolean orientationChanged) {
        SkinManager.getInstance().refreshAll();
        AppManifest.getInstance().queryService(IListDimensProxy.class).refresh();
        SizeConfig.refreshSizes();

        // An orientation-only change refreshes sizes but sends no events.
        if (screenWidthChanged) {
            EventBus.getInstance().post(new ModuleEntry(ConfigurationHelper.class, previousWidthDp, smallestWidthDp));
            EventEmiter.getDefault().emit(new EventMessage("EVENT_SMALLEST_SCREEN_SIZE_CHANGED"));
        }
    }

}
