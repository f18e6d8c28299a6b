/*
 * Reads the ro.build.version.emui system property by reflection on android.os.SystemProperties;
 * isEmui is true only for a non-empty value.
 */
package com.tencent.reading.oem;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class EmuiUtil {

    public static boolean isEmui() {
        String emui = getEmuiVersion();
        if (!TextUtils.isEmpty(emui)) {
            return true;
        }
        return false;
    }

    public static String getEmuiVersion() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            String version = (String) method.invoke(clazz, "ro.build.version.emui");
            return version;
        } catch (Exception e) {
        }
        // Any reflection failure falls through to an empty string, so isEmui then returns false.
        return "";
    }

}
