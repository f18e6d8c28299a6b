package com.tencent.thinker.basecomponent.widget.sliding;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 读取滑动属性配置
 */
public class SlidingPreferences {

    /**
     * Each getter falls back to its default when the key is absent.
     */
    public static int getMinVelocity() {
        return getPreferences().getInt("min_velocity", SlidingDefaults.minVelocity);
    }

    public static float getOffsetPercent() {
        return getPreferences().getFloat("offset_percent", SlidingDefaults.offsetPercent);
    }

    public static boolean isSlidingDisabled() {
        return getPreferences().getBoolean("disable_sliding", false);
    }

    public static float getMaskAlpha() {
        return getPreferences().getFloat("mask_alpha", 0.3f);
    }

    public static int getShadowWidth() {
        return getPreferences().getInt("shadow_width", SlidingDefaults.shadowWidth);
    }

    public static float getSlideTan() {
        return getPreferences().getFloat("slide_tan", 0.6f);
    }


    public static boolean isScaleChangeFontSize() {
        return getPreferences().getBoolean("scale_change_font_size", true);
    }

    public static boolean hasSlidingOut() {
        return getPreferences().getBoolean("has_sliding_out", false);
    }

    /**
     * The in-memory value updates at once, and apply writes it to disk later. Nothing here ever
     * sets it back to false.
     */
    public static void markSlidingOut() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("has_sliding_out", true);
        editor.apply();
    }

    /**
     * All sliding settings share this one private preferences file.
     */
    private static SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences("sp_sliding_config", Context.MODE_PRIVATE);
    }
}
