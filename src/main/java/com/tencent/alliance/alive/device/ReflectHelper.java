/*
 * Wraps Java reflection for reading and writing fields, calling methods and building objects by
 * class name, making each member accessible before use. The static-field helpers share one slot,
 * targetClass: loadTargetClass fills it and findField reads it, so every lookup depends on the
 * most recent load. Field helpers log failures and return a default or null, while the method and
 * constructor helpers pass reflection exceptions to the caller. Parameter types are inferred from
 * argument values by classesOf unless the caller supplies them.
 */
package com.tencent.alliance.alive.device;

import com.tencent.alliance.alive.core.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectHelper {

    //
    // Private fields
    //
    private static final String TAG = "ReflecterHelper";
    //
    // Public fields
    //
    public static Class<?> targetClass;

    /**
     * Replaces targetClass with the object's runtime class before the lookup, so only fields
     * declared on that exact class are found, not inherited ones; a missing field or failed read
     * is logged and defVal comes back unchanged.
     */
    public static final int getIntField(Object obj, String fieldName, int defVal) {
        int retInt = defVal;
        loadTargetClass(obj.getClass().getName());
        Field nameField = findField(fieldName);
        if (nameField != null) {
            try {
                retInt = nameField.getInt(obj);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
        return retInt;
    }

    // Reads a static int field of the class last loaded by loadTargetClass.
    public static final int getStaticIntField(String fieldName, int defVal) {
        // No class is loaded here, so loadTargetClass must have succeeded just before; the field
        // is looked up on whatever targetClass holds at this moment.
        int retInt = defVal;
        Field nameField = findField(fieldName);
        if (nameField != null) {
            try {
                // The null receiver is what reads a static field; an int field gives its value,
                // and a lookup failure leaves defVal.
                retInt = nameField.getInt(null);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
        return retInt;
    }

    /**
     * Null args makes classesOf return null, which getDeclaredMethod treats as an empty parameter
     * list, so this targets a no-argument method.
     */
    public static Object invokeMethod(Object obj, String method) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethodWithArgs(obj, method, null);
    }

    // Falls back to the direct superclass when the method is not declared on the object's class.
    public static Object invokeMethod(Object obj, String method, Class<?>[] argsClazzArray, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method retMethod;
        Class<?> clazz = obj.getClass();
        try {
            retMethod = clazz.getDeclaredMethod(method, argsClazzArray);
        } catch (Exception e) {
            retMethod = null;
            // Only one level up is searched; if the superclass also lacks the method, its
            // getDeclaredMethod throws NoSuchMethodException straight out of this catch.
            if (clazz.getSuperclass() != null) {
                retMethod = clazz.getSuperclass().getDeclaredMethod(method, argsClazzArray);
            }
            // Null here only when the class has no superclass, as for Object itself, and then the
            // original lookup exception is rethrown.
            if (retMethod == null) {
                throw e;
            }
        }
        // setAccessible lets private methods be called; any exception thrown inside the target
        // reaches the caller wrapped in InvocationTargetException.
        retMethod.setAccessible(true);
        return retMethod.invoke(obj, args);
    }

    public static Object invokeMethodWithArgs(Object obj, String method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Types come from runtime values, so lookup needs an exact match: passing an ArrayList for
        // a method declared with a List parameter finds no method.
        Class<?>[] argsClazzArray = classesOf(args);
        return invokeMethod(obj, method, argsClazzArray, args);
    }

    public static Object getStaticField(String className, String fieldName) {
        Object retObj = null;
        // The short-circuit skips findField when the class cannot be loaded; any later failure
        // also leaves the result null.
        Field field = loadTargetClass(className) ? findField(fieldName) : null;
        if (field != null) {
            try {
                // The null receiver reads the static value; primitive fields come back boxed.
                retObj = field.get(null);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
        return retObj;
    }

    public static Object invokeStaticMethodWithArgs(String className, String method, Object args[]) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] argsClazzArray = classesOf(args);
        // invokeStaticMethod takes the values before their types, the reverse of invokeMethod.
        return invokeStaticMethod(className, method, args, argsClazzArray);
    }

    public static Object invokeStaticMethod(String className, String method) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethodWithArgs(className, method, null);
    }

    public static Object invokeStaticMethod(String className, String method, Object args[], Class<?> argsClazzArray[]) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m1;
        // Class.forName also initializes the class, running its static initializers if they have
        // not run yet.
        Class<?> clazz = Class.forName(className);
        try {
            m1 = clazz.getDeclaredMethod(method, argsClazzArray);
        } catch (Exception e) {
            m1 = null;
            if (clazz.getSuperclass() != null) {
                m1 = clazz.getSuperclass().getDeclaredMethod(method, argsClazzArray);
            }
            if (m1 == null) {
                throw e;
            }
        }
        m1.setAccessible(true);
        // For a static method the receiver passed to invoke is ignored, so clazz stands in only as
        // a placeholder.
        return m1.invoke(clazz, args);
    }

    public static Object newInstanceWithArgs(String className, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] argsClazzArray = classesOf(args);
        Class<?> clazz = Class.forName(className);
        // getDeclaredConstructor also finds private constructors, but matches parameter types
        // exactly as inferred by classesOf.
        Constructor<?> c1 = clazz.getDeclaredConstructor(argsClazzArray);
        c1.setAccessible(true);
        return c1.newInstance(args);
    }

    public static Object newInstance(String className, Object[] args, Class<?>[] argsClazzArray) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> c1 = clazz.getDeclaredConstructor(argsClazzArray);
        c1.setAccessible(true);
        return c1.newInstance(args);
    }

    public static Object newInstance(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Null args selects the no-argument constructor.
        return newInstanceWithArgs(className, null);
    }

    public static Object getField(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = obj.getClass();
        // Only fields declared on the runtime class itself are found; an inherited field raises
        // NoSuchFieldException to the caller.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static void setField(Object obj, String fieldName, Object fieldValue) throws IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = obj.getClass();
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        // set unboxes a wrapper value for a primitive field; a value of the wrong type raises
        // IllegalArgumentException to the caller.
        field.set(obj, fieldValue);
    }

    public static void setStaticField(String className, String fieldName, Object fieldValue) {
        // Uses the shared targetClass like getStaticField; the extra catch-all means exceptions
        // from the write are logged rather than thrown.
        Field nameField = loadTargetClass(className) ? findField(fieldName) : null;
        if (nameField != null) {
            try {
                nameField.set(null, fieldValue);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Logger.error(TAG, e.getMessage(), e);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
    }

    // Loads the class into targetClass; targetClass becomes null if it cannot be found.
    public static final boolean loadTargetClass(String className) {
        try {
            // targetClass is overwritten even on failure, so a class from an earlier load is lost
            // once a later load fails.
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, e.getMessage(), e);
            targetClass = null;
        }
        return (targetClass != null);
    }

    // Null arguments are taken as String; boxed int, boolean and long map to their primitive types.
    public static Class<?>[] classesOf(Object[] args) {
        // Null input returns null, which the lookups treat as no parameters. Example: {5, null,
        // true} gives {int, String, boolean}; other wrappers such as Double stay boxed, so a
        // double parameter would not match.
        Class<?>[] argsClass = null;
        if (args != null) {
            argsClass = new Class<?>[args.length];
            for (int ii = 0, ll = args.length; ii < ll; ii++) {
                if (args[ii] == null) {
                    argsClass[ii] = String.class;
                } else {
                    argsClass[ii] = args[ii].getClass();
                }
                // The primitive mapping runs after the null branch, so a null argument always
                // stays String.
                if (argsClass[ii] == Integer.class) {
                    argsClass[ii] = int.class;
                } else if (argsClass[ii] == Boolean.class) {
                    argsClass[ii] = boolean.class;
                } else if (argsClass[ii] == Long.class) {
                    argsClass[ii] = long.class;
                }
            }
        }
        return argsClass;
    }

    // Looks up a declared field of the class last loaded by loadTargetClass and makes it accessible.
    public static final Field findField(String fieldName) {
        Field findField = null;
        try {
            // Only fields declared directly on targetClass are searched; a missing field is logged
            // and null is returned.
            findField = targetClass.getDeclaredField(fieldName);
            findField.setAccessible(true);
        } catch (SecurityException e) {
            Logger.error(TAG, e.getMessage(), e);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        return findField;
    }
}
