/*
 * Turns a unit code into a suffix: 1 and 2 map either to a label from app resources or to a fixed
 * Chinese character, and any other code yields an empty string.
 */
package com.tencent.reading.mediacenter.manager;

import com.tencent.reading.utils.AppGlobals;

public class CountUnit {
    /**
     * Both labels are read once when the class first loads, so the application must already be
     * available then.
     */
    public final static String wanLabel = AppGlobals.getApplication().getResources().getString(2131755691);
    public final static String yiLabel = AppGlobals.getApplication().getResources().getString(2131755701);

    public static String getLocalizedUnit(int unit) {
        if (unit == 1) {
            return wanLabel;
        } else if (unit == 2) {
            return yiLabel;
        }
        return "";
    }

    public static String getChineseUnit(int unit) {
        if (unit == 1) {
            return "万";
        } else if (unit == 2) {
            return "亿";
        }
        return "";
    }
}
