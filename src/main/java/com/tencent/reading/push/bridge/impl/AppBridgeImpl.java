/*
 * Implements AppBridge over the host app's globals: the Application comes from AppGlobals, start
 * time from the IApplicationProxy service in AppManifest, and errors go to CrashReporter. Work is
 * scheduled through MainThreadHandler or ThreadPoolHelper; the two task runners differ only in the
 * level passed to execute, 2 for high and 1 for low priority, and postToBackground reuses the low
 * path.
 */
package com.tencent.reading.push.bridge.impl;

import android.app.Application;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.PatchNotifier;

public class AppBridgeImpl implements AppBridgeHolder.AppBridge {
    /**
     * Public, static and non-final, so other code can replace the values that getPackageName and
     * getAppName return.
     */
    public static String packageName = "com.tencent.reading";
    public static String appName = "\u5feb\u62a5";

    @Override
    public long getAppStartTime() {
        IApplicationProxy proxy = AppManifest.getInstance().queryService(IApplicationProxy.class);
        return proxy.getAppStartTime();
    }

    @Override
    public Application getApplication() {
        return AppGlobals.getApplication();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void initBootloaderFromPush() {
        // The patch notification is sent only when on Wi-Fi and PatchNotifier reports the patch as
        // stale; otherwise the call does nothing.
        if (NetStatusReceiver.isWifi()
                && PatchNotifier.isPatchStale(AppGlobals.getApplication())) {
            PatchNotifier.sendPatchNotify(AppGlobals.getApplication(), "from_push");
        }
    }

    @Override
    public void postToBackground(Runnable runnable) {
        runLowPriorityTask("push_background", runnable);
    }

    @Override
    public void postToBackgroundDelayed(Runnable runnable, long l) {
        // Goes to the main-thread handler, not a pool, so the runnable executes on the main thread
        // after l milliseconds.
        MainThreadHandler.getInstance().postDelayed(runnable, l);
    }

    @Override
    public void runHighPriorityTask(final String s, final Runnable runnable) {
        // A null runnable is dropped without error; otherwise it runs inside a NamedTask labelled
        // s.
        if (runnable != null) {
            ThreadPoolHelper.execute(new NamedTask(s) {
                @Override
                public void run() {
                    runnable.run();
                }
            }, 2);
        }
    }

    @Override
    public void reportError(Throwable throwable) {
        CrashReporter.getInstance().reportException(throwable);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }

    @Override
    public void runLowPriorityTask(final String s, final Runnable runnable) {
        if (runnable != null) {
            ThreadPoolHelper.execute(new NamedTask(s) {
                @Override
                public void run() {
                    runnable.run();
                }
            }, 1);
        }
    }
}
