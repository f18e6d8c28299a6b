package com.tencent.mtt.hippy.utils;

import android.content.Context;

/**
 * Stand-in for the Hippy SDK's context holder (the SDK itself is not served): it hands on to the
 * application context that the app's own {@link com.tencent.mtt.ContextHolder} holds.
 */
public class ContextHolder {
    public static Context getAppContext() {
        return com.tencent.mtt.ContextHolder.getAppContext();
    }
}
