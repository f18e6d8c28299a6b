/*
 * Sliding constants computed once, when the interface is first loaded, from device metrics. For
 * example, at density 3 durationMs is 3000. If 90 dp is 270 px and the short side is 1080 px,
 * angleRatio is 0.25.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import com.tencent.reading.utils.DeviceUtils2;

public interface SlidingDimens {


    int durationMs = (int) (1000 * DeviceUtils2.getDensity());
    /**
     * 角度正切值
     */
    float angleRatio = DeviceUtils2.dipToPx(90) * 1.0f / DeviceUtils2.getScreenShortSide();
    /**
     * 最小滑动距离
     */
    int minDragDistance = DeviceUtils2.dipToPx(15);
    /**
     * 长边
     */
    int screenWidth = DeviceUtils2.getScreenLongSide();
}
