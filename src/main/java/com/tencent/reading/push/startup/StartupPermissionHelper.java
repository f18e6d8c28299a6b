/*
 * Runs a single check of whether the user has granted the startup permission the first time the
 * app raises lifecycle event type 1, reports the result, then stops listening. subscribeLifecycle
 * keeps the subscription in sDisposable, and the result callback disposes of it and clears the
 * field.
 */
package com.tencent.reading.push.startup;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class StartupPermissionHelper {
    private static Disposable sDisposable;

    public static void subscribeLifecycle() {
        sDisposable = EventBus.getInstance().toObservable(AppLifecycleEvent.class)
                .subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                        if (1 == appLifecycleEvent.mEventType) {
                            queryOpenPermission();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error handler stops RxJava from raising
                    // OnErrorNotImplementedException; an error still ends the subscription, with
                    // nothing logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    private static void queryOpenPermission() {
        StartupManager.getInstance().queryOpenResult(new StartupManager.StartupCallback() {
            @Override
            public void checkAsync(boolean enabled) {
                StartupReporter.reportResult(enabled);
                UploadLogManager.debug("Startup", "User open permission result:" + enabled);
                // Disposing here means the check runs once per subscribeLifecycle call; the guards
                // cover a result arriving after the field was already cleared.
                if (sDisposable != null && !sDisposable.isDisposed()) {
                    sDisposable.dispose();
                    sDisposable = null;
                }
            }
        });
    }
}
