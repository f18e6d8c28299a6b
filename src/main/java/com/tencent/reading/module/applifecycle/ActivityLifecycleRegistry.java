/*
 * Routes Activity lifecycle callbacks from the app's processes to an ActivityEventListener.
 * register checks the process: the main process publishes a HostActivityCallback through
 * IpcServiceHelper and feeds it directly. Other processes record events in BufferedCallbacks until
 * IpcServiceHelper connects, then replay them to the remote listener and switch to live
 * forwarding. ActivityCallbacksAdapter is the bridge on both paths: it turns each framework
 * callback into the matching ...2 method, adding the activity's local class name and hash code as
 * tag and hash.
 */
package com.tencent.reading.module.applifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.qqmusic.module.ipcframework.toolbox.IpcServiceHelper;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityLifecycleRegistry {

    /**
     * Mirrors ActivityLifecycleCallbacks with a tag and hash added, so a receiver given a null
     * activity can still tell activities apart.
     */
    public interface ActivityEventListener {
        void onActivityCreated2(Activity activity, Bundle savedInstanceState, String tag, int hash);

        void onActivityStarted2(Activity activity, String tag, int hash);

        void onActivitySaveInstanceState2(Activity activity, Bundle outState, String tag, int hash);

        void onActivityResumed2(Activity activity, String tag, int hash);

        void onActivityPaused2(Activity activity, String tag, int hash);

        void onActivityStopped2(Activity activity, String tag, int hash);

        void onActivityDestroyed2(Activity activity, String tag, int hash);
    }

    /**
     * One recorded callback, replayed later by BufferedCallbacks.flush.
     */
    interface PendingCall {
        void run();
    }

    private static void registerCallbacks(Application application, ActivityEventListener listener, boolean isMainProcess) {
        application.registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter(listener, isMainProcess));
    }

    private static class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        private ActivityEventListener delegate;
        /**
         * When true, null is passed in place of the activity; every adapter created on the
         * non-main path sets it, whether its listener is the buffer or the IPC service.
         */
        private boolean ignoreActivity;

        public ActivityCallbacksAdapter(ActivityEventListener listener, boolean ignore) {
            this.delegate = listener;
            this.ignoreActivity = ignore;
        }

        @Override
        public void onActivityCreated(Activity act, Bundle bundle) {
            // Tag and hash are always taken from the real activity, even when it is hidden, so
            // they stay usable as identifiers.
            delegate.onActivityCreated2(ignoreActivity ? null : act, bundle, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivityStarted(Activity act) {
            delegate.onActivityStarted2(ignoreActivity ? null : act, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivityResumed(Activity act) {
            delegate.onActivityResumed2(ignoreActivity ? null : act, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivityPaused(Activity act) {
            delegate.onActivityPaused2(ignoreActivity ? null : act, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivityStopped(Activity act) {
            delegate.onActivityStopped2(ignoreActivity ? null : act, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivitySaveInstanceState(Activity act, Bundle bundle) {
            delegate.onActivitySaveInstanceState2(ignoreActivity ? null : act, bundle, act.getLocalClassName(), act.hashCode());
        }

        @Override
        public void onActivityDestroyed(Activity act) {
            delegate.onActivityDestroyed2(ignoreActivity ? null : act, act.getLocalClassName(), act.hashCode());
        }
    }

    // Buffers lifecycle events until the remote listener is available over IPC
    private static class DelayedRegistration {
        /**
         * Buffering starts as soon as this runs, so events from activities created before the IPC
         * connection are kept.
         */
        private static void install(final Application application) {
            final BufferedCallbacks proxy = new BufferedCallbacks();
            final ActivityCallbacksAdapter proxyCallbacks = new ActivityCallbacksAdapter(proxy, true);
            application.registerActivityLifecycleCallbacks(proxyCallbacks);
            IpcServiceHelper.getInstance().setConnectionListener(new IpcServiceHelper.ConnectionListener() {
                private ActivityCallbacksAdapter realCallbacks;

                @Override
                public void onConnected() {
                    ActivityEventListener realListener = IpcServiceHelper.getService(ActivityEventListener.class);
                    // The buffer is replayed, in recorded order, into the remote listener before
                    // the buffering adapter is removed and the live one registered.
                    proxy.flush(realListener);
                    application.unregisterActivityLifecycleCallbacks(proxyCallbacks);
                    // A live adapter from an earlier connection is removed first, so a reconnect
                    // leaves just one live adapter from this listener.
                    if (realCallbacks != null) {
                        application.unregisterActivityLifecycleCallbacks(realCallbacks);
                    }
                    realCallbacks = new ActivityCallbacksAdapter(realListener, true);
                    application.registerActivityLifecycleCallbacks(realCallbacks);
                }

                @Override
                public void onDisconnected() {
                    // Queues again until the next connect flushes the events.
                    proxy.clearPending();
                    // Calls recorded since the last flush are dropped, then the buffering adapter
                    // is registered again; the previous live adapter stays registered until the
                    // next onConnected removes it.
                    application.registerActivityLifecycleCallbacks(proxyCallbacks);
                }
            }).bind(application);
        }

        private static class BufferedCallbacks implements ActivityEventListener {
            /**
             * Null until flush; each PendingCall reads it only when replayed, so recording never
             * touches it.
             */
            private ActivityEventListener target;
            /**
             * Holds calls in arrival order; the anonymous classes capture the arguments, including
             * the Bundle, by reference.
             */
            private ArrayList<PendingCall> pendingCalls = new ArrayList<>();

            @Override
            public void onActivityCreated2(final Activity activity, final Bundle bundle, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityCreated2(activity, bundle, tag, hash);
                    }
                });
            }

            @Override
            public void onActivityStarted2(final Activity activity, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityStarted2(activity, tag, hash);
                    }
                });
            }

            @Override
            public void onActivityResumed2(final Activity activity, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityResumed2(activity, tag, hash);
                    }
                });
            }

            @Override
            public void onActivityPaused2(final Activity activity, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityPaused2(activity, tag, hash);
                    }
                });
            }

            @Override
            public void onActivityStopped2(final Activity activity, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityStopped2(activity, tag, hash);
                    }
                });
            }

            @Override
            public void onActivitySaveInstanceState2(final Activity activity, final Bundle bundle, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivitySaveInstanceState2(activity, bundle, tag, hash);
                    }
                });
            }

            @Override
            public void onActivityDestroyed2(final Activity activity, final String tag, final int hash) {
                this.pendingCalls.add(new PendingCall() {
                    @Override
                    public void run() {
                        BufferedCallbacks.this.target.onActivityDestroyed2(activity, tag, hash);
                    }
                });
            }

            public void flush(ActivityEventListener realListener) {
                // The target must be set before replay because each PendingCall reads it when run;
                // the list is emptied after all calls have run.
                this.target = realListener;
                Iterator<PendingCall> it = this.pendingCalls.iterator();
                while (it.hasNext()) {
                    it.next().run();
                }
                this.pendingCalls.clear();
            }

            public void clearPending() {
                // Discards recorded calls without running them.
                if (this.pendingCalls != null) {
                    this.pendingCalls.clear();
                }
            }
        }
    }

    private static class ImmediateRegistration {
        private static void registerNow(Application application) {
            HostActivityCallback callback = new HostActivityCallback(application);
            // The host callback is published for other processes and also registered locally with
            // ignore false, so in the main process it receives the real activity objects.
            IpcServiceHelper.getInstance().register(callback).publish();
            ActivityLifecycleRegistry.registerCallbacks(application, callback, false);
        }
    }

    public static void register(Application application) {
        // Every non-main process takes the buffered IPC route.
        if (!InitAppUtils.isMainProcess()) {
            DelayedRegistration.install(application);
        } else {
            ImmediateRegistration.registerNow(application);
        }
    }
}
