/*
 * Static helpers that decode controller mode numbers and choose a mode for an item. Modes 1 and 2
 * count as fullscreen, and 0 and 2 as compact, so mode 2 is both.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

public class ControllerUtils {
    public static boolean isFullscreenMode(int controllerMode) {
        return controllerMode == 1 || controllerMode == 2;
    }

    public static boolean isCompactMode(int controllerMode) {
        return controllerMode == 0 || controllerMode == 2;
    }

    public static boolean isPortrait(Context context) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; a null context or missing resources
        // give false.
        return context != null && context.getResources() != null && context.getResources().getConfiguration() != null && context.getResources().getConfiguration().orientation == 1;
    }

    public static int getModeForItem(Item item) {
        // Both results are fullscreen modes; only an item with a vid also gets compact mode 2.
        if (VideoItemUtils.hasVid(item)) {
            return 2;
        }
        return 1;
    }
}
