/*
 * Builds pressed-state color resources from one base color by laying a fixed translucent black
 * overlay over it, and converts colors to and from "#"-prefixed hex strings. createColorStateList
 * and createStateListDrawable both take their second color from getPressedColor.
 */
package com.tencent.reading.utils.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorHelper {
    /**
     * The alpha byte 0x1a is 26 of 255, roughly 10% black.
     */
    private static final String DEFAULT_OVERLAY_COLOR_STR = "#1a000000";

    public static ColorStateList createColorStateList(int normal) {
        int[] colors = {getPressedColor(normal), normal};
        // The negated state id makes the second entry match whenever state 16842919 is absent, so
        // every state set resolves to a color.
        int[][] states = {new int[]{16842919}, new int[]{-16842919}};
        return new ColorStateList(states, colors);
    }

    public static int getPressedColor(int normal) {
        // Example: over opaque white each channel becomes 255 * (255 - 26) / 255 = 229, giving
        // 0xFFE5E5E5, and an opaque base stays opaque. getOverlayColor computes the same value.
        return ColorUtils.compositeColors(Color.parseColor(DEFAULT_OVERLAY_COLOR_STR), normal);
    }

    public static int getOverlayColor(int baseColor) {
        return ColorUtils.compositeColors(Color.parseColor(DEFAULT_OVERLAY_COLOR_STR), baseColor);
    }

    public static StateListDrawable createStateListDrawable(int normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{16842919}, new ColorDrawable(getPressedColor(normal)));
        // StateListDrawable uses the first matching entry, and the empty state set matches
        // everything, so this entry must stay last.
        drawable.addState(new int[0], new ColorDrawable(normal));
        return drawable;
    }

    public static boolean isValidHexColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        // The anchors make find match only the whole string: "#1A2B3C" and "#FF1A2B3C" pass, while
        // "#FFF" and "1A2B3C" fail.
        Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
        Matcher matcher = pattern.matcher(color);
        boolean ret = matcher.find();
        return ret;
    }

    public static String colorToHex(int color) {
        StringBuilder builder = new StringBuilder();
        // Always yields "#" plus eight lowercase hex digits in ARGB order, with each component
        // padded to two digits, e.g. 0xFF0A0B0C gives "#ff0a0b0c".
        String holder = Integer.toHexString(Color.alpha(color));
        String alpha = holder.length() == 1 ? "0" + holder : holder;
        String holder2 = Integer.toHexString(Color.red(color));
        String red = holder2.length() == 1 ? "0" + holder2 : holder2;
        String holder3 = Integer.toHexString(Color.green(color));
        String green = holder3.length() == 1 ? "0" + holder3 : holder3;
        String holder4 = Integer.toHexString(Color.blue(color));
        String blue = holder4.length() == 1 ? "0" + holder4 : holder4;
        builder.append("#");
        builder.append(alpha);
        builder.append(red);
        builder.append(green);
        builder.append(blue);
        return builder.toString();
    }
}
