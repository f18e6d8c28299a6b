/*
 * Blocks a background thread until the main looper has run a message posted to it; it returns at
 * once on the main thread, where waiting would deadlock.
 */
package com.tencent.news.dlplugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public class SyncUtils {


    private static Handler handler = new Handler(Looper.getMainLooper());
    public static void waitForNextMainEvent() throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return ;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        Log.d("SyncUtils","wait for application init");
        handler.post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        // Interrupting the waiting thread ends the wait with InterruptedException.
        latch.await();
    }
}
