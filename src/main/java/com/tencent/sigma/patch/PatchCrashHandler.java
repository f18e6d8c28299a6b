/*
 * Acts as an uncaught-exception handler: it reports the throwable, records the hotpatch framework
 * as incompatible when checkLinkage is on and the error is a LinkageError, and then ends the
 * process.
 */
package com.tencent.sigma.patch;

import android.content.Context;

/**
 * used to handle crash.
 */
class PatchCrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * False by default; only when it is set does a LinkageError lead to markIncompatible.
     */
    public boolean checkLinkage; // 检查LinkageError

    /**
     * Constructor.
     * @param context the application context.
     */
    public PatchCrashHandler(Context context) {
        this.context = context;
    }

    /**
     * Sets is_compatible to false and copies the stored using_hotpatch_ver into
     * not_compatible_ver.
     */
    public static void markIncompatible(Context context, Throwable ex) {
        PatchPreferences.putBoolean(context, "is_compatible", false);
        int lastTry = PatchPreferences.getInt(context, "using_hotpatch_ver");
        PatchPreferences.putInt(context, "not_compatible_ver", lastTry);
        String log = "hotpatch framework not compatiable this rom";
        PatchLog.error("SpInitApp", log, ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PatchEventReporter.reportError(ex, context);
        if (checkLinkage && ex instanceof LinkageError) {
            markIncompatible(context, ex);
        }
        try {
            // killProcess and System.exit are each wrapped separately, so if one throws the other
            // is still tried.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable ignore) {
        }

        try {
            System.exit(0);
        } catch (Throwable ignore) {
        }
    }
}
