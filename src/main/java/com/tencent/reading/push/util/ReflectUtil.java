/*
 * Reflection helpers that look up members declared on exactly the given class, not its
 * superclasses, make them accessible and swallow failures. Failed lookups return null, and
 * setFieldValue does nothing when it fails.
 */
package com.tencent.reading.push.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * When the class is missing, the stack trace is printed and null is returned, so callers must
     * check for null.
     */
    public static Class<?> forName(String clsName) {
        Class<?> cls = null;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * Pass null for target to read a static field.
     */
    public static Object getFieldValue(Class<?> cls, String fieldName, Object target) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pass null as target for a static method. An exception thrown inside the invoked method is
     * swallowed and null is returned, the same result as a method that returns null or void.
     */
    public static Object invokeMethod(Class<?> cls, String name, Object target, Class<?>[] parameterTypes, Object[] arguments) {
        try {
            Method method = findMethod(cls, name, parameterTypes);
            return method.invoke(target, arguments);
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored2) {
        }
        return null;
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        Method method = null;
        try {
            // getDeclaredMethod needs the exact parameter types, for example int.class rather than
            // Integer.class; any failure leaves the result null.
            method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
        } catch (Exception e) {
        }
        return method;
    }

    public static void setFieldValue(Class<?> cls, String fieldName, Object value, Object target) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception ignored) {
        }
    }
}
