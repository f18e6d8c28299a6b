/*
 * Placeholder device-info API: the setters do nothing, and the getters return null for a null
 * context and an empty string otherwise, so callers must handle both results.
 */
package com.tencent.reading.utils;

import android.content.Context;

public class DeviceInfoStub {
    public static void setInfo(Context context, CharSequence text) {
    }

    public static String getInfo(Context context) {
        if (context == null) {
            return null;
        }
        return "";
    }

    public static String getExtraInfo(Context context) {
        if (context == null) {
            return null;
        }
        return "";
    }

    public static void setInfoString(Context context, String text) {
    }
}
