/*
 * Detects the vendor ROM and its push agent on the device. It reads the agent's versionCode
 * through PackageManager and reads the ROM version string by reflection from the hidden
 * SystemProperties class; isEmui and isEmuiVersion4Or5 are derived from that string. Every failure
 * is swallowed and turned into a neutral value: 0, an empty string or false.
 */
package com.tencent.reading.push.huawei;

import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 华为推送兼容相关类.
 *
 */
public class HuaweiPushUtil {

    /**
     * 获取华为Push兼容版本号.
     */
    public static int getHuaweiPushVersionCode() {
        int versionCode = 0;
        try {
            // A missing package throws NameNotFoundException, which is caught below, so an absent
            // agent yields 0.
            versionCode = AppGlobals.getApplication().getPackageManager().getPackageInfo("com.huawei.android.pushagent", 0).versionCode;
        } catch (Throwable th) {
        }
        return versionCode;
    }

    /**
     * 获取EMUI版本.
     */
    public static String getEmuiVersion() {
        String version = "";
        try {
            Class clsSystemProperties = Class.forName("android.os.SystemProperties");
            Method methodGet = clsSystemProperties.getDeclaredMethod("get", new Class[]{String.class});
            // get is static, so the class object passed as the receiver to invoke is ignored.
            version = (String) methodGet.invoke(clsSystemProperties, new Object[]{"ro.build.version.emui"});
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 是否华为Emui系统.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getEmuiVersion()) ? true : false;
    }

    /**
     * 是否华为EMUI4或5系统.
     * 例如：
     * EMUI 4.1 -> true;
     * EmotionUI 4 -> true;
     * 3.1 -> false;
     * 5.1 -> true
     */
    public static boolean isEmuiVersion4Or5() {
        String version = getEmuiVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            try {
                // Matches when a lone 4 or 5 starts the string or follows a character that is
                // neither a digit nor a dot, and is followed by a non-digit or the end. For
                // example, "EmotionUI_14.0" gives false because its 4 follows the digit 1.
                final String pattern = "((.*[^0-9.])|^)(4|5)([^0-9]|$).*";
                Matcher matcher = Pattern.compile(pattern).matcher(version);
                return matcher.matches();
            } catch (Exception e) {
                return false;
            }
        }
    }

}
