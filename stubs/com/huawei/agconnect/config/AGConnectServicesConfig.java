/*
 * Stand-in for the Huawei AppGallery Connect configuration reader (outside code, not served by any
 * registry). The real one reads agconnect-services.json shipped with the app; this build ships
 * none, so every path answers null.
 */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
