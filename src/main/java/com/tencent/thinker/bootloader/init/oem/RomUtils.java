/*
 * Detects a few device ROM families from build fields and one system property, for callers that
 * tailor UI to them.
 */
package com.tencent.thinker.bootloader.init.oem;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {

    public static boolean isSpecialRom() {
        return isOppoOrRealme() || isEmui();
    }

    public static boolean isOppoOrRealme() {
        return isOppo() || isRealme();
    }

    public static boolean isEmui() {
        boolean ret = false;
        try {
            String emuiVersion = getEmuiVersion();
            // The property read defaults to unknown when unset, so only a value starting with
            // EmotionUI counts; a null from a failed reflective read also gives false.
            if (null != emuiVersion && emuiVersion.startsWith("EmotionUI")) {
                ret = true;
            }
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    private static String getEmuiVersion() {
        String version = null;
        try {
            final Class SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method systemPropertiesGetMethod = SystemPropertiesClass.getMethod("get", new Class[]{String.class, String.class});
            // SystemProperties.get is static, so the class passed as receiver is ignored; any
            // reflection failure is printed and leaves the result null.
            Object methodInvokeRet = systemPropertiesGetMethod.invoke(SystemPropertiesClass, new Object[]{"ro.build.version.emui", "unknown"});
            version = (String) methodInvokeRet;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    private static boolean isOppo() {
        // isOppo tests Build.BRAND while isRealme tests Build.MANUFACTURER, each lowercased before
        // an exact comparison.
        return TextUtils.equals(Build.BRAND.toLowerCase(), "oppo");
    }

    private static boolean isRealme() {
        return TextUtils.equals(Build.MANUFACTURER.toLowerCase(), "realme");
    }
}
