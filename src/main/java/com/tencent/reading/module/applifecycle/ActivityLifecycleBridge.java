/*
 * Routes Android activity lifecycle callbacks to an ActivityLifecycleListener, choosing the path
 * by whether this is the main process. In the main process, a HostActivityLifecycle receives the
 * callbacks directly and is also registered with IpcClient. In other processes, events are first
 * queued in a BufferedLifecycleListener. When IpcClient connects, the queue is replayed to the
 * listener obtained from IpcClient.getService, and later events go straight to that listener.
 * Outside the main process the Activity argument is always passed as null, so receivers can only
 * tell activities apart by local class name and hashCode.
 */
package com.tencent.reading.module.applifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.qqmusic.module.ipcframework.toolbox.IpcClient;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.ArrayList;

/**
 * Activity生命周期监听器
 */
public class ActivityLifecycleBridge {
    /**
     * Picks the installer with AppUtils2.isMainProcess(). Each call registers a new set of
     * callbacks, so calling it more than once would deliver every event to each registration.
     */
    public static void install(Application application) {
        if (AppUtils2.isMainProcess()) {
            /**
             *     宿主进程
             */
            DirectLifecycleInstaller.install(application);
        } else {
            /**
             *     其他进程
             */
            LegacyLifecycleInstaller.install(application);
        }
    }

    /**
     * Wraps the listener in an adapter and registers it with the Application. With hideActivity
     * true, the listener gets null in place of the Activity on every callback.
     */
    public static void registerCallbacks(Application application, final ActivityLifecycleListener
            bridge, final boolean hideActivity) {
        application.registerActivityLifecycleCallbacks(new ActivityCallbackAdapter(bridge, hideActivity));
    }

    /**
     * Mirrors Application.ActivityLifecycleCallbacks, adding the activity's local class name and
     * hashCode. The Activity argument may be null, so implementations must not assume it is
     * present.
     */
    public interface ActivityLifecycleListener {
        void onActivityCreated2(Activity activity, Bundle bundle, String name,
                                int hashCode);

        void onActivityStarted2(Activity activity, String name, int hashCode);

        void onActivitySaveInstanceState2(Activity activity,
                                          Bundle bundle, String name, int hashCode);

        void onActivityResumed2(Activity activity, String name, int hashCode);

        void onActivityPaused2(Activity activity, String name, int hashCode);

        void onActivityStopped2(Activity activity, String name, int hashCode);

        void onActivityDestroyed2(Activity activity, String name, int hashCode);
    }

    /**
     * Converts each platform callback into the matching listener call, one to one, with no
     * filtering or reordering.
     */
    private static class ActivityCallbackAdapter implements Application
            .ActivityLifecycleCallbacks {
        private ActivityLifecycleListener bridge;
        private boolean hideActivity;

        public ActivityCallbackAdapter(ActivityLifecycleListener bridge, boolean hideActivity) {
            this.bridge = bridge;
            this.hideActivity = hideActivity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Name and hashCode are always read from the real activity, even when the activity
            // itself is hidden, so a receiver can still pair a created event with the later
            // destroyed event.
            bridge.onActivityCreated2(hideActivity ? null : activity, bundle, activity.getLocalClassName(),
                    activity.hashCode());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            bridge.onActivityDestroyed2(hideActivity ? null : activity, activity
                    .getLocalClassName(), activity.hashCode());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            bridge.onActivityPaused2(hideActivity ? null : activity, activity.getLocalClassName(),
                    activity.hashCode());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            bridge.onActivityResumed2(hideActivity ? null : activity, activity
                    .getLocalClassName(), activity.hashCode());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            bridge.onActivitySaveInstanceState2(hideActivity ? null : activity,
                    outState, activity.getLocalClassName(), activity.hashCode());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            bridge.onActivityStarted2(hideActivity ? null : activity, activity
                    .getLocalClassName(), activity.hashCode());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            bridge.onActivityStopped2(hideActivity ? null : activity, activity.getLocalClassName(),
                    activity.hashCode());
        }
    }

    /**
     * 宿主进程安装监听器
     */
    private static class DirectLifecycleInstaller {

        public static void install(Application application) {
            // The same instance serves both roles: it is registered as an IPC object and as this
            // process's local callback listener, with the Activity left visible.
            HostActivityLifecycle hostActivityLifecycle = new HostActivityLifecycle(application);
            IpcClient.getInstance().registerObject(hostActivityLifecycle).clearListener();
            registerCallbacks(application, hostActivityLifecycle, false);
        }
    }

