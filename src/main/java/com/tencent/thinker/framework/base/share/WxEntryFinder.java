/*
 * Builds a class name from the application's package plus ".wxapi.WXEntryActivity" and loads it by
 * reflection. When that class cannot be found it returns Activity.class, so callers always get a
 * non-null Class.
 */
package com.tencent.thinker.framework.base.share;

import android.app.Activity;

import com.tencent.reading.utils.AppGlobals;

public class WxEntryFinder {
    public static Class<?> getWxEntryClass() {
        String className = AppGlobals.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return Activity.class; // fallback when the entry class is missing
        }
    }
}
