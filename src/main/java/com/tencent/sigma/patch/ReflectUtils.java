package com.tencent.sigma.patch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class ReflectUtils {
    static Object getFieldValue(Class<?> cls, String fieldName, Object obj) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static Object invokeMethodByName(Class<?> targetClass, String methodName, Object receiver, Class<?>[] parameterTypes, Object[] args) {
        try {
            return findMethod(targetClass, methodName, parameterTypes).invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }

    static Object invokeMethod(Method method, Object obj, Object[] args) {
        try {
            return method.invoke(obj, args);
        } catch (Throwable th) {
            return null;
        }
    }

    static Field findField(Class<?> cls, String str) throws NoSuchFieldException {
        Class cls2 = cls;
        while (cls2 != null) {
            try {
                Field declaredField = cls2.getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                cls2 = cls2.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + str + " not found in " + cls);
    }

    static Field findFieldOfObject(Object obj, String fieldName) throws NoSuchFieldException {
        return findField(obj.getClass(), fieldName);
    }

    static Method findMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
        Method method = null;
        try {
            method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
        } catch (Exception unused) {
        }
        return method;
    }

    static void setFieldValue(Class<?> cls, String str, Object obj, Object obj2) {
        try {
            Field declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
            if (Modifier.isFinal(declaredField.getModifiers())) {
                try {
                    Field declaredField2 = Field.class.getDeclaredField("modifiers");
                    declaredField2.setAccessible(true);
                    declaredField2.setInt(declaredField, declaredField.getModifiers() & -17);
                } catch (NoSuchFieldException unused) {
                }
            }
            declaredField.set(obj2, obj);
        } catch (Exception ignore) {
        }
    }
}
