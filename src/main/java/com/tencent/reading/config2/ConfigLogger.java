/*
 * Entry point for config log messages; it acts only when the build is debuggable.
 */
package com.tencent.reading.config2;

import android.text.TextUtils;

import com.tencent.reading.utils.DeviceUtils2;

public class ConfigLogger {
    public static void log(String logMsg) {
        if (DeviceUtils2.isDebuggable()) {
            TextUtils.isEmpty(logMsg);
        }
    }
}
