/*
 * Singleton ISimpleExecutor that posts immediate and delayed work to a Handler on the main Looper
 * and hands both idle-time variants to MainLooperIdle. Cancellation goes through the same Handler,
 * so it reaches only runnables queued by the two direct post methods.
 */
package com.tencent.reading.system;

import android.os.Handler;
import android.os.Looper;

import com.tencent.reading.dispatch.MainLooperIdle;

public class SimpleExecutor implements ISimpleExecutor {
   /**
    * Bound to the main Looper when created, so posted runnables run on the UI thread whichever
    * thread calls.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());

   public boolean runOnUIThread(Runnable runnable) {
      // Handler.post returns false when the runnable could not be queued, for example because the
      // main looper is quitting.
      return this.mainHandler.post(runnable);
   }

   public boolean runOnUIThreadDelay(Runnable runnable, long delayMillis) {
      // delayMillis is measured from now; a zero or negative delay queues the runnable as soon as
      // possible.
      return this.mainHandler.postDelayed(runnable, delayMillis);
   }

   public void runOnUIThreadWhenIdle(Runnable runnable) {
      MainLooperIdle.runOnUiWhenIdle(runnable);
   }

   public void runOnBackgroundThreadWhenUIThreadIdle(Runnable runnable) {
      MainLooperIdle.runOnBackgroundWhenIdle(runnable);
   }

   /**
    * Removes every pending post of this exact Runnable instance from mainHandler's queue;
    * runnables that have already started are not stopped.
    */
   public void cancelRunnableOnUIThread(Runnable runnable) {
      this.mainHandler.removeCallbacks(runnable);
   }

   /**
    * Private so that getInstance is the only way to obtain an executor.
    */
   private SimpleExecutor() {
   }

   public static SimpleExecutor getInstance() {
      return InstanceHolder.instance;
   }

   /**
    * Class initialization runs once, on the first getInstance call, so every caller receives the
    * same instance without explicit locking.
    */
   private static class InstanceHolder {
      static final SimpleExecutor instance = new SimpleExecutor();
   }
}
