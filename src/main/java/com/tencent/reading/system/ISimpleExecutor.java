/*
 * Service contract for running Runnables on the UI thread immediately, after a delay or when idle,
 * for running work in the background while the UI thread idles, and for cancelling pending UI
 * runnables.
 */
package com.tencent.reading.system;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ISimpleExecutor {
    void cancelRunnableOnUIThread(Runnable runnable);

    void runOnBackgroundThreadWhenUIThreadIdle(Runnable runnable);

    boolean runOnUIThread(Runnable runnable);

    boolean runOnUIThreadDelay(Runnable runnable, long delayMillis);

    void runOnUIThreadWhenIdle(Runnable runnable);
}
