/*
 * Keeps a process-wide record of live activities through weak references, filled by lifecycle
 * callbacks once registerCallbacks has been called on the Application. Creation appends to
 * activityStack, so index 0 is the oldest and the last entry the newest; destruction removes the
 * entry, and resume sets the current reference. Activities that are SpecialActivity but neither
 * ProtectedActivity nor ExcludedActivity also go into a pending list, which is trimmed from its
 * oldest end to the hierarchy size kept in BootPreferences. The static helpers read or finish
 * activities by their position in the stack, their marker interfaces or their class name; all
 * state is static and shared.
 */
package com.tencent.thinker.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.persistent.BootPreferences;
import com.tencent.reading.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity stack manager. Track the up-to-bottom activity layers. Each layer track the Activity's
 * lifecycle.
 */

public class ActivityStackManager {

    /**
     * This field stores the reference to current activity instance
     */
    private static WeakReference<Activity> currentActivityRef;

    /**
     * 这是挂起的链表 挂起后等等 需要destroy 退出的activity链表
     */
    private static List<WeakReference<Activity>> finishablePending = new ArrayList<>();

    /**
     * 堆栈对象
     */
    public static List<WeakReference<Activity>> activityStack = new ArrayList<>();

    /**
     * 获取当前activity层级数目
     */
    public static int getActivityCount() {
        return activityStack.size();
    }

    /**
     * Falls back to the first splash activity found from the bottom of the stack when no resumed
     * activity is recorded or it has been reclaimed, so the result may still be null.
     */
    public static Activity getCurrentActivity() {
        WeakReference<Activity> currentActivityRef = getCurrentActivityRef();
        if (currentActivityRef != null && currentActivityRef.get() != null) {
            return currentActivityRef.get();
        } else {
            return getSplashActivity();
        }
    }

    /**
     * 获取从顶部数第atLevel层的Activity
     * @param atLevel 层级，必须是大于0的，意思是 1的话就是获取最顶部的，2的话就是获取顶部向下一层的
     * @return 获取对应的Activity
     */
    public static Activity getActivityFromTop(int atLevel) {
        // atLevel 1 maps to index size-1, the top; with 3 entries, atLevel 3 maps to index 0, and
        // atLevel 4 returns null.
        if (atLevel <= 0) {
            throw new IllegalArgumentException("invalidate index");
        }
        if (ActivityStackManager.activityStack.size() >= atLevel) {
            return ActivityStackManager.activityStack.get(activityStack.size() - atLevel).get();
        }
        return null;
    }

