/*
 * Decides, each time an activity is checked, whether it was opened through one of several vendor
 * launch paths, and if so marks the app as locked. checkAndLock reads the activity's exported flag
 * and referrer by reflection on private Activity fields. A null or non-exported activity, a
 * missing intent or an empty referrer each end with an unlocked notification. Otherwise the vendor
 * processors are tried in order. The first that matches both vendor and intent reports event 1 to
 * the listener and schedules createLockFile on a background executor. createLockFile sends the
 * locked notification and leaves a marker file on storage. If nothing matches, the code reports
 * event 2 and an unlocked state.
 */
package com.tencent.mtt.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.headsuprovider.TaskExecutor;
import com.tencent.mtt.lock.vendor.HuaweiProcessor;
import com.tencent.mtt.lock.vendor.OppoProcessor;
import com.tencent.mtt.lock.vendor.VendorProcessor;
import com.tencent.mtt.lock.vendor.VivoProcessor;
import com.tencent.mtt.lock.vendor.XiaomiProcessor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 应用锁
 * 多个厂商，被拆分为原子能力，进行统一调度
 */
public class AppLockManager {

    /**
     * Order matters: the loop stops at the first processor that matches, so an earlier entry wins
     * when several could match the same intent.
     */
    private final List<VendorProcessor> processors = new ArrayList<VendorProcessor>() {
        {
            add(new HuaweiProcessor());
            add(new OppoProcessor());
            add(new VivoProcessor());
            add(new XiaomiProcessor());
        }
    };

    private AppLockManager() {
    }

    public static AppLockManager getInstance() {
        return AppLockManagerHolder.instance;
    }

    /**
     * Synchronized on the singleton, as createLockFile also is, so a queued lock-file task waits
     * until any running check returns. The listener always receives code 0 first, then at most one
     * of 1 or 2; early unlocked exits send neither.
     */
    public synchronized void checkAndLock(Activity activity, AppLockEventListener listener) {
        if (activity != null) {
            if (activity.getIntent() != null) {
                new StringBuilder().append(activity.toString()).append(":").append(activity.getIntent().toString());
            } else {
                activity.toString();
            }
        }

        if (listener != null) {
            listener.onAppLockEvent(0, null);
        }
        // A null activity makes this false, so it falls through to the final unlocked
        // notification.
        boolean activityExported = activity != null && isActivityExported(activity);
        if (activityExported) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                LockStateDispatcher.getInstance().notifyLockChanged(false);
                return;
            }
            // Null is returned when the field cannot be read, so that case is treated the same as
            // an empty referrer.
            String referrer = getActivityReferrer(activity);
            if (TextUtils.isEmpty(referrer)) {
                LockStateDispatcher.getInstance().notifyLockChanged(false);
                return;
            }
            Log.d("SecurityLockManager", "MyApplication--> referrer=" + referrer);
            String src = activity.getPackageName();
            Log.d("SecurityLockManager", "MyApplication--> pkg=" + src);

            for (VendorProcessor processor : processors) {
                boolean matched = false;
                // matchesIntent is consulted only for a processor whose matchesVendor is true;
                // otherwise matched stays false and the loop moves on.
                if (processor.matchesVendor()) {
                    Log.d("BaseProcessor", "BaseProcessor intent Flag=" + (intent != null ? intent.toString() : "null"));
                    matched = processor.matchesIntent(intent, referrer);
                }
                if (matched) {
                    if (listener != null) {
                        listener.onAppLockEvent(1, null);
                    }
                    // 在后台线程创建加锁文件
                    TaskExecutor.TaskExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The task captures the activity, which stays referenced until the
                            // executor runs it.
                            createLockFile(activity);
                        }
                    });
                    // Returning here skips event 2 and the unlocked notification; the locked
                    // notification comes later, from the background task.
                    return;
                }
            }
            if (listener != null) {
                listener.onAppLockEvent(2, null);
            }
            LockStateDispatcher.getInstance().notifyLockChanged(false);
        } else {
            LockStateDispatcher.getInstance().notifyLockChanged(false);
        }

    }


    /**
     * Reflection may fail, or the field may not hold an ActivityInfo. Either way the method falls
     * through and returns true, so such activities are treated as exported and still checked.
     */
    private static boolean isActivityExported(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            Object activityInfo = field.get(activity);
            if (activityInfo instanceof ActivityInfo) {
                return ((ActivityInfo) activityInfo).exported;
            }
        } catch (Throwable throwable) {
            // do nothing
        }

        return true;
    }

    /**
     * Any failure, including a value that is not a String and fails the cast, is caught, and the
     * method returns null.
     */
    private static String getActivityReferrer(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            Object referrer = field.get(activity);

            return (String) referrer;
        } catch (Throwable throwable) {
            // do nothing
        }

        return null;
    }


    /**
     * Locked is reported before any file step, so listeners get true even when no storage dir is
     * found, mkdirs fails or createNewFile throws. For package "com.example" the marker is
     * <dir>/tencent/tbs/applock/com.example.applock.
     */
    private synchronized void createLockFile(Context context) {
        // 回调-加锁成功
        LockStateDispatcher.getInstance().notifyLockChanged(true);
        // 创建加锁文件
        String packageName = context.getPackageName();
        File sdcardDir = StorageDirs2.getLockStorageDir(context);
        if (sdcardDir == null)
            return;
        String appLockFilePath = "tencent/tbs/applock/" + packageName + ".applock";
        File appLockFile = new File(sdcardDir, appLockFilePath);
        File parentFile = new File(sdcardDir, "tencent/tbs/applock/");
        // An existing marker ends the task, so repeated matches do not touch the file again.
        if (appLockFile.exists()) {
            return;
        }

        if (!parentFile.exists()) {
            // If the directory tree cannot be created, the task ends quietly with no marker file.
            boolean appLock = parentFile.mkdirs();
            if (!appLock) {
                return;
            }
        }
        try {
            // The boolean result is ignored, and an IOException is only printed, so callers never
            // learn whether the file exists.
            appLockFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The holder creates the instance when getInstance first touches it, relying on class
     * initialization for one thread-safe creation.
     */
    private static final class AppLockManagerHolder {
        private static final AppLockManager instance = new AppLockManager();
    }
}
