/*
 * Answers three state questions for push handling: whether the screen is off, whether an app
 * process that is not a push process is running, and whether the last recorded app open falls on
 * today. The first two read the application context from PushAppFacade, and the third reads saved
 * preferences. The class keeps no state of its own.
 */
package com.tencent.reading.push.notify;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.common.PushPreferences;

import java.util.List;
import java.util.Locale;

public class PushStateChecker {

    //获取屏幕状态
    public static boolean isScreenOff() {
        Context context = PushAppFacade.getApplication();
        if (context == null) {
            return false;
        }
        try {
            // From API 20 the screen counts as off only when every display reports STATE_OFF; an
            // empty display list or any exception makes the method return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) { // API 20
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = dm.getDisplays();
                if (displays != null && displays.length > 0) {
                    boolean allOff = true;
                    for (Display display : displays) {
                        if (display.getState() != Display.STATE_OFF) {
                            allOff = false;
                        }
                    }
                    if (allOff) {
                        return true;
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!powerManager.isScreenOn()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @return app是否运行
     */
    public static boolean isAppProcessRunning() {
        Context context = PushAppFacade.getApplication();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String pkg = context.getPackageName().toLowerCase(Locale.US);
        if (null != manager && !TextUtils.isEmpty(pkg)) {
            try {
                List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
                if (null != apps && apps.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo app : apps) {
                        String pname = app.processName;
                        // A process counts when its name contains the lowercased package name but
                        // not "push". For example, a process named after the package plus ":push"
                        // is skipped, while the main process counts.
                        if (!TextUtils.isEmpty(pname) && pname.contains(pkg)
                                && !pname.toLowerCase().contains("push")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isSameDayAsSaved() {
        // Days come from integer division of epoch milliseconds by 86,400,000, so the boundary is
        // UTC midnight, not local midnight. For example, 1,000 and 86,399,999 fall on day 0, and
        // 86,400,000 starts day 1.
        long lastOpenTime = PushPreferences.getLastAppOpenTime();
        return (lastOpenTime / (24 * 60 * 60 * 1000)) == (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
    }
}
