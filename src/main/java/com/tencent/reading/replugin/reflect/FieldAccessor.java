package com.tencent.reading.replugin.reflect;

import java.lang.reflect.Field;

/**
 * Reads and writes one named field of an object by reflection. The field is looked up once, on the
 * given object's class and then its superclasses; a name that no class declares leaves the
 * accessor without a field, and get/set then throw NoSuchFieldException.
 */
public class FieldAccessor {
    private final String name;
    private Field field;

    public FieldAccessor(Object target, String name) {
        this.name = name;
        for (Class<?> c = target.getClass(); c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
    }

    public Object get(Object target) throws Exception {
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        return field.get(target);
    }

    public void set(Object target, Object value) throws Exception {
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        field.set(target, value);
    }
}
