/*
 * Small SharedPreferences helpers: applyEditor skips a null editor and commits asynchronously.
 * isEnabled always returns true, so PushDispatcher.deliverMsg never returns early on it.
 */
package com.tencent.reading.push.core.util;

import android.content.SharedPreferences;

public class PrefsUtil {
    public static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }

    public static boolean isEnabled() {
        return true;
    }
}
