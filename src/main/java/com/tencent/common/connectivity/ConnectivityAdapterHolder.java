/*
 * Lazily resolves the two thread resources used by connectivity code, an executor and a background
 * looper. Each is taken from the ConnectivityAdapter service registered in AppManifest when one
 * exists, and is created locally otherwise. Both use double-checked locking on volatile fields
 * sharing one lock, so each is resolved at most once and later reads skip the lock.
 */
package com.tencent.common.connectivity;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.tencent.common.manifest.AppManifest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectivityAdapterHolder {
    private static volatile ExecutorService executor;
    private static volatile Looper looper;
    private static final Object lock = new Object();

    private static ExecutorService getExecutor() {
        if (executor != null) {
            return executor;
        }
        synchronized (lock) {
            if (executor == null) {
                ConnectivityAdapter t = AppManifest.getInstance()
                        .queryService(ConnectivityAdapter.class);
                if (t != null) {
                    executor = t.getThreadExecutor();
                }
                // Covers both a missing adapter and an adapter that returns a null executor.
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }
    
    
    public static void execute(Runnable r) {
        ExecutorService ex = getExecutor();
        
        // A shut-down executor stays cached and is not replaced, so from then on every task passed
        // here is silently dropped.
        if (ex != null && !ex.isShutdown()) {
            ex.execute(r);
        }
        
    }
    

    public static Looper getHandlerThreadLooper() {
        if (looper != null) {
            return looper;
        }
        synchronized (lock) {
            if (looper == null) {
                ConnectivityAdapter t = AppManifest.getInstance()
                        .queryService(ConnectivityAdapter.class);
                if (t != null) {
                    looper = t.getHandlerThreadLooper();
                }
                // The fallback thread is never quit. getLooper blocks until that thread has
                // prepared its looper, so the returned value is never null.
                if (looper == null) {
                    HandlerThread tmpThread = new HandlerThread("connectivity", Process.THREAD_PRIORITY_BACKGROUND);
                    tmpThread.start();
                    looper = tmpThread.getLooper();
                }
            }
        }
        return looper;

    }

}
