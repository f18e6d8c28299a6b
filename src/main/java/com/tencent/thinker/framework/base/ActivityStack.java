/*
 * Tracks every activity through application lifecycle callbacks: creation appends a weak
 * reference, destruction removes it, and resume records the current activity. Index 0 of the list
 * is the bottom of the stack and the last element is the top. Activities that implement
 * TransientActivity, and neither ExcludedActivity nor HiddenActivity, are also pinned. Once pinned
 * ones outnumber the stored hierarchy size, the oldest is finished. register must run before
 * activities are created, or earlier ones are never tracked.
 */
package com.tencent.thinker.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.persistent.BootPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用activity的任务栈对所有的
 * activity 进行操作
 */
public class ActivityStack {
    /**
     * Null until the first activity resumes, so getCurrentActivity can return null.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Weak references avoid leaking activities. An entry can therefore yield null before
     * onActivityDestroyed removes it.
     */
    private static List<WeakReference<Activity>> activityStack = new ArrayList<>();

    /**
     * Held in pin order, with the oldest at index 0.
     */
    private static List<WeakReference<Activity>> pinnedActivities = new ArrayList<>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    private static void pinActivity(Activity activity) {
        pinnedActivities.add(new WeakReference<>(activity));
    }

    private static void unpinActivity(Activity activity) {
        for (WeakReference<Activity> act : pinnedActivities) {
            // The loop stops right after removing, because continuing to iterate a modified list
            // would throw ConcurrentModificationException.
            if (act != null && act.get() != null && act.get().equals(activity)) {
                pinnedActivities.remove(act);
                break;
            }
        }
    }

    private static void trimPinnedActivities() {
        // Example: 5 pinned with a hierarchy size of 4 gives diff 1, so one is trimmed. If the
        // oldest reference is already cleared, nothing is removed on this call.
        int diff = pinnedActivities.size() - getHierarchySize();
        if (diff <= 0) {
            return;
        }

        // 由于是渐加性增加，不用遍历循环删
        // 到达上限后直接删除第一个
        WeakReference<Activity> activityWeakReference = pinnedActivities.get(0);
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            pinnedActivities.remove(activityWeakReference);
            // overridePendingTransition(0, 0) right after finish suppresses the closing animation.
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private static boolean shouldPin(Activity activity) {
        // ExemptActivity extends ExcludedActivity, so exempt activities are never pinned either.
        return !(activity instanceof ExcludedActivity
                || activity instanceof HiddenActivity)
                && activity instanceof TransientActivity;
    }

    /**
     * 从栈顶数起 第 index 个
     * 这里的 index 是位置
     *
     * @param index 位置
     */
    public static Activity getActivity(int index) {
        // Index counts from the top, starting at 1. With size 5, index 1 gives position 4 (the
        // top) and index 5 gives position 0. An index greater than the size returns null.
        if (index <= 0) {
            throw new IllegalArgumentException("invalidate index");
        }
        int realIndex;
        if (activityStack.size() >= index) {
            realIndex = activityStack.size() - index;
            return activityStack.get(realIndex).get();
        }
        return null;
    }

    public static int getStackSize() {
        return activityStack.size();
    }

    private static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public static void finishOthersExceptRoot() {
        int size = activityStack.size();
        // Runs from size-2 down to 1, so both the root (index 0) and the top are kept. Removing
        // from high to low keeps the lower indexes valid. With size 4, indexes 2 and 1 are
        // removed. With size 2 or less, nothing happens.
        for (int i = size - 2; i > 0; i--) {
            Activity activity = (activityStack.remove(i).get());
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public static void finishAll() {
        // Entries are not removed here; onActivityDestroyed removes them later.
        for (WeakReference<Activity> weakReference : activityStack) {
            Activity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public static void finishAllExceptTop() {
        int size = activityStack.size();
        // Only the last element survives. Removal runs downward so indexes stay valid.
        for (int i = size - 2; i >= 0; i--) {
            Activity activity = (activityStack.remove(i).get());
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public static Activity getPreviousActivity(Activity current) {
        int size = activityStack.size();
        // Skips hidden, finishing and current activities. A cleared reference passes the check and
        // ends the search with null.
        for (int i = size - 2; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (!(activity instanceof HiddenActivity)
                    && (activity == null || !activity.isFinishing())
                    && activity != current) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 当前activity与前一个activity是否为同一类型
     */
    public static boolean hasSameClassAsPrevious(Activity current) {
        try {
            if (current != null) {
                Activity previous = getPreviousActivity(current);
                // Compares simple names only. Any exception is swallowed and the result is false.
                if (previous != null && TextUtils.equals(current.getClass().getSimpleName(),
                        previous.getClass().getSimpleName())) {
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    public static boolean isRootActivity(Activity current) {
        int size = getStackSize();
        // Size 0 or 1 counts as root unless the activity is exempt. Size 2 counts as root only
        // when no eligible previous activity exists. Larger stacks are never root.
        if (size < 2 && !(current instanceof ExemptActivity)) {
            return true;
        } else if (size == 2) {
            return getPreviousActivity(current) == null;
        }
        return false;
    }

    public static void setHierarchySize(int size) {
        // Clamped to 1..11: 0 becomes 1, 20 becomes 11, and 6 stays 6.
        int fixedSize = Math.min(11, Math.max(1, size));
        BootPrefs.putInt("sp_activity_hierarchy_size", fixedSize);
    }

    public static int getHierarchySize() {
        // Defaults to 4 when nothing has been stored.
        return BootPrefs.getInt("sp_activity_hierarchy_size", 4);
    }

    public static List<WeakReference<Activity>> getActivityStack() {
        // Returns the live list itself, so caller changes alter tracking.
        return activityStack;
    }

    /**
     * 干掉所有clearable的activity
     */
    public static void finishClearableActivities() {
        List<WeakReference<Activity>> needFinishedActivities = new ArrayList<>();
        int size = activityStack.size();
        // Starts below the top, so the top is never cleared. Removal is deferred to removeAll so
        // indexes stay valid during the scan.
        for (int i = size - 2; i >= 0; i--) {
            WeakReference<Activity> weakReference = activityStack.get(i);
            Activity activity = weakReference.get();
            if ((activity instanceof Clearable) && ((Clearable) activity).canBeCleared()) {
                needFinishedActivities.add(weakReference);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
        activityStack.removeAll(needFinishedActivities);
    }

    private static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Added before pinning and trimming, so the new activity counts toward the limit.
            // Being newest, it is never the one trimmed.
            activityStack.add(new WeakReference<>(activity));
            if (ActivityStack.shouldPin(activity)) {
                ActivityStack.pinActivity(activity);
                ActivityStack.trimPinnedActivities();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Not cleared on pause or destroy, so it may still refer to a destroyed activity.
            ActivityStack.setCurrentActivity(activity);

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 删除stack中已经被销毁的activity
            for (WeakReference<Activity> act : activityStack) {
                if (act != null && act.get() != null && act.get().equals(activity)) {
                    activityStack.remove(act);
                    break;
                }
            }
            // shouldPin depends only on type, so it repeats the decision made at creation.
            if (ActivityStack.shouldPin(activity)) {
                ActivityStack.unpinActivity(activity);
            }
        }
    }
}
