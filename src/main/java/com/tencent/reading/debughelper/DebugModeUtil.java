/*
 * Reports debug mode by delegating each call to MobileUtil.isDebuggable.
 */
package com.tencent.reading.debughelper;

import com.tencent.reading.utils.MobileUtil;

public class DebugModeUtil {
    public static boolean isDebugMode() {
        return MobileUtil.isDebuggable();
    }
}
