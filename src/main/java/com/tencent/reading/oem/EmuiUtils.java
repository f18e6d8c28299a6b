/*
 * Detects EMUI by reading the "ro.build.version.emui" system property through reflection on
 * android.os.SystemProperties; any failure yields "", so isEmui returns false.
 */
package com.tencent.reading.oem;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class EmuiUtils {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getEmuiVersion());
    }

    public static String getEmuiVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getm = systemProperties.getDeclaredMethod("get", String.class);
            return (String) getm.invoke(systemProperties, "ro.build.version.emui");
        } catch (Exception e) {
            return "";
        }
    }
}
