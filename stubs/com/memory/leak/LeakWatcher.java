package com.memory.leak;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the memory-leak watcher library that the app installs when the leak prompt is on
 * (only install is called). It keeps a weak reference to each destroyed activity and, some seconds
 * later and after a GC, logs the ones that are still reachable.
 */
public final class LeakWatcher {
    private static final String TAG = "LeakWatcher";
    private static final long CHECK_DELAY_MS = 5000;
    private static boolean installed;

    private LeakWatcher() {
    }

    public static synchronized void install(Application application) {
        if (installed || application == null) {
            return;
        }
        installed = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                final WeakReference<Activity> ref = new WeakReference<>(activity);
                final String name = activity.getClass().getName();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Runtime.getRuntime().gc();
                        if (ref.get() != null) {
                            Log.w(TAG, "possible leak: " + name + " is still reachable after onDestroy");
                        }
                    }
                }, CHECK_DELAY_MS);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
