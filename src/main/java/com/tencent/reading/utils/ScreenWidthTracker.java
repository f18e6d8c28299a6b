/*
 * Keeps a single process-wide record of the smallest screen width in dp, so that later
 * configurations can be compared against the last stored one. It also offers a device check based
 * on manufacturer, a posture-sensor feature and a list of device and model names. updateConfig
 * must store a baseline first. Until then smallestWidthDp is 0, and any real configuration counts
 * as changed.
 */
package com.tencent.reading.utils;

import android.content.res.Configuration;
import android.os.Build;

import com.tencent.reading.system.injector.DeviceModelSerial;

/**
 * @description: 记录屏幕(宽度)配置信息，响应屏幕宽度变化
 */
public class ScreenWidthTracker {
    private static final ScreenWidthTracker instance = new ScreenWidthTracker();

    /**
     * Public and unsynchronized. It is written only by updateConfig and read by
     * hasScreenWidthChanged.
     */
    public int smallestWidthDp;

    private ScreenWidthTracker() {}

    public static ScreenWidthTracker getInstance() {
        return instance;
    }

    /**
     * True only when the manufacturer check passes and then either the posture sensor feature is
     * reported or Build.DEVICE or the model matches one of the listed names, ignoring case.
     */
    public static boolean isHuaweiNotch() {
        if (!isHuawei()) {
            return false;
        }

        if (hasHuaweiPostureSensor()) {
            return true;
        }

        return "HWTAH".equalsIgnoreCase(Build.DEVICE) || "HWTAH-C".equalsIgnoreCase(Build.DEVICE)
                || "unknownRLI".equalsIgnoreCase(Build.DEVICE) || "unknownRHA".equalsIgnoreCase(Build.DEVICE)
                || "TAH-AN00".equalsIgnoreCase(DeviceModelSerial.getModel()) || "TAH-N29".equalsIgnoreCase(DeviceModelSerial.getModel())
                || "TAH-AN00m".equalsIgnoreCase(DeviceModelSerial.getModel()) || "TAH-N29m".equalsIgnoreCase(DeviceModelSerial.getModel())
                || "RLI-AN00".equalsIgnoreCase(DeviceModelSerial.getModel()) || "RLI-N29".equalsIgnoreCase(DeviceModelSerial.getModel())
                || "RHA-AN00m".equalsIgnoreCase(DeviceModelSerial.getModel()) || "RHA-N29m".equalsIgnoreCase(DeviceModelSerial.getModel());
    }

    private static boolean isHuawei() {
        return ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || DeviceUtils2.isEmui());
    }

    private static boolean hasHuaweiPostureSensor() {
        // Repeats the manufacturer check so this method stands on its own. The feature lookup
        // needs AppGlobals to hold the application.
        return isHuawei() && AppGlobals.getApplication().getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    /**
     * 以configuratin配置，同步更新参考值
     */
    public void updateConfig(Configuration config) {
        if (config != null) {
            smallestWidthDp = config.smallestScreenWidthDp;
        }
    }

    /**
     * 判断最小边界尺寸是否变化
     *
     * @return true:已经变化
     */
    public boolean hasScreenWidthChanged(Configuration config) {
        if (config == null) {
            return false;
        }

        // Only smallestScreenWidthDp is compared, so a rotation that keeps the smallest side is
        // not a change. For example, a stored 360 against a new 360 gives false, and against 600
        // gives true. Comparing stores nothing, so call updateConfig after handling a change.
        if (smallestWidthDp != config.smallestScreenWidthDp) {
            return true;
        }
        return false;
    }

}
