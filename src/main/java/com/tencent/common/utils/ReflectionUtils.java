package com.tencent.common.utils;

import java.lang.reflect.Field;

/**
 * Reaches members that the platform does not expose.
 */
public class ReflectionUtils {

    /**
     * Sets the named field of the object, declared in its class or a superclass, whatever its
     * access. Returns whether the field was found and set.
     */
    public static boolean setInstanceField(Object target, String fieldName, Object value) {
        if (target == null || fieldName == null) {
            return false;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
