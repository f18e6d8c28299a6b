/*
 * Maps the connectivity type reported by the Apn helper to one of the strings "none", "2g", "3g",
 * "4g", "wifi" or "unknown".
 */
package com.tencent.mtt.weapp.network;

import android.content.Context;

import com.tencent.smtt.utils.Apn;

public class NetworkTypes {

    public static String getNetworkType(Context context) {
        // The result stays "none" only when Apn reports no network; a connected network with an
        // unlisted type code gives "unknown".
        String networkType = "none";

        // 2g = 1, 3g = 2, wifi = 3, 4g = 4
        if (Apn.isNetworkAvailable(context)) {
            int typeCode = Apn.getApnType(context);

            if (typeCode == 1) {
                networkType = "2g";
            } else if (typeCode == 2) {
                networkType = "3g";
            } else if (typeCode == 4) {
                networkType = "4g";
            } else if (typeCode == 3) {
                networkType = "wifi";
            } else
                networkType = "unknown";
        }

        return networkType;
    }
}
