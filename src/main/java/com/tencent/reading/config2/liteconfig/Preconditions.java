/*
 * Static checks on thread and argument state that throw unchecked exceptions when they fail.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class Preconditions {
    public static boolean isMainThread(Thread thread) {
        // Compares thread ids with the main Looper's thread; a null thread gives false.
        return thread != null && thread.getId() == Looper.getMainLooper().getThread().getId();
    }

    public static void assertMainThread() {
        if (!isMainThread(Thread.currentThread())) {
            throw new RuntimeException("current thread is not main thread");
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("obj is null");
        }
    }

    public static void checkNotEmpty(String str) {
        // Null and "" both fail, and the exception is a NullPointerException in either case.
        if (TextUtils.isEmpty(str)) {
            throw new NullPointerException("str is empty");
        }
    }

    public static <T> boolean isNullOrCleared(WeakReference<T> weakReference) {
        // True when there is no reference at all or its referent has been cleared.
        return weakReference == null || weakReference.get() == null;
    }
}
