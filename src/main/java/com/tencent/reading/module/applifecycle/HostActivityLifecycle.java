/*
 * Main-process listener that turns activity callbacks into app-level state. It counts activities
 * that have started but not stopped: each start moves AppLifecycleMonitor to the foreground, and
 * the count returning to zero moves it to the background. Every callback is also forwarded to
 * ActivityTracker's listener, and created and started events are posted as ActivityLifecycleEvent
 * on the EventBus. Methods guard against a null activity, as sent by the hidden-activity adapter,
 * by falling back to the name for logging and to the application as context. Along the way it
 * records the external referrer as the caller, tags intents restored from saved state, and starts
 * or stops stat and ad check timers around pause and resume.
 */
package com.tencent.reading.module.applifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.rad.ISelftAdService;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.ActivityLifecycleEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.session.SessionManager;

/**
 * hook Activity生命周期 and IPC
 */
public class HostActivityLifecycle implements ActivityLifecycleBridge.ActivityLifecycleListener {
    /**
     * Incremented on start and decremented on stop, floored at 0. Zero means no started activity
     * remains.
     */
    private int visibleCount;
    // 宿主进程
    private Application application;

    HostActivityLifecycle(Application application) {
        this.application = application;
    }

    /**
     * Returns the referrer host only when it differs from this app's package. Returns null for a
     * null activity, below API 22, when there is no referrer, or after a failure.
     */
    private static String getReferrerHost(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The result is discarded. Reading an extra makes the intent's extras get unpacked, so
            // extras that cannot be read throw into the catch, which shows a toast and finishes
            // the activity.
            activity.getIntent().getBooleanExtra("__safe_parcel__", false);
            // 5.1及以上的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Uri referrer = activity.getReferrer();
                if ((referrer != null) && !TextUtils.equals(referrer.getHost(), activity.getPackageName())) {
                    return referrer.getHost();
                }
            }
        } catch (Throwable e) {
            ToastHelper.getInstance().showDefault("跳转参数错误");
            activity.finish();
        }
        return null;
    }

    /**
     * A non-null saved state means the activity is being recreated. The extra written here is what
     * isFromRecovery reads later.
     */
    private void markRecoveredIntent(Activity activity, Bundle savedInstanceState) {
        if (activity == null || savedInstanceState == null) {
            return;
        }
        final Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        intent.putExtra("_is_from_recovery", true);
    }

    /**
     * Sends reason 104 only when no activity is visible. If the app is already in the background,
     * the monitor's own guard ignores the call.
     */
    private boolean enterBackgroundIfIdle() {
        if (visibleCount == 0) {
            AppLifecycleMonitor.sharedInstance().enterBackground(104);
            return true;
        }
        return false;
    }

    public static boolean isFromRecovery(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("_is_from_recovery", false);
    }

    @Override
    public void onActivityCreated2(Activity activity, Bundle state,
                                   String name, int hashCode) {
        String caller = getReferrerHost(activity);
        AppLifecycleMonitor.sharedInstance().setCaller(caller);
        markRecoveredIntent(activity, state);
        LogUploader.logInfo("HostActivityLifecycle", "onActivityCreated, act:" + activity + " intent:" + (activity
                == null
                ? name : activity.getIntent()) + " caller:" + caller);
        // A "restore" session starts only after the first background transition while the app is
        // still in the background, and only if the activity was recreated from state or the
        // current session has lasted more than 2.
        if (!AppLifecycleMonitor.sharedInstance().isColdStart()
                && !AppLifecycleMonitor.sharedInstance().isInForeground()) {
            // 排除重新创建,以及create由非APP切回
            if (state != null || SessionManager.getInstance().getSessionDuration() > 2) {
                SessionManager.getInstance().onSessionStart("restore");
            }
        }

        ActivityTracker.getInstance().listener.onActivityCreated2(activity, state, name,
                hashCode);
        EventBus.getInstance().post(new ActivityLifecycleEvent(1, activity));
    }

    @Override
    public void onActivityStarted2(Activity activity, String name, int hashCode) {
        visibleCount++;
        LogUploader.logInfo("HostActivityLifecycle", "onActivityStarted:" + name + " visibleActivityCount:" + visibleCount + " name " +
                ":" + name);
        // Uses reason 3 when an external referrer is found, otherwise 1. This is called on every
        // start, but the monitor returns early when the app is already in the foreground.
        AppLifecycleMonitor.sharedInstance().enterForeground(getReferrerHost(activity) != null ? 3 : 1);

        ActivityTracker.getInstance().listener.onActivityStarted2(activity, name, hashCode);
        EventBus.getInstance().post(new ActivityLifecycleEvent(2, activity));
    }

    @Override
    public void onActivitySaveInstanceState2(Activity activity,
                                             Bundle outState, String name, int hashCode) {
        ActivityTracker.getInstance().listener.onActivitySaveInstanceState2(activity, outState, name, hashCode);
    }

    @Override
    public void onActivityResumed2(Activity activity, String name, int hashCode) {
        /**
         *     第一个activity resume == 得到焦点上报
         */
        AppLifecycleMonitor.sharedInstance().appFirstVisible();

        // The application stands in as context when the activity is hidden. The flag passed is
        // true for every entry except a cold start.
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).isActivityNotVisible()) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).willEnterForeground(activity != null ? activity : application, !AppLifecycleMonitor.sharedInstance().isColdStart());
        }
        AppManifest.getInstance().queryService(IApplicationProxy.class).stopStatCheckTimer();
        AppManifest.getInstance().queryService(ISelftAdService.class).onActivityResume();
        AppManifest.getInstance().queryService(ISelftAdService.class).stopCheckTimer();

        ActivityTracker.getInstance().listener.onActivityResumed2(activity, name, hashCode);
    }

    @Override
    public void onActivityPaused2(Activity activity, String name, int hashCode) {
        LogUploader.logInfo("HostActivityLifecycle", "onActivityPaused:" + name);
        AppManifest.getInstance().queryService(IApplicationProxy.class).startStatCheckTimer();
        AppManifest.getInstance().queryService(ISelftAdService.class).onActivityPause();

        ActivityTracker.getInstance().listener.onActivityPaused2(activity, name, hashCode);
    }

    @Override
    public void onActivityStopped2(Activity activity, String name, int hashCode) {
        // Example: a count of 1 drops to 0 and the next line sends the app to the background. A
        // stop that arrives at 0 stays at 0 instead of going negative.
        visibleCount = Math.max(0, --visibleCount);
        LogUploader.logInfo("HostActivityLifecycle", "onActivityStopped:" + name + " visibleActivityCount:" + visibleCount +
                " currentActivity:" + name);
        enterBackgroundIfIdle();
        // The ad check timer started here is stopped again on the next resume.
        AppManifest.getInstance().queryService(ISelftAdService.class).startCheckTimer();

        ActivityTracker.getInstance().listener.onActivityStopped2(activity, name, hashCode);
    }

    @Override
    public void onActivityDestroyed2(Activity activity, String name, int hashCode) {
        LogUploader.logInfo("HostActivityLifecycle", "onDestroyed, act:" + activity + " intent:" + (activity == null ? name :
                activity.getIntent()));
        // Destruction does not touch visibleCount; only the stop callback changes it.
        ActivityTracker.getInstance().listener.onActivityDestroyed2(activity, name, hashCode);
    }
}
