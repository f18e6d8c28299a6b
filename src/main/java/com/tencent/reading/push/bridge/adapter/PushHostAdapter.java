/*
 * Supplies the push layer with host services: error reporting, fixed app identity strings, thread
 * posting, the process start time, the Application and a startup hook. Plain posts go to
 * ThreadDispatcher, while named posts are wrapped in a NamedTask and handed to TaskExecutor so the
 * name travels with the task. Every method delegates to an app singleton or returns a constant,
 * and the class keeps no state of its own.
 */
package com.tencent.reading.push.bridge.adapter;

import android.app.Application;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bugly.BuglyManager;
import com.tencent.reading.push.bridge.host.AppBridge;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.thread.ThreadDispatcher;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.PatchNotifier;

public class PushHostAdapter implements AppBridge.AppHost {
    // 错误上报
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void reportError(Throwable th) {
        BuglyManager.getInstance().reportException(th);
    }

    // 获取包名
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public String getPackageName() {
        // Hard-coded rather than read from the Application, so it must be changed by hand if the
        // package is renamed.
        return "com.tencent.reading";
    }

    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public String getVersionName() {
        // Returns a fixed escaped string literal; no version is read from the package.
        return "\u770b\u70b9\u5feb\u62a5";
    }

    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void post(Runnable runnable) {
        ThreadDispatcher.getInstance().post(runnable);
    }

    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void postBackground(Runnable runnable) {
        ThreadDispatcher.getInstance().postBackground(runnable);
    }

    // 延迟投递
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void postDelayed(Runnable runnable, long j) {
        ThreadDispatcher.getInstance().postDelayed(runnable, j);
    }

    // 带任务名字执行
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void postNamed(String str, final Runnable runnable) {
        // A null runnable is dropped silently instead of being wrapped, so no empty task is
        // queued.
        if (runnable == null) {
            return;
        }
        // The wrapped task runs the caller's runnable unchanged; the second argument to execute is
        // 2 here and 1 in postNamedBackground, which is the only difference between the two
        // methods.
        TaskExecutor.execute(new NamedTask(str) {
            @Override // java.lang.Runnable
            public void run() {
                runnable.run();
            }
        }, 2);
    }

    // 带任务名字执行
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public void postNamedBackground(String str, final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        TaskExecutor.execute(new NamedTask(str) {
            @Override // java.lang.Runnable
            public void run() {
                runnable.run();
            }
        }, 1);
    }

    // 获取应用启动时间戳
    @Override // com.tencent.reading.push.bridge.host.AppBridge.AppHost
    public long getProcessStartTime() {
        // Looks up the application proxy through AppManifest on each call; the result is whatever
        // start time that service recorded.
        return AppManifest.getInstance().queryService(IApplicationProxy.class).getAppStartTime();
    }

    @Override
    public Application getApplication() {
        return AppGlobals.getApplication();
    }

    @Override
    public void initialize() {
        // The patch notice is sent only when the network is connected and the stored patch is
        // stale; if either check is false, the method does nothing. The "from_push" tag marks the
        // push path as the trigger.
        if (NetStatusReceiver.isConnected()) {
            if (PatchNotifier.isPatchStale(AppGlobals.getApplication())) {
                PatchNotifier.sendPatchNotify(AppGlobals.getApplication(), "from_push");
            }
        }
    }
}
