/*
 * Finds a declared method by name and parameter types, searching from a class up through its
 * superclasses, then invokes it with accessibility temporarily switched on. invokeInstanceMethod
 * and invokeMethodWithArgs work out the class and parameter types, then both pass through
 * invokeMethod.
 */
package com.tencent.vas.adsdk.util;

import java.lang.reflect.Method;

/**
 * 反射调用库
 */
public class ReflectUtil {
    public static Method getDeclaredMethodInHierarchy(Class<?> clazz, String name, Class<?>[] parameterTypes)
            throws Exception {
        // Each miss moves one level up the hierarchy. When the next superclass is Object or null,
        // the last NoSuchMethodException is rethrown, so Object's own methods are never searched.
        for (; ; ) {
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                Class<?> superClass = clazz.getSuperclass();
                if (superClass == Object.class || superClass == null) {
                    throw e;
                }
                clazz = superClass;
            }
        }
    }

    public static Object invokeMethod(Class<?> clazz, Object instance, String methodName, Object[] parameters,
                                      Class<?>[] parameterTypes) throws Exception {
        Method method = getDeclaredMethodInHierarchy(clazz, methodName, parameterTypes);
        // When the method was not accessible, access is switched on for the call and switched off
        // again after a normal return.
        boolean isAccessible = method.isAccessible();
        if (!isAccessible)
            method.setAccessible(true);

        Object object = method.invoke(instance, parameters);

        if (!isAccessible)
            method.setAccessible(false);

        return object;
    }

    public static Object invokeMethodWithArgs(Class<?> clazz, Object instance, String methodName, Object... parameters)
            throws Exception {
        Class<?>[] parameterTypes = new Class[parameters.length];
        if (parameters.length > 0) {
            for (int i = 0; i < parameters.length; i++) {
                // Types come from the runtime classes of the arguments. A method declared with int
                // or a supertype parameter will not match an Integer or subclass argument, and a
                // null argument throws NullPointerException.
                parameterTypes[i] = parameters[i].getClass();
            }
        }
        return invokeMethod(clazz, instance, methodName, parameters, parameterTypes);
    }

    public static Object invokeInstanceMethod(Object instance, String methodName, Object... parameters)
            throws Exception {
        return invokeMethodWithArgs(instance.getClass(), instance, methodName, parameters);
    }
}
