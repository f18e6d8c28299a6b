package com.tencent.reading.utils;

/**
 * Objects as text for the preference stores: FileUtil2's Base64 of the Java serialization, under
 * the names these callers use. toJson/fromJson keep the objects' own classes, so a stored list
 * reads back as the same elements.
 */
public class SerializeUtils {

    public static String encodeObject(Object object) {
        return FileUtil2.encodeObject(object);
    }

    public static Object decodeObject(String text) throws Exception {
        return FileUtil2.decodeObject(text);
    }

    public static String toJson(Object object) {
        return FileUtil2.encodeObject(object);
    }

    public static Object fromJson(String text) throws Exception {
        return FileUtil2.decodeObject(text);
    }
}
