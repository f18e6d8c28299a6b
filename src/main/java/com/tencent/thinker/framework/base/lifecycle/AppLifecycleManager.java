/*
 * Ends the process once the app has stayed in the background for ten seconds. subscribeLifecycle
 * listens on the event bus, where a BACKGROUND event schedules the shared killRunnable on the main
 * thread and a FOREGROUND event cancels it. Coming back within the delay keeps the process alive.
 * When the runnable does run, it calls ActivityStack.finishAll and then killProcess.
 */
package com.tencent.thinker.framework.base.lifecycle;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.ActivityStack;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

public class AppLifecycleManager {

    /**
     * One static instance, so the cancel on foreground targets the same runnable the background
     * event scheduled.
     */
    private static Runnable killRunnable = new Runnable() {
        @Override
        public void run() {
            ActivityStack.finishAll();
            killProcess();
        }
    };

    /**
     * Kills its own pid, then calls System.exit(10) in case it is still running; any Throwable is
     * ignored.
     */
    public static void killProcess() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Throwable e) {
        }
    }

    public static void subscribeLifecycle() {
        EventBus.getInstance().toObservable(AppLifecycleEvent.class).subscribe(new Consumer<AppLifecycleEvent>() {
            @Override
            public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                handleEvent(appLifecycleEvent);
            }

            public void handleEvent(AppLifecycleEvent appLifecycleEvent) {
                switch (appLifecycleEvent.mEventType) {
                    case AppLifecycleEvent.BACKGROUND:
                        // The delay is 10 * 1000 = 10000 ms; event types other than these two fall
                        // through untouched.
                        MainThreadUtils.runOnUiThreadDelayed(killRunnable, 10 * 1000);
                        break;

                    case AppLifecycleEvent.FOREGROUND:
                        MainThreadUtils.cancelRunnable(killRunnable);
                        break;
                }

            }
        });
    }


}
