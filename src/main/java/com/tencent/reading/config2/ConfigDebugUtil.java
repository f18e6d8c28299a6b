/*
 * Tests a message for emptiness, but only when MobileUtil reports a debuggable build.
 */
package com.tencent.reading.config2;

import android.text.TextUtils;

import com.tencent.reading.utils.MobileUtil;

public class ConfigDebugUtil {
    public static void debugCheckEmpty(String message) {
        if (MobileUtil.isDebuggable()) {
            TextUtils.isEmpty(message);
        }
    }
}
