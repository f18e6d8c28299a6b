/*
 * Null-tolerant helpers for collections, maps and arrays: emptiness and size checks that treat
 * null as empty, list index bounds checks, in-place removal of null elements and null map values,
 * lenient integer parsing, and filtering by type. Many public methods are aliases that delegate to
 * a base method (isEmpty, size, isValidIndex, removeNulls, filterByType), so behaviour changes
 * belong there. No state is kept; each call works only on its arguments.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合工具：判空、长度、下标检查、按类型过滤。
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // Null and an empty collection are both reported as empty, so callers need no separate
        // null check.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    /**
     * 长度，null 时返回 0
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    public static int getSize(Collection<?> collection) {
        return size(collection);
    }

    /**
     * 下一页的起点：已取到的条数
     */
    public static int nextPage(Collection<?> collection) {
        // The next page's offset is the number of items already held, so a null list gives 0 and
        // the first request starts at 0.
        return size(collection);
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // The null test comes first, so size() is never called on null; for a list of size 3,
        // indexes 0 to 2 pass and -1 and 3 fail.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isIndexValid(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * 去掉集合中的 null 元素
     */
    public static void removeNulls(Collection<?> collection) {
        if (collection == null) {
            return;
        }
        // Removal goes through the iterator because removing from the collection inside a for-each
        // loop throws ConcurrentModificationException on the standard collections.
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    public static void filterItems(Collection<?> collection) {
        removeNulls(collection);
    }

    /**
     * null 值换成空串
     */
    public static void fillDefaults(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // setValue changes the map in place without adding or removing keys, so it is allowed
        // while iterating the entry set.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }

    /**
     * 把配置的数字串转成 int，非数字时返回 0
     */
    public static int getIntConfig(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Whitespace is trimmed first, so " 42 " gives 42; "4x" or a value beyond int range
            // gives 0, the same as a real "0".
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 取出集合中属于指定类型的元素
     */
    public static <T> List<T> filterByType(Class<T> clazz, Collection<?> collection) {
        // A fresh list is returned even for a null class or collection, so the result can always
        // be iterated.
        List<T> result = new ArrayList<T>();
        if (clazz == null || collection == null) {
            return result;
        }
        for (Object o : collection) {
            // isInstance is false for null, so null elements are skipped; instances of subclasses
            // match too.
            if (clazz.isInstance(o)) {
                result.add(clazz.cast(o));
            }
        }
        return result;
    }

    public static <T> List<T> getItemsOfType(Class<T> clazz, Collection<?> collection) {
        return filterByType(clazz, collection);
    }

    public static <T> int countByType(Class<T> clazz, Collection<?> collection) {
        return filterByType(clazz, collection).size();
    }
}
