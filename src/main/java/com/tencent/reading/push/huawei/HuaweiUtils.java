/*
 * Reads the EMUI version from Android system properties to detect Huawei's EMUI and to tell
 * whether it is EMUI 4 or 5. It also reads the installed version of the Huawei push agent package.
 * Each method is static and holds no state, and each returns a default value ("", false or 0)
 * instead of throwing.
 */
package com.tencent.reading.push.huawei;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuaweiUtils {


    /**
     * A blank version string, whether because the property is unset or because the lookup failed,
     * counts as not EMUI.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getEmuiVersion());

    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection because it is not
     * public SDK API; any failure in the lookup or the call yields "".
     */
    public static String getEmuiVersion() {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            return (String) (getMethod.invoke(classType, new Object[]{"ro.build.version.emui"}));
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 是否为华为 EMUI 4.x 或 5.x
     */
    public static boolean isEmui45() {
        String emuiVersion = getEmuiVersion();
        if (TextUtils.isEmpty(emuiVersion)) {
            return false;
        }
        try {
            // Matches a lone 4 or 5 that has no digit or dot before it and no digit after it. For
            // example "X_4.1" matches, while "X_14.0" (digit before) and "X_10.0.5" (dot before
            // the 5) do not.
            String pattern = "((.*[^0-9.])|^)(4|5)([^0-9]|$).*";

            Pattern r = Pattern.compile(pattern);


            // 现在创建 matcher 对象

            Matcher m = r.matcher(emuiVersion);

            return m.matches();
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 返回华为 PUSH 版本号
     *
     * @return 0 表示没有安装
     */
    public static int getHuaweiPushVersionCode() {
        int versionCode = 0;
        try {
            Context applicationContext = PushAppFacade.getApplication();
            // Throws when the package is not installed; the catch below then leaves versionCode at
            // 0.
            PackageInfo pi = applicationContext.getPackageManager().getPackageInfo("com.huawei.android.pushagent", 0);
            versionCode = pi.versionCode;
        } catch (Throwable e) {
        }
        return versionCode;
    }
}
