/*
 * Ends the process after a broadcast with one specific action, but only once the app is no longer
 * in the foreground. A main process that is in the foreground records a pending exit instead.
 * resumeExitTimer later starts the 30-second delayed check for that pending exit, and cancelExit
 * withdraws it. The delayed runnable checks foreground state again when it fires, so returning to
 * the app within 30 seconds keeps the process alive.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

public class AppExitHelper {
    public static boolean exitPending = false;
    /**
     * One shared instance, so cancelExit removes exactly what scheduleExit posted.
     */
    private static Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
                AppExitHelper.exitPending = false;
                System.exit(0);
            }
        }
    };

    public static void resumeExitTimer() {
        if (!exitPending) {
            return;
        }
        scheduleExit();
    }

    /**
     * Processes other than the main and push processes ignore the action, and the push process
     * schedules without checking the foreground first.
     */
    public static void onPatchNotify(Context context, Intent intent) {
        try {
            if (context != null && intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.tencent.sigma.patch.notify.main")) {
                    if (!AppUtils2.isMainProcess()) {
                        if (!AppUtils2.isPushProcess()) {
                            return;
                        }
                    } else if (AppLifecycleMonitor.sharedInstance().isInForeground()) {
                        exitPending = true;
                        return;
                    }
                    scheduleExit();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cancelExit() {
        MainThreadUtils.removeCallbacks(exitRunnable);
    }

    private static void scheduleExit() {
        MainThreadUtils.postDelayed(exitRunnable, 30000);
    }
}
