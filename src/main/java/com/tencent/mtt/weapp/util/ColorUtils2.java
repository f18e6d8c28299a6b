/*
 * Small display helpers: dp-to-pixel conversion through DeviceUtils2, normalizing hex color
 * strings to lowercase six-digit "#rrggbb", and classifying a packed color int by weighted
 * brightness.
 */
package com.tencent.mtt.weapp.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils2 {

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils2.dpToPx(context, dp);
    }

    public static int dpToPxDouble(Context context, double dp) {
        return DeviceUtils2.dpToPx(context, toDensityPx(dp));
    }

    /**
     * Multiplies by 4 and truncates toward zero. Example: 2.5 gives 10 and 0.3 gives 1.
     * dpToPxDouble passes the result on as dp.
     */
    public static int toDensityPx(double p) {
        return (int) (p * 4.0);
    }
    /**
     * Accepts only "#rgb" and "#rrggbb". Any other form, including alpha forms, null, or a non-hex
     * digit, gives "#ffffff". Example: "#A1f" expands to "AA11ff", parses, and prints as
     * "#aa11ff".
     */
    public static String normalizeColor(String color) {
        String normalizedColor = null;

        try {
            if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
                if (color.length() == 4) {
                    // expand #rgb to #rrggbb
                    final char v1 = color.charAt(1);
                    final char v2 = color.charAt(2);
                    final char v3 = color.charAt(3);

                    final String rgb = String.format("%c%c%c%c%c%c", v1, v1, v2, v2, v3, v3);
                    final int intValue = Integer.parseInt(rgb, 16);

                    normalizedColor = String.format("#%06x", intValue);
                } else if (color.length() == 7) {
                    final int intValue = Integer.parseInt(color.substring(1), 16);

                    normalizedColor = String.format("#%06x", intValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (normalizedColor == null) {
            normalizedColor = "#ffffff";
        }

        return normalizedColor;
    }

    /**
     * Returns true when the weighted darkness is at least 0.5. Black gives 1 (true), white gives 0
     * (false), and pure red gives 1 - 0.299 = 0.701 (true).
     */
    public static boolean isLightColor(int color){
        // darkness derived from the perceived brightness of the color
        double a = 1 - ( 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color))/255;
        return a >= 0.5;
    }

}
