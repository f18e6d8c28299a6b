/*
 * Receives activity lifecycle events and turns them into app-wide foreground and background
 * transitions. A count of started-but-not-stopped activities drives AppLifecycleManager: each
 * start calls onForeground, and the stop that brings the count to zero calls onBackground with
 * source 104. Every callback also forwards to ActivityTracker's listener, and create and start
 * events are posted on the EventBus. Activities recreated from saved state are marked on their
 * intent so isFromRecovery can detect them later.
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
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.applifecycle.ActivityLifecycleRegistry.ActivityEventListener;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.rad.ISelftAdService;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.thinker.framework.base.ActivityLifecycleEvent;
import com.tencent.thinker.framework.base.session.SessionManager;
import com.tencent.thinker.framework.base.event.EventBus;

public class HostActivityCallback implements ActivityEventListener {
    private Application application;
    /**
     * Started minus stopped activities, kept at 0 or above; reaching 0 in onActivityStopped2 is
     * what sends the app to background.
     */
    private int visibleActivityCount;

    HostActivityCallback(Application app) {
        this.application = app;
    }

    @Override
    public void onActivityCreated2(Activity activity, Bundle bundle, String name, int data) {
        // The activity may be null here; getReferrerHost and markRecovery both check for it.
        String referrer = HostActivityCallback.getReferrerHost(activity);
        AppLifecycleManager.getInstance().setLastCaller(referrer);
        markRecovery(activity, bundle);
        UploadLogManager.info("HostActivityLifecycle", "onActivityCreated, act:" + activity + " intent:" + (activity != null ? activity.getIntent() : name) + " caller:" + referrer);
        // Counts as a restore only after a first background, while not in foreground, and with
        // either saved state or getElapsedSeconds above 2; a recreated activity with a bundle
        // while backgrounded qualifies.
        if (!AppLifecycleManager.getInstance().isFirstLaunch() && !AppLifecycleManager.getInstance().isForeground() && (bundle != null || SessionManager.getInstance().getElapsedSeconds() > 2)) {
            SessionManager.getInstance().onAppStateChanged("restore");
        }
        ActivityTracker.getInstance().listener.onActivityCreated2(activity, bundle, name, data);
        EventBus.getInstance().post(new ActivityLifecycleEvent(1, activity));
    }

    @Override
    public void onActivityStarted2(Activity activity, String name, int data) {
        int warmStart;
        this.visibleActivityCount++;
        UploadLogManager.info("HostActivityLifecycle", "onActivityStarted:" + name + " visibleActivityCount:" + this.visibleActivityCount + " name :" + name);
        String referrerHost = HostActivityCallback.getReferrerHost(activity);
        // A referrer host other than this package gives source 3, else 1; onForeground ignores the
        // call unless the app is in background, so only the start that brings the app back counts.
        if (referrerHost != null) {
            warmStart = 3;
        } else {
            warmStart = 1;
        }
        AppLifecycleManager.getInstance().onForeground(warmStart);
        ActivityTracker.getInstance().listener.onActivityStarted2(activity, name, data);
        EventBus.getInstance().post(new ActivityLifecycleEvent(2, activity));
    }

    @Override
    public void onActivityResumed2(Activity activity, String name, int data) {
        // markColdStart reports only on the first resume of each foreground session.
        AppLifecycleManager.getInstance().markColdStart();
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).isActivityNotVisible()) {
            // Passes the application when the activity is null, and true once the app has been in
            // background at least once.
            AppManifest.getInstance().queryService(IApplicationProxy.class).willEnterForeground(activity != null ? activity : this.application, !AppLifecycleManager.getInstance().isFirstLaunch());
        }
        AppManifest.getInstance().queryService(IApplicationProxy.class).stopStatCheckTimer();
        AppManifest.getInstance().queryService(ISelftAdService.class).onActivityResume();
        AppManifest.getInstance().queryService(ISelftAdService.class).stopCheckTimer();
        ActivityTracker.getInstance().listener.onActivityResumed2(activity, name, data);
    }

    @Override
    public void onActivityPaused2(Activity activity, String name, int data) {
        UploadLogManager.info("HostActivityLifecycle", "onActivityPaused:" + name);
        AppManifest.getInstance().queryService(IApplicationProxy.class).startStatCheckTimer();
        AppManifest.getInstance().queryService(ISelftAdService.class).onActivityPause();
        ActivityTracker.getInstance().listener.onActivityPaused2(activity, name, data);
    }

    @Override
    public void onActivityStopped2(Activity activity, String name, int data) {
        this.visibleActivityCount--;
        // Clamps at 0 so an unmatched stop cannot push the count negative and hold off the next
        // background transition.
        this.visibleActivityCount = Math.max(0, this.visibleActivityCount);
        UploadLogManager.info("HostActivityLifecycle", "onActivityStopped:" + name + " visibleActivityCount:" + this.visibleActivityCount + " currentActivity:" + name);
        notifyAllStopped();
        AppManifest.getInstance().queryService(ISelftAdService.class).startCheckTimer();
        ActivityTracker.getInstance().listener.onActivityStopped2(activity, name, data);
    }

    @Override
    public void onActivitySaveInstanceState2(Activity activity, Bundle bundle, String name, int data) {
        ActivityTracker.getInstance().listener.onActivitySaveInstanceState2(activity, bundle, name, data);
    }

    @Override
    public void onActivityDestroyed2(Activity activity, String name, int data) {
        UploadLogManager.info("HostActivityLifecycle", "onDestroyed, act:" + activity + " intent:" + (activity != null ? activity.getIntent() : name));
        ActivityTracker.getInstance().listener.onActivityDestroyed2(activity, name, data);
    }

    /**
     * Returns whether background was triggered; repeated calls are harmless because onBackground
     * ignores them once the app is in background.
     */
    private boolean notifyAllStopped() {
        if (this.visibleActivityCount == 0) {
            AppLifecycleManager.getInstance().onBackground(104);
            return true;
        }
        return false;
    }

    private static String getReferrerHost(Activity act) {
        if (act == null) {
            return null;
        }
        try {
            // Reading any extra unparcels the intent's extras, so a malformed intent throws here,
            // inside the try, rather than later.
            act.getIntent().getBooleanExtra("__safe_parcel__", false);
            // Activity.getReferrer exists only from API 22; below that no referrer is reported.
            if (Build.VERSION.SDK_INT >= 22) {
                Uri referrer = act.getReferrer();
                // A referrer equal to this package counts as internal navigation and yields null.
                if (referrer != null && !TextUtils.equals(referrer.getHost(), act.getPackageName())) {
                    return referrer.getHost();
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            // On any failure the user sees a toast, the activity finishes, and the caller gets
            // null as if there were no referrer.
            ToastHelper.getInstance().showPlain("跳转参数错误");
            act.finish();
            return null;
        }
    }

    private void markRecovery(Activity activity, Bundle savedState) {
        if (activity != null && savedState != null) {
            Intent intent = activity.getIntent();
            if (intent == null) return;
            // Stored on the intent so it lasts for the activity's lifetime and isFromRecovery can
            // read it.
            intent.putExtra("_is_from_recovery", true);
        }
    }

    public static boolean isFromRecovery(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getBooleanExtra("_is_from_recovery", false);
        }
        return false;
    }
}