    /**
     * A listener call captured together with its arguments, so it can be run later once a target
     * exists.
     */
    interface PendingAction {

        void run();
    }

    /**
     * 子进程安装监听器
     */
    private static class LegacyLifecycleInstaller {
        public static void install(final Application application) {

            // Buffering starts before connect is called, so events from activities created before
            // the connection is up are kept rather than lost.
            final BufferedLifecycleListener listener = new BufferedLifecycleListener();
            final ActivityCallbackAdapter bufferedAdapter = new ActivityCallbackAdapter(listener, true);
            application.registerActivityLifecycleCallbacks(bufferedAdapter);
            // The listener is set before connect(application) is called, so the connected and
            // disconnected notifications go to this handler.
            IpcClient.getInstance().setListener(new IpcClient.ConnectionListener() {
                // Kept across reconnects so the previous forwarding adapter can be unregistered
                // before a new one is added; otherwise each event would be forwarded once per past
                // connection.
                private ActivityCallbackAdapter forwardAdapter;

                @Override
                public void onConnected() {
                    ActivityLifecycleListener delegate =
                            IpcClient.getService(ActivityLifecycleListener.class);
                    // The buffer is unregistered before attachTarget drains it, so no new events
                    // are appended to the list while it is replayed and then cleared.
                    application.unregisterActivityLifecycleCallbacks(bufferedAdapter);
                    // Replays queued events to the delegate in arrival order, then empties the
                    // queue.
                    listener.attachTarget(delegate);
                    // 连接后直接转发给主进程的监听器
                    if (forwardAdapter != null) {
                        application.unregisterActivityLifecycleCallbacks(forwardAdapter);
                    }
                    // From here on, events go directly to the delegate, again with the Activity
                    // hidden.
                    forwardAdapter = new ActivityCallbackAdapter(delegate, true);
                    application.registerActivityLifecycleCallbacks(forwardAdapter);
                }

                @Override
                public void onDisconnected() {
                    // Queues again from here, so the next connect replays the events raised while
                    // disconnected.
                    listener.clearPending();
                    // After this, events are queued again until the next onConnected.
                    application.registerActivityLifecycleCallbacks(bufferedAdapter);
                }
            }).connect(application);
        }

        /**
         * A listener that only records calls. Nothing reaches target until attachTarget runs, and
         * each queued call runs at most once.
         */
        private static class BufferedLifecycleListener implements ActivityLifecycleListener {
            /**
             * Null until attachTarget sets it. Queued actions dereference it only inside
             * attachTarget, after it has been assigned.
             */
            public ActivityLifecycleListener target;
            /**
             * Deferred calls in the order the callbacks arrived.
             */
            private ArrayList<PendingAction> pendingCalls = new ArrayList<>();

            /**
             * Drops queued events without delivering them. Runs on disconnect, before buffering
             * resumes.
             */
            public void clearPending() {
                if (pendingCalls != null) {
                    pendingCalls.clear();
                }
            }

            @Override
            public void onActivityCreated2(final Activity activity, final Bundle bundle, final String name, final int
                    hashCode) {
                // Captures the arguments in final locals, so the replayed call sees the values
                // from when the event happened.
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityCreated2(activity, bundle, name, hashCode);
                    }
                });
            }

            @Override
            public void onActivityStarted2(final Activity activity, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityStarted2(activity, name, hashCode);
                    }
                });
            }

            /**
             * Example: if created, started and resumed arrived before the connection, these three
             * run against the delegate in that order, and then the list is emptied.
             */
            public void attachTarget(ActivityLifecycleListener delegate) {
                target = delegate;
                for (PendingAction pending : pendingCalls) {
                    pending.run();
                }
                pendingCalls.clear();
            }

            @Override
            public void onActivitySaveInstanceState2(final Activity activity,
                                                     final Bundle bundle, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivitySaveInstanceState2(activity, bundle, name, hashCode);
                    }
                });
            }

            @Override
            public void onActivityResumed2(final Activity activity, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityResumed2(activity, name, hashCode);
                    }
                });
            }

            @Override
            public void onActivityPaused2(final Activity activity, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityPaused2(activity, name, hashCode);
                    }
                });
            }

            @Override
            public void onActivityStopped2(final Activity activity, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityStopped2(activity, name, hashCode);
                    }
                });
            }

            @Override
            public void onActivityDestroyed2(final Activity activity, final String name, final int hashCode) {
                pendingCalls.add(new PendingAction() {
                    @Override
                    public void run() {
                        target.onActivityDestroyed2(activity, name, hashCode);
                    }
                });
            }
        }
    }

}
