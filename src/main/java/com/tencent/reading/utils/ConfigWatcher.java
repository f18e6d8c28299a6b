/*
 * Tracks the configuration's smallest screen width in a process-wide singleton and reports whether
 * a given Configuration differs from it. It also has static checks that classify the device as a
 * tablet from the manufacturer, a system feature and fixed device and model strings. Callers pass
 * a Configuration to isScreenWidthChanged and then to updateSmallestWidth to record it. Until the
 * first update the stored width is 0, so any nonzero width reads as changed.
 */
package com.tencent.reading.utils;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

public class ConfigWatcher {
    private static final ConfigWatcher instance = new ConfigWatcher();
    /**
     * Width in dp last recorded by updateSmallestWidth; it is 0 until the first non-null update.
     */
    private int smallestWidthDp = 0;

    private ConfigWatcher() {
    }

    public static ConfigWatcher getInstance() {
        return instance;
    }

    public boolean isScreenWidthChanged(Configuration configuration) {
        // A null Configuration counts as unchanged; otherwise this is a plain comparison with the
        // stored value, e.g. stored 360 and incoming 600 gives true.
        return configuration == null ? false : false || this.smallestWidthDp != configuration.smallestScreenWidthDp;
    }

    public void updateSmallestWidth(Configuration configuration) {
        if (configuration == null) {
            return;
        }
        this.smallestWidthDp = configuration.smallestScreenWidthDp;
    }

    public int getSmallestWidthDp() {
        return this.smallestWidthDp;
    }

    private static boolean isHuaweiBrand() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || DensityUtils.isHuaweiDevice();
    }

    /**
     * Once the manufacturer check passes, any one of three signals is enough: the posture system
     * feature, a listed Build.DEVICE code, or a listed Build.MODEL. All string comparisons ignore
     * case.
     */
    public static boolean isHuaweiTablet() {
        if (!isHuaweiBrand()) {
            return false;
        }
        if (hasPostureSensor()) {
            return true;
        }
        boolean isMatchMobileTablet = false;
        if ("HWTAH".equalsIgnoreCase(Build.DEVICE) || "HWTAH-C".equalsIgnoreCase(Build.DEVICE) || "unknownRLI".equalsIgnoreCase(Build.DEVICE) || "unknownRHA".equalsIgnoreCase(Build.DEVICE)) {
            isMatchMobileTablet = true;
        }
        if (isMatchMobileTablet) {
            return true;
        }
        return ("TAH-AN00".equalsIgnoreCase(Build.MODEL) || "TAH-N29".equalsIgnoreCase(Build.MODEL) || "TAH-AN00m".equalsIgnoreCase(Build.MODEL) || "TAH-N29m".equalsIgnoreCase(Build.MODEL) || "RLI-AN00".equalsIgnoreCase(Build.MODEL) || "RLI-N29".equalsIgnoreCase(Build.MODEL) || "RHA-AN00m".equalsIgnoreCase(Build.MODEL) || "RHA-N29m".equalsIgnoreCase(Build.MODEL)) ? true : false;
    }

    private static boolean hasPostureSensor() {
        if (!isHuaweiBrand()) {
            return false;
        }
        // Needs AppGlobals to already hold the application; hasSystemFeature only reports whether
        // the device declares that feature name.
        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        boolean hasFeature = pm.hasSystemFeature("com.huawei.hardware.sensor.posture");
        return hasFeature;
    }
}
