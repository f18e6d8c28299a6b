/*
 * Small static guards used by the lite-config code to check the calling thread, null or cleared
 * references and empty strings. The assert and check methods throw instead of returning false.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class LiteConfigChecks {
    public static boolean isMainThread(Thread thread) {
        // Compares thread ids with the main looper's thread; a null thread counts as not main.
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

    public static <T> boolean isNullOrCleared(WeakReference<T> weakReference) {
        return weakReference == null || weakReference.get() == null;
    }

    public static void checkNotEmpty(String str) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
        if (TextUtils.isEmpty(str)) {
            throw new NullPointerException("str is empty");
        }
    }
}
