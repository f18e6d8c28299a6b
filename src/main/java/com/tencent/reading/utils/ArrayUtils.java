/*
 * Null-tolerant static helpers for object arrays and lists. They cover length and emptiness
 * checks, index lookup and case-insensitive string search. Filters build a new array of a
 * caller-given component type through an ArrayList and reflection. When an argument is missing,
 * the filters return the input array itself, not a copy.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    /**
     * 获取数组长度，null 时, 返回 0
     */
    public static <T> int lengthOf(T[] array) {
        return array != null ? array.length : 0;
    }

    /**
     * 指定元素在数组中的索引
     *
     * @param array   数组
     * @param element 元素
     * @return 若元素不存在索引，则返回 -1
     */
    public static int indexOf(Object[] array, Object element) {
        // A null element returns -1 even when the array holds nulls, because the search calls
        // element.equals on each slot.
        if (element == null || isArrayEmpty(array)) return -1;
        for (int i = 0; i < array.length; i++) {
            if (element.equals(array[i])) return i;
        }
        return -1;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isValidIndex(T[] array, int index) {
        final int length = lengthOf(array);
        // A null array has length 0, so every index is invalid for it.
        return index >= 0 && index < length;
    }

    /**
     * 字符串数组中是否存在目标字符串（不区分大小写）
     */
    public static boolean containsIgnoreCase(String[] array, String TARGET) {
        if (array == null || array.length == 0 || TextUtils.isEmpty(TARGET)) {
            return false;
        }
        for (String item : array) {
            // Calling equalsIgnoreCase on the target means null entries simply fail to match.
            if (TARGET.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除数组中与指定对象为同一引用的所有元素
     */
    public static <T> T[] removeElement(T[] array, T ele, Class<T> clazz) {

        if (isArrayEmpty(array) || clazz == null || ele == null) {
            return array;
        }

        final ArrayList<T> list = new ArrayList<>();
        for (T e : array) {
            // This is an identity comparison, not equals, so an equal but distinct object is kept.
            // Example: [a, b, a] with ele a gives [b].
            if (e != ele) {
                list.add(e);
            }
        }

        // The zero-length array of clazz fixes the result's runtime type, and toArray allocates
        // one of the right size. It throws ArrayStoreException if an element is not a clazz
        // instance.
        return list.toArray((T[]) Array.newInstance(clazz, 0));
    }

    public static <T> T[] removeNulls(T[] array, Class<T> clazz) {

        if (isArrayEmpty(array) || clazz == null) {
            return array;
        }

        final ArrayList<T> list = new ArrayList<>();
        for (T e : array) {
            if (e != null) {
                list.add(e);
            }
        }

        return list.toArray((T[]) Array.newInstance(clazz, 0));
    }


    public static <T> T[] append(Class<T> clazz, T[] array, T ele) {

        // A null element returns the original array unchanged. Otherwise [x, y] plus z becomes a
        // new array of length 3.
        if (clazz == null || ele == null || array == null) {
            return array;
        }

        final ArrayList<T> list = new ArrayList<>();
        for (T e : array) {
            list.add(e);
        }

        if (ele != null) {
            list.add(ele);
        }

        return list.toArray((T[]) Array.newInstance(clazz, 0));
    }

    public static <T> boolean isIndexInBounds(T[] array, int index) {
        return isValidIndex(array, index);
    }
}
