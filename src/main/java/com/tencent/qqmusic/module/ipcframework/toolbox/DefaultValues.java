/*
 * Static helpers over Class objects for reflective remote calls. defaultValueOf gives the value a
 * primitive return type needs when there is no result. box and resolveType map between primitive
 * and wrapper types in opposite directions, and isAssignable compares two types after boxing both.
 * isTransactionTooLarge searches an exception's cause chain.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.TransactionTooLargeException;

/**
 * 远程调用的类型工具：基本类型的默认值、装箱类型与基本类型之间的可赋值判断，以及传输过大的识别。
 */
public final class DefaultValues {

    private DefaultValues() {
    }

    public static boolean isBasicType(Class clazz) {
        // Only primitive classes count, void.class among them; wrapper classes such as
        // Integer.class return false.
        return clazz != null && clazz.isPrimitive();
    }

    /** 方法返回类型的默认值：基本类型为 0/false，其它为 null */
    public static Object defaultValueOf(Class clazz) {
        if (clazz == boolean.class) return false;
        if (clazz == int.class) return 0;
        if (clazz == long.class) return 0L;
        if (clazz == short.class) return (short) 0;
        if (clazz == byte.class) return (byte) 0;
        if (clazz == float.class) return 0f;
        if (clazz == double.class) return 0d;
        if (clazz == char.class) return (char) 0;
        // Reference types, and also void.class, get null here.
        return null;
    }

    /** from 的值能否赋给 to（基本类型与其装箱类型视为相同） */
    public static boolean isAssignable(Class from, Class to) {
        if (from == null || to == null) {
            return false;
        }
        // Boxing both sides lets int match Integer: box(int) and box(Integer) are both Integer, so
        // isAssignable(int.class, Integer.class) is true. Widening does not match:
        // isAssignable(int.class, long.class) compares Long with Integer and is false.
        return box(to).isAssignableFrom(box(from));
    }

    private static Class box(Class clazz) {
        if (!clazz.isPrimitive()) return clazz;
        if (clazz == boolean.class) return Boolean.class;
        if (clazz == int.class) return Integer.class;
        if (clazz == long.class) return Long.class;
        if (clazz == short.class) return Short.class;
        if (clazz == byte.class) return Byte.class;
        if (clazz == float.class) return Float.class;
        if (clazz == double.class) return Double.class;
        if (clazz == char.class) return Character.class;
        // Among primitives, only void.class reaches this line.
        return Void.class;
    }

    /**
     * 参数实参类型记录为方法匹配用的类型：装箱类型记为对应的基本类型，其它类型不变。
     */
    public static Class resolveType(Class clazz) {
        // The reverse of box for the eight wrappers, so a boxed argument's runtime class is
        // recorded as the primitive a method parameter would declare: Integer.class becomes
        // int.class.
        if (clazz == Boolean.class) return boolean.class;
        if (clazz == Integer.class) return int.class;
        if (clazz == Long.class) return long.class;
        if (clazz == Short.class) return short.class;
        if (clazz == Byte.class) return byte.class;
        if (clazz == Float.class) return float.class;
        if (clazz == Double.class) return double.class;
        if (clazz == Character.class) return char.class;
        return clazz;
    }

    public static boolean isTransactionTooLarge(Throwable e) {
        while (e != null) {
            // A TransactionTooLargeException at any depth of the cause chain counts, not only at
            // the top.
            if (e instanceof TransactionTooLargeException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }
}
