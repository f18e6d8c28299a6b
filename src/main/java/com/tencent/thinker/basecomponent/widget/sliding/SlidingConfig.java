/*
 * Reads and writes sliding tuning values in the application's private "sp_sliding_config"
 * preferences. Getters return the stored value, or SlidingDefaults or a literal default when the
 * key is absent. Setters write under the same keys, and reset methods remove a key so its getter
 * returns the default again. Alias methods delegate to the same getters, so several names share
 * one key.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 读取滑动属性配置
 */
public class SlidingConfig {

    public static int getMinVelocity() {
        // The stored value wins; SlidingDefaults is read only when "min_velocity" has never been
        // written or has been reset.
        return getPreferences().getInt("min_velocity", SlidingDefaults.minVelocity);
    }

    public static float getOffsetPercent() {
        return getPreferences().getFloat("offset_percent", SlidingDefaults.offsetPercent);
    }

    public static boolean isSlidingDisabled() {
        // This key also backs isSlideDisabled, isSlidingOutDisabled, setSlidingOutDisabled and
        // resetSlidingOut.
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
     * Only ever sets true; none of the reset methods shown clears "has_sliding_out".
     */
    public static void markSlidingOut() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("has_sliding_out", true);
        editor.apply();
    }

    // The other names the pages and the sliding settings screen read these settings by.

    public static boolean isSlideDisabled() {
        return isSlidingDisabled();
    }

    public static boolean isSlidingOutDisabled() {
        return isSlidingDisabled();
    }

    public static float getDragOffset() {
        return getOffsetPercent();
    }

    public static float getDragOffsetPercent() {
        return getOffsetPercent();
    }

    public static float getSlideAngle() {
        return getSlideTan();
    }

    public static float getSlidingAngle() {
        return getSlideTan();
    }

    public static boolean hasRecordedSlideFinish() {
        return hasSlidingOut();
    }

    public static void recordSlideFinish() {
        markSlidingOut();
    }

    public static boolean isShowVelocity() {
        return getPreferences().getBoolean("show_velocity", false);
    }

    // What the sliding settings screen writes and resets, under the keys the getters read.

    public static void setSlidingOutDisabled(boolean disabled) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a getter called right after sees the new value.
        getPreferences().edit().putBoolean("disable_sliding", disabled).apply();
    }

    public static void setShowVelocity(boolean show) {
        getPreferences().edit().putBoolean("show_velocity", show).apply();
    }

    public static void setScaleChangeFontSize(boolean scale) {
        getPreferences().edit().putBoolean("scale_change_font_size", scale).apply();
    }

    public static void setMinVelocity(int minVelocity) {
        getPreferences().edit().putInt("min_velocity", minVelocity).apply();
    }

    /**
     * Writes the key read by getOffsetPercent, getDragOffset and getDragOffsetPercent.
     */
    public static void setDragOffset(float offsetPercent) {
        getPreferences().edit().putFloat("offset_percent", offsetPercent).apply();
    }

    public static void setMaskAlpha(float maskAlpha) {
        getPreferences().edit().putFloat("mask_alpha", maskAlpha).apply();
    }

    public static void setShadowWidth(int shadowWidth) {
        getPreferences().edit().putInt("shadow_width", shadowWidth).apply();
    }

    /**
     * Writes "slide_tan", which getSlideTan, getSlideAngle and getSlidingAngle all read.
     */
    public static void setSlidingAngle(float slideTan) {
        getPreferences().edit().putFloat("slide_tan", slideTan).apply();
    }

    public static void resetMinVelocity() {
        // Removing rather than writing the default lets the getter follow SlidingDefaults again.
        getPreferences().edit().remove("min_velocity").apply();
    }

    public static void resetDragOffset() {
        getPreferences().edit().remove("offset_percent").apply();
    }

    public static void resetMaskAlpha() {
        getPreferences().edit().remove("mask_alpha").apply();
    }

    public static void resetShadowWidth() {
        getPreferences().edit().remove("shadow_width").apply();
    }

    public static void resetSlidingAngle() {
        getPreferences().edit().remove("slide_tan").apply();
    }

    /**
     * Removing "disable_sliding" makes every disabled check return its default of false.
     */
    public static void resetSlidingOut() {
        getPreferences().edit().remove("disable_sliding").apply();
    }

    public static void resetShowVelocity() {
        getPreferences().edit().remove("show_velocity").apply();
    }

    /**
     * Looked up on every call, so AppGlobals must already hold the application before any setting
     * is read or written.
     */
    private static SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences("sp_sliding_config", Context.MODE_PRIVATE);
    }
}
