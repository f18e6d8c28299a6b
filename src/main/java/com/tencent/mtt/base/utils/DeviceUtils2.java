package com.tencent.mtt.base.utils;

import com.tencent.common.utils.DeviceUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * {@link DeviceUtils} with the makers' system versions that the push channels check.
 */
public class DeviceUtils2 extends DeviceUtils {

    public static boolean isMeizu() {
        return isFlyme();
    }

    public static boolean isVivo() {
        return isVivo;
    }

    /**
     * The EMUI API level from the system property ro.build.hw_emui_api_level, or 0.
     */
    public static int getEMUIVersion() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            String level = (String) get.invoke(null, "ro.build.hw_emui_api_level", "0");
            return Integer.parseInt(level.trim().toLowerCase(Locale.US));
        } catch (Exception e) {
            return 0;
        }
    }
}
