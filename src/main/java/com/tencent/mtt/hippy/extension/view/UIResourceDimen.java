/*
 * Both methods only delegate to MttResources; no conversion math is done in this class.
 */
package com.tencent.mtt.hippy.extension.view;

import com.tencent.common.utils.MttResources;

/**
 * dip 与 px 的换算, 按应用的屏幕密度, 四舍五入到整数
 */
public class UIResourceDimen {
    public static int dip2px(float dip) {
        return MttResources.dip2px(dip);
    }

    /**
     * The pixel count is an int, so callers round fractional pixels first.
     */
    public static int px2dip(int px) {
        return MttResources.px2dip(px);
    }
}
