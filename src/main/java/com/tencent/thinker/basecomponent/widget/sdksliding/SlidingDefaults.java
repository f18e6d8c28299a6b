/*
 * Defaults computed once from DisplayUtils, when the interface is first used. Density 3 gives
 * minVelocity 3000 and offsetPercent 270 / 1080 = 0.25.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

/**
 * default 配置值。
 */
public interface SlidingDefaults {
    int minVelocity = (int)(1000 * DisplayUtils.getDensity());
    float offsetPercent = DisplayUtils.dpToPx(90) * 1.0f / DisplayUtils.getDesignWidth();
    int shadowWidth = DisplayUtils.dpToPx(15);
    int drawableHeight = DisplayUtils.getDesignHeight();
}
