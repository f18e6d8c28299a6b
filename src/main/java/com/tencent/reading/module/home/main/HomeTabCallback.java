package com.tencent.reading.module.home.main;

import android.content.Context;

/**
 * Takes the default text size that a tab or the remote config hands to the home content
 * (FontScaleManager calls it with the size and whether it came from the big-font mode).
 */
public interface HomeTabCallback {
    void onTabSwitched(Context context, int defaultTextSize, boolean isBaoZang);
}
