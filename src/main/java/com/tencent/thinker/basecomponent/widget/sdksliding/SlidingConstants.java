/*
 * Sliding defaults derived from the display, fixed once when the interface is initialized.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

public interface SlidingConstants {
    int minVelocity = (int)(DisplayUtils.getDensity() * 1000f);
    /**
     * The 1f forces float division, giving 90 dp as a fraction of the design width.
     */
    float offsetPercent = DisplayUtils.dpToPx(90) * 1f / DisplayUtils.getDesignWidth();
    int shadowWidth = DisplayUtils.dpToPx(15);
    int shadowHeight = DisplayUtils.getDesignHeight();
}
