package com.tencent.renews.network.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.renews.network.NetworkContext;

/**
 * SIM facts the network id is built from.
 */
public class SimUtils {

    public static String getImsi() {
        return StringUtils2.nullToEmpty(NetworkContext.getInstance().getImsi());
    }

    /** Two or more SIM slots (API 23 and up can tell). */
    public static boolean isDualSim() {
        Context context = NetworkContext.getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneCount() >= 2;
    }
}
