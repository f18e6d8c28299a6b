/*
 * Sliding settings read from the private SharedPreferences file "sp_sliding_config" on AdSdk's app
 * context. Each getter reads its key afresh and falls back to SlidingDefaults or a literal default
 * when the key is absent.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.vas.adsdk.AdSdk;

public class SlidingConfig {
    public static float getOffsetPercent() {
        return getPrefs().getFloat("offset_percent", SlidingDefaults.offsetPercent);
    }

    public static int getMinVelocity() {
        return getPrefs().getInt("min_velocity", SlidingDefaults.minVelocity);
    }

    private static SharedPreferences getPrefs() {
        return AdSdk.INSTANCE.getAppContext().getSharedPreferences("sp_sliding_config", Context.MODE_PRIVATE);
    }

    public static boolean isSlidingDisabled() {
        return getPrefs().getBoolean("disable_sliding", false);
    }

    /**
     * 遮罩层透明度
     */
    public static float getMaskAlpha() {
        // Example: with the 0.3 default and a dragOffset of 0.1, DimMaskView gets 1 - 0.4 = 0.6
        // and alpha 153.
        return getPrefs().getFloat("mask_alpha", 0.3f);
    }

    /**
     * 左侧 shadow 宽度
     */
    public static int getShadowWidth() {
        return getPrefs().getInt("shadow_width", SlidingDefaults.shadowWidth);
    }

    /**
     * 滑动判定的斜率（tan）
     */
    public static float getSlideTan() {
        // Passed to SlidingLayout.setSlideAngle; a tangent of 0.6 is an angle of about 31 degrees.
        return getPrefs().getFloat("slide_tan", 0.6f);
    }
}
