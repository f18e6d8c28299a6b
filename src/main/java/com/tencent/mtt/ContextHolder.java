package com.tencent.mtt;

import android.content.Context;

/**
 * Holds the application context, set once at start by {@link #initAppContext(Context)}.
 */
public class ContextHolder {
    private static Context sAppContext;

    public static void initAppContext(Context context) {
        if (context != null) {
            // The app passes itself from its constructor, before a base context is attached: an
            // Application is kept as it is.
            Context app = context instanceof android.app.Application ? context : context.getApplicationContext();
            sAppContext = app != null ? app : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
