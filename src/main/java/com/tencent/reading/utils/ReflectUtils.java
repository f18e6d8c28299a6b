/*
 * Reflection helpers that look up declared fields and methods, force them accessible, and then
 * read or invoke them. Most failures become a null result or a silent return. The same tools clear
 * static caches held by android.text classes. Before Android M and off the main thread, they also
 * clear the calling thread's ViewRootImpl run queue. Each cache step is guarded by an SDK check
 * and swallows any exception.
 */
package com.tencent.reading.utils;

import android.os.Build;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {

    public static <T> T getFieldValue(Class<?> clazz, String name, Object object) {
        try {
            // getDeclaredField sees only fields declared on clazz itself, not inherited ones. A
            // missing field is printed and yields null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T fails with ClassCastException at the caller, not
            // here.
            return (T) field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class<?> classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method getAccessibleMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) throws
            NoSuchMethodException {
        // A null class returns null instead of throwing, so invokeMethodByClassName can pass an
        // unresolved class name straight through.
        if (clazz == null) return null;
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static Object invokeMethodByClassName(String clazz, String name, Object instance, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getAccessibleMethod(classForName(clazz), name, parameterTypes);
            if (method != null) {
                // Any failure returns null, including an exception thrown by the invoked method. A
                // method that returns null or void also gives null.
                return method.invoke(instance, args);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Class<?> clazz, String name, Object instance, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getAccessibleMethod(clazz, name, parameterTypes);
            return method.invoke(instance, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 清理 TextLine 与 MeasuredText 的 sCached 缓存
     */
    public static void clearCaches() {
        clearTextLineCache();

        clearMeasuredTextCache();
    }

    @Deprecated
    private static void clearTextLineCache() {
        if (SdkVersion.isAtLeastQ() && SdkVersion.isAtLeastQWithPreview()) {
            return;
        }
        try {
            final Class<?> c = Class.forName("android.text.TextLine");
            final Field f = c.getDeclaredField("sCached");
            f.setAccessible(true);
            // sCached is static, so the object passed to get is ignored.
            Object[] cached = (Object[]) f.get(c);
            if (cached == null) {
                return;
            }
            for (int i = 0; i < cached.length; i++) {
                if (cached[i] != null) {
                    cached[i] = null;
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static void clearMeasuredTextCache() {
        // Skipped on Android P and later. Any reflection failure, such as a missing class or
        // field, is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            final Class<?> c = Class.forName("android.text.MeasuredText");
            final Field f = c.getDeclaredField("sCached");
            f.setAccessible(true);
            Object[] cached = (Object[]) f.get(c);
            if (null == cached) {
                return;
            }
            for (int i = 0; i < cached.length; i++) {
                if (null != cached[i]) {
                    cached[i] = null;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static final class TypedArg {
        public Class type;
        public Object value;
    }

    public static void callMethod(Object obj, String method, TypedArg... args) {
        if (obj == null || method == null) {
            return;
        }
        int length = 0;
        if (args != null) {
            length = args.length;
        }
        // Parallel arrays are filled from the end. classes selects the overload through
        // getDeclaredMethod, and values become the invoke arguments.
        Class[] classes = new Class[length];
        Object[] values = new Object[length];
        while (length > 0) {
            length--;
            classes[length] = args[length].type;
            values[length] = args[length].value;
        }
        try {
            // Looks only at methods declared on the runtime class of obj, not on its superclasses.
            // Any failure, including an exception from the method, is dropped.
            Method m = obj.getClass().getDeclaredMethod(method, classes);
            m.setAccessible(true);
            m.invoke(obj, values);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Android M 之前，在非主线程清空 ViewRootImpl 的 sRunQueues
     */
    public static void clearViewRootRunQueue() {
        try {
            if (DeviceUtils2.getSdkVersion() >= Build.VERSION_CODES.M) return;
            // Compares thread ids, so nothing is cleared on the main thread.
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) return;
            Class<?> viewRootImplClass = ReflectUtils.classForName("android.view.ViewRootImpl");
            // A null object reads the static field.
            Object thisObject = ReflectUtils.getFieldValue(viewRootImplClass, "sRunQueues", null);
            if (thisObject instanceof ThreadLocal) {
                ThreadLocal threadLocal = (ThreadLocal) thisObject;
                if (threadLocal.get() != null) {
                    // set(null) clears only the calling thread's entry, and other threads' queues
                    // are untouched.
                    threadLocal.set(null);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
