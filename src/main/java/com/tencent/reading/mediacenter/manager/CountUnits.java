/*
 * Turns an integer unit code into a display suffix for counts: code 1 gives the wan icon string or
 * the text 万 (ten thousand), code 2 gives the yi icon string or 亿 (hundred million), and any other
 * code gives an empty string.
 */
package com.tencent.reading.mediacenter.manager;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;

public class CountUnits {
    /**
     * Both icon strings are read from the application resources when the class loads, so the
     * application must already be available the first time this class is used.
     */
    public static final String wanIcon = AppGlobals.getApplication().getResources()
            .getString(MainBaseResources.StringResources.icon_wan48);

    public static final String yiIcon = AppGlobals.getApplication().getResources().getString(
            MainBaseResources.StringResources.icon_yi48);

    public static String getUnitIcon(int unit) {
        if (unit == 1) {
            return wanIcon;
        } else if (unit == 2) {
            return yiIcon;
        } else {
            return "";
        }
    }

    public static String getUnitText(int unit) {
        if (unit == 1) {
            return "万";
        } else if (unit == 2) {
            return "亿";
        } else {
            return "";
        }
    }
}
