/*
 * Static reflection helpers that read and write fields and invoke methods by name, including
 * non-public members, by calling setAccessible first. Most of them swallow failures and return
 * null or do nothing, so a null result can mean either a null value or a failed lookup. findField
 * walks up the superclass chain and throws NoSuchFieldException.
 */
package com.tencent.sigma.patch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class ReflectUtils {
    /**
     * Looks only at fields declared on cls itself, not inherited ones. Any failure prints the
     * stack trace and returns null.
     */
    static Object getFieldValue(Class<?> cls, String fieldName, Object target) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A method that is not found comes back from findMethod as null. Calling invoke on it throws
     * NullPointerException, which is caught, so the result is null.
     */
    static Object invokeMethodByName(Class<?> targetClass, String methodName, Object receiver, Class<?>[] parameterTypes, Object[] args) {
        try {
            return findMethod(targetClass, methodName, parameterTypes).invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Catches Throwable, so errors raised inside the invoked method also turn into a null return.
     */
    static Object invokeMethod(Method method, Object receiver, Object[] args) {
        try {
            return method.invoke(receiver, args);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Checks cls first, then each superclass in turn, and returns the first match. The exception
     * message names the class the search started from.
     */
    static Field findField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        Class current = cls;
        while (current != null) {
            try {
                Field declaredField = current.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + cls);
    }

    static Field findFieldOfObject(Object obj, String fieldName) throws NoSuchFieldException {
        return findField(obj.getClass(), fieldName);
    }

    /**
     * Searches only methods declared on cls; returns null on any failure.
     */
    static Method findMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
        Method method = null;
        try {
            method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
        } catch (Exception unused) {
        }
        return method;
    }

    /**
     * For a final field, it tries to clear the FINAL bit on Field's own "modifiers" field before
     * setting the value. If that field does not exist, it still tries the set. All failures are
     * silently ignored.
     */
    static void setFieldValue(Class<?> cls, String fieldName, Object value, Object target) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            if (Modifier.isFinal(declaredField.getModifiers())) {
                try {
                    Field modifiersField = Field.class.getDeclaredField("modifiers");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(declaredField, declaredField.getModifiers() & ~Modifier.FINAL);
                } catch (NoSuchFieldException unused) {
                }
            }
            declaredField.set(target, value);
        } catch (Exception ignore) {
        }
    }
}
