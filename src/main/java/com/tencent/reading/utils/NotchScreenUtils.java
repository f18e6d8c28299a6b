/*
 * Decides whether the device screen has a notch. hasNotch tries the vendor tests from MobileUtil
 * and DeviceUtils in a fixed order and passes the call to the matching vendor check. Most vendor
 * checks read system properties or call system classes by reflection. With no vendor match it uses
 * the platform DisplayCutout on Android P and later, and below P it uses a model list from remote
 * config. The vendor checks and hasDisplayCutout turn exceptions into false rather than throwing.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;

import java.util.List;

public class NotchScreenUtils {
    /**
     * The first vendor test that matches decides alone. A device that passes isEmui returns
     * whatever hasHwNotch gives, even false, and never reaches the cutout or model-list checks.
     */
    public static boolean hasNotch(Context context) {
        if (MobileUtil.isOppo()) {
            return hasOppoNotch(context);
        }
        boolean detected = MobileUtil.isEmui();
        if (detected) {
            return hasHwNotch();
        }
        detected = MobileUtil.isHisense();
        if (detected) {
            return hasHmctNotch();
        }
        detected = MobileUtil.isVivo();
        if (detected) {
            return hasFtNotch();
        }
        detected = DeviceUtils.isMiui();
        if (detected) {
            return hasMiuiNotch();
        }
        detected = SdkVersion.isAtLeastPie();
        if (detected) {
            return hasDisplayCutout(context);
        }
        return hasNotchByModel();
    }

    /**
     * Only an Activity can give true, because the cutout comes from its window. Any other Context,
     * a null cutout or a thrown error, including NoSuchMethodError, gives false.
     */
    public static boolean hasDisplayCutout(Context context) {
        try {
            if (context instanceof Activity && getDisplayCutout((Activity) context) != null) {
                return true;
            }
        } catch (NoSuchMethodError | Exception e) {
        }
        return false;
    }

    /**
     * Returns null below Android P, for a null activity or window, and when the decor view has no
     * root insets, which is the case before it is attached to a window.
     */
    public static DisplayCutout getDisplayCutout(Activity context) {
        if (!SdkVersion.isAtLeastPie() || context == null || context.getWindow() == null) {
            return null;
        }
        WindowInsets displayInsets = context.getWindow().getDecorView().getRootWindowInsets();
        if (displayInsets != null) {
            return displayInsets.getDisplayCutout();
        }
        return null;
    }

    /**
     * A null context, or any exception from the package-manager query, gives false.
     */
    public static boolean hasOppoNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True needs both properties to be non-empty, neither to be "0", and both to parse to positive
     * integers. For example, "80" and "0" give false, and "80" and "500" give true. A non-numeric
     * value throws NumberFormatException, which is caught, so the result stays false.
     */
    public static boolean hasHmctNotch() {
        boolean result = false;
        try {
            Object propEx = ReflectUtils.invokeMethodByClassName("android.os.SystemProperties", "get", null, new Class[]{String.class}, new String[]{"ro.hmct.notch_height"});
            Object propEx2 = ReflectUtils.invokeMethodByClassName("android.os.SystemProperties", "get", null, new Class[]{String.class}, new String[]{"ro.hmct.notch_width"});
            if (TextUtils.isEmpty((String) propEx) || TextUtils.isEmpty((String) propEx2)) {
                result = false;
            } else if ("0".equals(propEx) || "0".equals(propEx2)) {
                result = false;
            } else {
                if (Integer.valueOf((String) propEx).intValue() > 0 && Integer.valueOf((String) propEx2).intValue() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Compares the model with each configured entry after lower-casing both and deleting every run
     * of spaces, so "Ab 12  Pro" matches "ab12pro". A null config or an empty list gives false,
     * and the first match ends the loop.
     */
    public static boolean hasNotchByModel() {
        boolean result = false;
        String curModel = Build.MODEL.toLowerCase().replaceAll(" +", "");
        if (TextUtils.isEmpty(curModel)) {
            return false;
        }
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (!(config == null || CollectionUtils.isEmpty(config.getNotchPhoneList()))) {
            List<String> modelList = config.getNotchPhoneList();
            if (modelList != null) {
                for (String model : modelList) {
                    if (!TextUtils.isEmpty(model) && curModel.equals(model.toLowerCase().replaceAll(" +", ""))) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Calls a static method by reflection with the int argument 32 and takes its Boolean result. A
     * null result, or an Exception from the call or the cast, leaves false.
     */
    public static boolean hasFtNotch() {
        boolean result = false;
        try {
            Object bFtNotchEx = ReflectUtils.invokeMethodByClassName("android.util.FtFeature", "isFeatureSupport", null, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(32)});
            if (bFtNotchEx != null) {
                result = ((Boolean) bFtNotchEx).booleanValue();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Works the same way with a no-argument static method.
     */
    public static boolean hasHwNotch() {
        boolean result = false;
        try {
            Object hasNotchInScreen = ReflectUtils.invokeMethodByClassName("com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", null, null, null);
            if (hasNotchInScreen != null) {
                result = ((Boolean) hasNotchInScreen).booleanValue();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Accepts the property either as an Integer equal to 1 or as a value whose String.valueOf is
     * exactly "1". A null result becomes "null" and so gives false.
     */
    public static boolean hasMiuiNotch() {
        boolean notchOn = true;
        boolean res = false;
        try {
            Object value = ReflectUtils.invokeMethodByClassName("android.os.SystemProperties", "get", null, new Class[]{String.class}, new String[]{"ro.miui.notch"});
            if (value instanceof Integer) {
                if (((Integer) value).intValue() != 1) {
                    notchOn = false;
                }
                res = notchOn;
            } else {
                res = "1".equals(String.valueOf(value));
            }
        } catch (Exception e) {
        }
        return res;
    }
}
