package com.tencent.reading.lua;

import java.util.HashMap;
import java.util.Map;

/**
 * Matches the argument types a script call brings against a Java method's parameter types.
 */
public class LuaReflectHelper {
    private static final Map<Class<?>, Class<?>> PRIMITIVE_WRAPPERS = new HashMap<>();

    static {
        PRIMITIVE_WRAPPERS.put(boolean.class, Boolean.class);
        PRIMITIVE_WRAPPERS.put(byte.class, Byte.class);
        PRIMITIVE_WRAPPERS.put(char.class, Character.class);
        PRIMITIVE_WRAPPERS.put(short.class, Short.class);
        PRIMITIVE_WRAPPERS.put(int.class, Integer.class);
        PRIMITIVE_WRAPPERS.put(long.class, Long.class);
        PRIMITIVE_WRAPPERS.put(float.class, Float.class);
        PRIMITIVE_WRAPPERS.put(double.class, Double.class);
    }

    /**
     * Whether arguments of the given types can be passed to parameters of the declared types: the
     * same count, each assignable; with autoboxing, a wrapper type also matches its primitive.
     */
    public static boolean matchParameterTypes(Class<?>[] given, Class<?>[] declared, boolean autoboxing) {
        if (given == null || declared == null || given.length != declared.length) {
            return false;
        }
        for (int i = 0; i < given.length; i++) {
            Class<?> want = declared[i];
            Class<?> have = given[i];
            if (have == null) {
                if (want.isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (want.isAssignableFrom(have)) {
                continue;
            }
            if (autoboxing && want.isPrimitive() && PRIMITIVE_WRAPPERS.get(want) == have) {
                continue;
            }
            return false;
        }
        return true;
    }
}
