/*
 * Computes pixel widths and spacings for cascade list items, keyed by item view type, from app
 * dimension resources and the screen's short side. Both maps are filled once when the class loads,
 * and lookups read from them afterwards. Types missing from the maps fall back to a width of 0 or
 * to the common list spacing.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import com.tencent.reading.module.webdetails.cascadecontent.holder.CommonNewsHolder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class CascadeSizes {
    private static final int sidePadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166678);
    private static final int itemSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165894);
    // Item widths and spacings keyed by item view type
    private static ConcurrentHashMap<Integer, Integer> widthByType = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, Integer> spacingByType = new ConcurrentHashMap<>();

    static {
        // Filling at class load fixes the widths to the screen's short side at that moment;
        // calling initMaps again overwrites the entries with fresh values.
        initMaps();
    }

    public static int getOuterMargin() {
        return AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166685);
    }

    /**
     * A type with no entry gives 0, not an error.
     */
    public static int getItemWidth(int i) {
        Integer num = widthByType.get(Integer.valueOf(i));
        return num != null ? num.intValue() : 0;
    }

    /**
     * Types 1, 27 and 153 get the narrower content width, and types 0, 154, 13 and 7 get the full
     * width. Type 154 has its own spacing dimension, and all the others share one.
     */
    public static void initMaps() {
        int dimensionPixelSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166680);
        int contentWidth = getContentWidth();
        int fullWidth = getFullWidth();
        widthByType.put(1, Integer.valueOf(contentWidth));
        widthByType.put(0, Integer.valueOf(fullWidth));
        widthByType.put(154, Integer.valueOf(fullWidth));
        widthByType.put(13, Integer.valueOf(fullWidth));
        widthByType.put(27, Integer.valueOf(contentWidth));
        widthByType.put(153, Integer.valueOf(contentWidth));
        widthByType.put(7, Integer.valueOf(fullWidth));
        spacingByType.put(154, Integer.valueOf(AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166677)));
        spacingByType.put(1, Integer.valueOf(dimensionPixelSize));
        spacingByType.put(0, Integer.valueOf(dimensionPixelSize));
        spacingByType.put(13, Integer.valueOf(dimensionPixelSize));
        spacingByType.put(7, Integer.valueOf(dimensionPixelSize));
        spacingByType.put(27, Integer.valueOf(dimensionPixelSize));
        spacingByType.put(153, Integer.valueOf(dimensionPixelSize));
    }

    /**
     * Starts from the full-width formula and also subtracts the outer margin and one more
     * dimension.
     */
    private static int getContentWidth() {
        return DeviceUtils2.getScreenShortSide() - getOuterMargin() - AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166682) - (AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166678) * 2);
    }

    /**
     * A type with no entry uses CommonNewsHolder.listItemSpacing instead of 0.
     */
    public static int getItemSpacing(int i) {
        Integer num = spacingByType.get(Integer.valueOf(i));
        return num != null ? num.intValue() : CommonNewsHolder.listItemSpacing;
    }

    /**
     * Worked example: a short side of 1080 px and 30 px for the dimension also read into
     * sidePadding give 1080 − 2 × 30 = 1020 px.
     */
    private static int getFullWidth() {
        return DeviceUtils2.getScreenShortSide() - (AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166678) * 2);
    }
}
