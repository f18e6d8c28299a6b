/*
 * Reflection helpers that reset static caches inside Android text and view classes, and that look
 * up or call members by name. clearTextLayoutCaches nulls every slot of the static cached arrays
 * in TextLine and MeasuredText, each behind its own platform check. clearViewRootRunQueues clears
 * the calling worker thread's ViewRootImpl run queue before M. Failures are swallowed, so callers
 * get no signal when a class or field is absent; the lookup and invoke helpers return null
 * instead.
 */
package com.tencent.reading.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CacheCleaner {
    public static void clearTextLayoutCaches() {
        clearTextLineCache();
        clearMeasuredTextCache();
    }

    @Deprecated
    private static void clearTextLineCache() {
        // Runs when either SdkVersion check is false; the cache is left alone only when both
        // report Q or later.
        if (!com.tencent.reading.utils.SdkVersion.isAtLeastQ() || !com.tencent.reading.utils.SdkVersion.isAtLeastQWithPreview()) {
            try {
                Class cls = Class.forName("android.text.TextLine");
                Field declaredField = cls.getDeclaredField("sCached");
                declaredField.setAccessible(true);
                // The field is static, so the receiver passed to get is ignored.
                Object[] cached = (Object[]) declaredField.get(cls);
                if (cached != null) {
                    // Slots are nulled in place, so the array object and its length stay exactly
                    // as the platform allocated them.
                    for (int i = 0; i < cached.length; i++) {
                        if (cached[i] != null) {
                            cached[i] = null;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private static void clearMeasuredTextCache() {
        // Only below P; from P on no reflection is attempted.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            try {
                Class cls = Class.forName("android.text.MeasuredText");
                Field declaredField = cls.getDeclaredField("sCached");
                declaredField.setAccessible(true);
                Object[] cached = (Object[]) declaredField.get(cls);
                if (cached != null) {
                    for (int i = 0; i < cached.length; i++) {
                        if (cached[i] != null) {
                            cached[i] = null;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // Drops the run queue that ViewRootImpl keeps per worker thread on older platforms.
    public static void clearViewRootRunQueues() {
        try {
            // The main thread is excluded. ThreadLocal get and set act only on the calling thread,
            // so only this worker thread's own slot is cleared.
            if (com.tencent.reading.utils.MobileUtil.getSdkInt() < android.os.Build.VERSION_CODES.M && Thread.currentThread().getId() != android.os.Looper.getMainLooper().getThread().getId()) {
                // A null receiver reads the static field. If findClass returns null, getFieldValue
                // fails inside its own try and returns null, so the instanceof test below is
                // false.
                Object runQueues = getFieldValue(findClass("android.view.ViewRootImpl"), "sRunQueues", (Object) null);
                if (runQueues instanceof ThreadLocal) {
                    ThreadLocal threadLocal = (ThreadLocal) runQueues;
                    if (threadLocal.get() != null) {
                        threadLocal.set((Object) null);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns null only when cls is null; a missing method throws NoSuchMethodException to the
     * caller.
     */
    public static Method getAccessibleMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        if (cls == null) {
            return null;
        }
        Method declaredMethod = cls.getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * A null class makes the chained invoke throw. That case, a missing method and an exception
     * thrown by the target all return null, indistinguishable from a method that itself returns
     * null.
     */
    public static Object invokeMethod(Class<?> cls, String name, Object receiver, Class<?>[] parameterTypes, Object[] args) {
        try {
            return getAccessibleMethod(cls, name, parameterTypes).invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethodByClassName(String className, String name, Object receiver, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method accessibleMethod = getAccessibleMethod(findClass(className), name, parameterTypes);
            if (accessibleMethod != null) {
                return accessibleMethod.invoke(receiver, args);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cast to T is unchecked, so a wrong T shows up as a ClassCastException at the caller. Any
     * lookup or access failure prints the trace and returns null.
     */
    public static <T> T getFieldValue(Class<?> cls, String name, Object receiver) {
        try {
            Field declaredField = cls.getDeclaredField(name);
            declaredField.setAccessible(true);
            return (T) declaredField.get(receiver);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the class cannot be found, which the other helpers treat as a failed
     * lookup.
     */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
