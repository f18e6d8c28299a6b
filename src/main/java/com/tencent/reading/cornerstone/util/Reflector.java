package com.tencent.reading.cornerstone.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection over a class and, once bound, one instance of it: a field or method is looked up
 * through the class and its superclasses, made accessible, then read, written or called.
 */
public class Reflector {
    protected Class<?> type;
    protected Object caller;
    protected Field field;
    protected Method method;

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Reflector on(Class<?> type) {
        Reflector reflector = new Reflector();
        reflector.type = type;
        return reflector;
    }

    /** Bound to the object, looked up through its runtime class. */
    public static Reflector on(Object caller) {
        return on(caller.getClass()).bind(caller);
    }

    public static Reflector of(Object caller) {
        return on(caller);
    }

    public Reflector bind(Object caller) {
        this.caller = caller;
        return this;
    }

    public Reflector field(String name) throws NoSuchFieldException {
        field = findField(type, name);
        return this;
    }

    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // looked up again in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() throws IllegalAccessException {
        return (T) field.get(caller);
    }

    public void set(Object value) throws IllegalAccessException {
        field.set(caller, value);
    }

    /** The selected field of another instance. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Object obj) throws IllegalAccessException {
        return (T) field.get(obj);
    }

    public void setValue(Object obj, Object value) throws IllegalAccessException {
        field.set(obj, value);
    }

    public Method findMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // looked up again in the superclass
            }
        }
        throw new NoSuchMethodException(name + " in " + type);
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        method = findMethod(name, parameterTypes);
        return this;
    }

    public <T> T invoke() throws ReflectiveOperationException {
        return call();
    }

    @SuppressWarnings("unchecked")
    public <T> T call(Object... args) throws ReflectiveOperationException {
        return (T) method.invoke(caller, args);
    }
}
