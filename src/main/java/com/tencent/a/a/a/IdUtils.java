/*
 * Helpers for the device-id classes: a permission check that reports false for a null context or
 * any thrown error, an info log under one tag, and creation of new ids.
 */
package com.tencent.a.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

/**
 * 设备id模块的工具方法
 */
public class IdUtils {

    private static final String TAG = "DeviceId";

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context != null
                    && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 新的设备id：40位十六进制
     */
    static String newId() {
        String a = UUID.randomUUID().toString().replace("-", "");
        String b = UUID.randomUUID().toString().replace("-", "");
        // Two dashless UUIDs give 64 hex characters, and the first 40 of them are kept.
        return (a + b).substring(0, 40);
    }
}
