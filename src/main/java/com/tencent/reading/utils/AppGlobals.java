/*
 * Process-wide lazy cache of the current Application and of values derived from it: package info,
 * version code and name, application info, and the input method manager. It also has helpers that
 * find, count or raise this app's tasks through ActivityManager. Every member reaches the
 * Application through getApplication, which asks ActivityThread on first use. The caches are
 * volatile fields filled on first access without locking. The task helpers use the AppTask API
 * only on API 23 and later, and they return null, zero or nothing when a call throws.
 */
package com.tencent.reading.utils;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

public class AppGlobals {
    /**
     * Volatile makes a value written by one thread visible to the others; the check-then-set in
     * each getter is not atomic, so two threads may both compute it.
     */
    private static volatile Application sApplication;
    private static volatile ApplicationInfo sApplicationInfo;
    private static volatile InputMethodManager sInputMethodManager;
    private static volatile PackageInfo sPackageInfo;
    private static volatile int sVersionCode;
    private static volatile String sVersionName;

    private AppGlobals() {
    }

    /**
     * Returns the first app task whose root activity class name equals activityName;
     * TextUtils.equals also treats two nulls as equal. Returns null when am is null, below API 23,
     * when nothing matches, or when any call throws.
     */
    public static ActivityManager.AppTask findAppTaskWithBaseActivity(ActivityManager am, String activityName) {
        if (am == null) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Iterator<ActivityManager.AppTask> it = am.getAppTasks().iterator();
                while (it.hasNext()) {
                    ActivityManager.AppTask appTask = it.next();
                    if (TextUtils.equals(activityName, appTask.getTaskInfo().baseActivity.getClassName())) {
                        return appTask;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ActivityManager.RecentTaskInfo findRecentTaskWithBaseActivity(ActivityManager am, String activityName) {
        if (am == null) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Asks for at most 4 recent tasks with flag value 1,
                // ActivityManager.RECENT_WITH_EXCLUDED, so a match older than the fourth task is
                // not found.
                Iterator<ActivityManager.RecentTaskInfo> it = am.getRecentTasks(4, 1).iterator();
                while (it.hasNext()) {
                    ActivityManager.RecentTaskInfo taskInfo = it.next();
                    if (TextUtils.equals(activityName, taskInfo.baseActivity.getClassName())) {
                        return taskInfo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves to the front every app task whose root activity equals the launcher component. It does
     * nothing below API 23 and swallows any exception.
     */
    public static void backToMainTask() {
        ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Iterator<ActivityManager.AppTask> it = am.getAppTasks().iterator();
                while (it.hasNext()) {
                    ActivityManager.AppTask appTask = it.next();
                    // getLaunchComponent is looked up again on each pass; if it is null, equals is
                    // false and no task moves.
                    if (appTask.getTaskInfo().baseActivity.equals(getLaunchComponent())) {
                        appTask.moveToFront();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On API 23 and later, sums numActivities over all of this app's tasks. Below that, it sums
     * over up to 4 running tasks whose root package name contains this app's package name; for
     * example, tasks holding 3 and 1 activities give 4. An exception partway through returns the
     * partial sum.
     */
    public static int getRunningActivityCount() {
        int count = 0;
        ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Iterator<ActivityManager.AppTask> it = am.getAppTasks().iterator();
                while (it.hasNext()) {
                    ActivityManager.AppTask appTask = it.next();
                    count += appTask.getTaskInfo().numActivities;
                }
            } else {
                Iterator<ActivityManager.RunningTaskInfo> it2 = am.getRunningTasks(4).iterator();
                while (it2.hasNext()) {
                    ActivityManager.RunningTaskInfo taskInfo = it2.next();
                    if (taskInfo.baseActivity.getPackageName().contains(getApplication().getPackageName())) {
                        count += taskInfo.numActivities;
                    }
                }
            }
        } catch (Exception e) {
        }
        return count;
    }

    public static Application getApplication() {
        if (sApplication == null) {
            // The fallback is a hidden framework call; if it returns null, nothing is cached and
            // the next call tries again.
            sApplication = ActivityThread.currentApplication();
        }
        return sApplication;
    }

    /**
     * Loads this package's info with meta-data once; if the lookup fails the cache stays null, and
     * the version getters fall back to fixed values.
     */
    private static void initPackageInfo() {
        if (sPackageInfo == null) {
            try {
                sPackageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Component of this package's launch intent, or null when there is no package manager or no
     * launch entry.
     */
    public static ComponentName getLaunchComponent() {
        PackageManager pm = getApplication().getPackageManager();
        if (pm == null) {
            return null;
        }
        Intent intent = pm.getLaunchIntentForPackage(getApplication().getPackageName());
        if (intent != null) {
            return intent.getComponent();
        }
        return null;
    }

    public static int getVersionCode() {
        // A stored value of 0 or less counts as not yet cached, so the lookup runs again.
        if (sVersionCode > 0) {
            return sVersionCode;
        }
        initPackageInfo();
        // Without package info, the fixed value 7520 is cached and returned.
        sVersionCode = sPackageInfo != null ? sPackageInfo.versionCode : 7520;
        return sVersionCode;
    }

    public static String getVersionName() {
        // An empty or null cached name causes another lookup, so a null versionName from the
        // package is fetched again on each call.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        initPackageInfo();
        sVersionName = sPackageInfo != null ? sPackageInfo.versionName : "7.5.20";
        return sVersionName;
    }

    private static void ensureApplicationInfo() {
        if (sApplicationInfo == null) {
            sApplicationInfo = getApplication().getApplicationInfo();
        }
    }

    public static boolean isDebuggable() {
        ensureApplicationInfo();
        // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        return sApplicationInfo != null && (sApplicationInfo.flags & 2) != 0;
    }

    private static void ensureInputMethodManager() {
        if (sInputMethodManager == null) {
            sInputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public static void showSoftInput(View view) {
        ensureInputMethodManager();
        // Flags 0 makes a plain show request, with neither the implicit nor the forced flag.
        sInputMethodManager.showSoftInput(view, 0);
    }

    public static void hideSoftInputMethod(IBinder windowToken) {
        ensureInputMethodManager();
        // Hides only while the manager reports an active input connection; otherwise the call is
        // skipped.
        if (sInputMethodManager.isActive()) {
            sInputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