    /**
     * 找到前一个Activity,
     * 可能没有；遇到已被回收的引用时返回null
     * @param current 当前的参考Activity
     * @return 上一级的Activity
     */
    public static Activity findPreviousActivity(Activity current) {
        // Starts one below the top and walks down; skipped entries are excluded, finishing or
        // equal to current. A reclaimed entry is not skipped, because null is not current when
        // current is non-null, so the scan stops there and returns null.
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity instanceof ExcludedActivity
                    || (activity != null && activity.isFinishing())
                    || activity == current) {
                continue;
            }
            return activity;
        }
        return null;
    }

    /**
     * 获取当前 Activity Weak引用
     * @return Activity 的引用
     */
    public static WeakReference<Activity> getCurrentActivityRef() {
        return currentActivityRef;
    }

    /**
     * 取得堆栈对象
     * @return 堆栈对象
     */
    public static List<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    /**
     * 挂起数量超过层级上限时，结束最早挂起的activity
     */
    public static void finishOldestPending() {
        // Only the surplus over the hierarchy size counts: with the default of 4 and 5 pending
        // entries, count is 1. Each call finishes at most the single oldest entry, and it is
        // called after every add.
        int count = finishablePending.size() - getHierarchySize();
        if (count <= 0) {
            return;
        }

        WeakReference<Activity> obj = finishablePending.get(0);
        Activity activity = obj.get();
        // When the oldest reference has been reclaimed, nothing is removed or finished in this
        // call.
        if (activity != null) {
            finishablePending.remove(obj);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void setHierarchySize(int level) {
        // Clamps the stored value to 1..11, so 0 becomes 1 and 20 becomes 11.
        BootPreferences.putIntPref("sp_activity_hierarchy_size", Math.min(11, Math.max(1, level)));
    }

    /**
     * 添加一个pending
     * @param activity pending persist
     */
    public static void addPendingActivity(Activity activity) {
        finishablePending.add(new WeakReference<>(activity));
    }

    /**
     * 注册Activity 回调
     * @param application 上下文
     */
    public static void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static boolean isSplashActivityShowing() {
        Activity currentActivity = getCurrentActivityDirect();
        // Checks only the directly recorded current activity, without the splash fallback used by
        // getCurrentActivity, and matches by substring of the fully qualified class name.
        return currentActivity != null && currentActivity.getClass().getName().contains("com.tencent.reading.activity.SplashActivity");

    }

    /**
     * 判断是否进入挂起链表：必须是 SpecialActivity，且不是 ProtectedActivity 和 ExcludedActivity
     * @param activity 当前的activity
     * @return true为存入挂起链表，false为不进入
     */
    public static boolean isTrackedActivity(Activity activity) {
        // KeepAliveActivity extends ProtectedActivity, so keep-alive activities are never tracked
        // either.
        return !(activity instanceof ProtectedActivity)
                && !(activity instanceof ExcludedActivity)
                && activity instanceof SpecialActivity;
    }

    /**
     * Activity 的类名是否包含任意一个给定名称
     * @param activity 当前的activity
     * @param classNames 要匹配的类名
     * @return 是否
     */
    public static boolean containsClassName(Activity activity, String... classNames) {
        if (activity == null) {
            return false;
        }
        // Matching is by substring of the fully qualified name; an empty classNames array gives
        // false.
        for (String className : classNames) {
            if (activity != null && activity.getClass().getName().contains(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该实例是否为splash activity
     * @param activity 实例
     * @return 结论
     */
    public static boolean isSplashActivity(WeakReference<Activity> activity) {
        Activity instance = activity.get();
        return instance != null && instance.getClass().getName().contains("com.tencent.reading.activity.SplashActivity");
    }

    /**
     * 堆栈的深度值
     * @return int
     */
    public static int getHierarchySize() {
        // Defaults to 4 when no value has been stored through setHierarchySize.
        return BootPreferences.getIntPref("sp_activity_hierarchy_size", 4);
    }

    /**
     * 获取真实的当前Activity ，可能为null
     * @return Activity
     */
    public static Activity getCurrentActivityDirect() {
        final WeakReference<Activity> current = getCurrentActivityRef();
        return current != null && current.get() != null ? current.get() : null;
    }

    /**
     * finish 堆栈 中间层面的 Activity，留下top和bottom的 activity
     */
    public static void finishMiddleActivities() {
        // Removing from the highest middle index downward leaves the lower indices unshifted; with
        // 5 entries, indices 3, 2 and 1 are removed, leaving the old index 0 and index 4.
        for (int i = activityStack.size() - 2; i > 0; i--) {
            Activity middle = activityStack.remove(i).get();
            if (middle != null) {
                middle.finish();
                middle.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 删除某个特定的待返回的Activity
     * @param activity activity
     */
    public static void removePendingActivity(Activity activity) {
        // The break after removal ends the for-each loop at once, since continuing to iterate
        // after removing from the list would throw ConcurrentModificationException.
        for (WeakReference<Activity> pendingActivity : finishablePending) {
            if (pendingActivity != null && pendingActivity.get() != null
                    && pendingActivity.get().equals(activity)) {
                finishablePending.remove(pendingActivity);
                break;
            }
        }
    }


    /**
     * 查找是否和前一级的Activity相同，
     * @param activity activity
     * @return 相同结论
     */
    public static boolean isSameClassAsPrevious(Activity activity) {
        if (activity != null) {
            try {

                // The previous activity is the nearest lower entry that is not excluded, finishing
                // or the same instance.
                Activity previous = findPreviousActivity(activity);
                if (previous != null) {

                    // Compares simple names only, so classes with the same simple name in
                    // different packages count as the same; any exception makes the result false.
                    if (TextUtils.equals(activity.getClass().getSimpleName(), previous.getClass().getSimpleName())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    public static Activity getSplashActivity() {
        List<WeakReference<Activity>> list = getActivityStack();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                WeakReference<Activity> activity = list.get(i);
                if (activity != null && activity.get() != null && isSplashActivity(activity)) {
                    return activity.get();
                }
            }
        }
        return null;
    }

    /**
     * finish 全部的Activity
     */
    public static void finishAllActivities() {
        // Entries are only finished here, not removed; each leaves the stack when its
        // onActivityDestroyed callback runs.
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 修改当前的Activity
     * @param activity Activity
     */
    public static void setCurrentActivity(final Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Launch allowed record helper method.
     * @param activity current activity
     * @return is launch enabled
     */
    public static boolean isLaunchAllowed(Activity activity) {
        // With fewer than 2 entries, any activity that is not KeepAliveActivity may launch. With
        // exactly 2, launch is allowed only when findPreviousActivity finds nothing, for example
        // when the other entry is excluded, finishing or reclaimed. A KeepAliveActivity alone on
        // the stack, or 3 or more entries, gives false.
        int count = ActivityStackManager.getActivityCount();
        if (count < 2 && !(activity instanceof KeepAliveActivity)) {
            return true;
        }

        if (count == 2) {
            Activity activePrevious = findPreviousActivity(activity);
            return activePrevious == null;
        }
        return false;
    }

    /**
     * finish 除最上层外的全部Activity
     */
    public static void finishAllBelowTop() {
        // Walks from one below the top down to index 0, removing as it goes, so only the top entry
        // remains in the stack.
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            Activity activity = activityStack.remove(i).get();
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * finish 除了 SplashActivity 和 except 之外的全部Activity
     * @param except 保留的Activity
     */
    public static void finishAllExcept(Activity except) {
        List<WeakReference<Activity>> list = getActivityStack();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                WeakReference<Activity> activity = list.get(i);
                // Splash activities and except are kept. The others are finished without removal
                // from the stack and without overriding the transition.
                if (activity != null && activity.get() != null
                        && !isSplashActivity(activity) && activity.get() != except) {
                    activity.get().finish();
                }
            }
        }
    }

    /**
     * Finishes every activity below the top that implements ActivityClearable and reports
     * canBeCleared, then drops those entries from the stack.
     */
    public static void finishClearableActivities() {
        List<WeakReference<Activity>> clearedList = new ArrayList<>();
        // The top entry is never considered, and reclaimed entries fail the instanceof check and
        // are skipped.
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            WeakReference<Activity> refActivity = activityStack.get(i);
            Activity activity = refActivity.get();
            if (!(activity instanceof ActivityClearable)
                    || !((ActivityClearable) activity).canBeCleared()) {
                continue;
            }
            clearedList.add(refActivity);

            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        // Removal is deferred until after the loop so that the indices read inside the loop are
        // not shifted by removal.
        activityStack.removeAll(clearedList);
    }

    /**
     * 记录Activity的创建、销毁以及当前resume的Activity
     */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appending on creation is what makes the last stack entry the newest activity, which
            // the index arithmetic in the helpers relies on.
            activityStack.add(new WeakReference<>(activity));
            if (isTrackedActivity(activity)) {
                addPendingActivity(activity);
                // Trimming right after each add keeps the pending list near the hierarchy size.
                finishOldestPending();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The break after removing the matching entry avoids a ConcurrentModificationException
            // from continuing the for-each loop.
            for (WeakReference<Activity> pendingActivity : activityStack) {
                if (pendingActivity != null && pendingActivity.get() != null
                        && pendingActivity.get().equals(activity)) {
                    activityStack.remove(pendingActivity);
                    break;
                }
            }

            if (isTrackedActivity(activity)) {
                removePendingActivity(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            //do nothing
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume updates the current reference. Destruction does not clear it, so it may
            // hold a reclaimed activity until the next resume.
            setCurrentActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            //do nothing
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //do nothing
        }

        @Override
        public void onActivityStopped(Activity activity) {
            //do nothing
        }
    }
}
