/*
 * Detects the device ROM from build fields and a system property: OPPO by brand, Realme by
 * manufacturer, and Huawei when the EMUI version property begins with "EmotionUI". isSpecialRom
 * combines these checks, and the Huawei check reads the hidden SystemProperties.get method through
 * reflection.
 */
package com.tencent.thinker.bootloader.init.oem;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OemUtils {
    public static boolean isSpecialRom() {
        return isOppoOrRealme() || isHuawei();
    }

    public static boolean isOppoOrRealme() {
        return isOppo() || isRealme();
    }

    private static boolean isOppo() {
        return TextUtils.equals(Build.BRAND.toLowerCase(), "oppo");
    }

    private static boolean isRealme() {
        return TextUtils.equals(Build.MANUFACTURER.toLowerCase(), "realme");
    }

    public static boolean isHuawei() {
        String EMUI_VERSION = "EmotionUI";
        boolean emuiEdition = false;
        try {
            // If reflection failed, getEmuiVersion returns null and startsWith throws; the catch
            // turns that into false.
            emuiEdition = getEmuiVersion().startsWith(EMUI_VERSION);
        } catch (Throwable e) {
        }
        return emuiEdition;
    }

    private static String getEmuiVersion() {
        String emuiVersion = null;
        String KEY_VERSION = "ro.build.version.emui";
        try {
            Class e = Class.forName("android.os.SystemProperties");
            Method e1 = e.getMethod("get", new Class[]{String.class, String.class});
            // The receiver argument is ignored because get is static; "unknown" comes back when
            // the property is unset, which fails the prefix check.
            emuiVersion = (String) e1.invoke(e, new Object[]{KEY_VERSION, "unknown"}); // 尝试用反射方式拿到属性KEY_VERSION
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return emuiVersion;
    }

}
