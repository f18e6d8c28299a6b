package com.tencent.mtt;

import android.content.Context;

/**
 * Holds the application context, set once at start by {@link #initAppContext(Context)}.
 */
public class ContextHolder {
    private static Context sAppContext;

    public static void initAppContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sAppContext = app != null ? app : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
