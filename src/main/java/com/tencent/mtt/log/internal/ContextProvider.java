/*
 * Holds one process-wide Context for the SDK. setContext stores the application context when one
 * exists, and getContext returns whatever was stored last, or null before any call.
 */
package com.tencent.mtt.log.internal;

import android.content.Context;

/**
 * The application context the SDK was initialised with.
 */
public final class ContextProvider {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        // Storing the application context rather than an Activity keeps the static field from
        // holding a screen after it closes. A context whose getApplicationContext is null is kept
        // as given.
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
