/*
 * Sliding constants computed once from screen metrics; offsetPercent is 90dp as a fraction of
 * screen width.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import com.tencent.reading.utils.MobileUtil;

public interface SlidingDefaults {
    int minVelocity = (int) (1000 * MobileUtil.getDensity());// 灵敏度
    float offsetPercent = MobileUtil.dp2px(90) * 1.0f / MobileUtil.getScreenWidth();// 移动进度百分比
    int shadowWidth = MobileUtil.dp2px(15);// 阴影
    int slideLimit = MobileUtil.getScreenHeight();
}
