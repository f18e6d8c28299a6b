package com.tencent.omgid.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.reading.system.injector.DeviceIdentifiers;

import java.lang.reflect.Method;

/**
 * Obtains the device id for the second SIM slot, which is slot index 1. Without READ_PHONE_STATE
 * it returns an empty string at once. Otherwise, on API 21 and above, the lookup goes through
 * DeviceIdentifiers. Errors are logged and passed to OmgidSdk's onError with code 0x330, and then
 * an empty string is returned.
 */
public class ImeiReader {
    public static String getImei2(Context context) {
        // The permission is checked first, so no TelephonyManager call is made without it.
        if (!IoUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return DeviceIdentifiers.getDeviceIdForSlot(
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), 1);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return getImei2ForAndroid5(context);
            }

        } catch (Throwable e) {
            Logger.error("getImei2", e);
            IllegalParamException exception = new IllegalParamException(0x330,
                    "getImei2 " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }

        // Also returned below API 21, where neither version branch applies.
        return "";
    }

    /**
     * Calls getImei(int) on the TelephonyManager by reflection with slot 1. getDeclaredMethod
     * finds the method only if it is declared on the runtime class itself. Any failure in the
     * lookup, access or invocation is reported and yields an empty string.
     */
    private static String getImei2ForAndroid5(Context context) {
        String emptyImei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getImeiMethod = telephonyManager.getClass().getDeclaredMethod("getImei", Integer.TYPE);
            return (String) getImeiMethod.invoke(telephonyManager, Integer.valueOf(1));
        } catch (Throwable e) {
            Logger.error("getImei2ForAndroid5", e);
            IllegalParamException exception = new IllegalParamException(0x330,
                    "getImei2ForAndroid5 " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
            return emptyImei;
        }
    }
}
