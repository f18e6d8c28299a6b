/*
 * Null-tolerant helpers for lists, maps, sets and arrays. They offer bounded insertion that evicts
 * from the head of a list, iteration that skips null items, values or entries, and simple
 * emptiness and index checks. A null collection or null visitor makes a method return with no
 * effect, or return null where a value is expected.
 */
package com.tencent.mtt.log.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    /**
     * Inserts into a list capped at maxSize and returns the evicted first element, or null. An
     * index of -1 means append. For example, [a,b,c] with maxSize 3 and index 1: size 3 >= 3, so a
     * is removed, x goes in at 1 giving [b,x,c], and a is returned.
     */
    public static Object insertAt(List c, int index, Object item, int maxSize) {
        if (-1 == index) {
            return addWithLimit(c, item, maxSize);
        }

        if (c != null && item != null) {
            Object oldItem = null;
            int size = c.size();
            // An index past the end, or at or above maxSize, also forces an eviction, and the
            // index is then clamped to the new size. For example, [a] with maxSize 5 and index 4
            // drops a, clamps the index to 0 and gives [x].
            if (size >= maxSize || index > size || index >= maxSize) {
                oldItem = c.remove(0);
                if (index > c.size()) {
                    index = c.size();
                }
            }
            c.add(index, item);
            return oldItem;
        }
        return null;
    }

    /**
     * Drops the head only when size has already reached maxSize. For example, [a,b] with maxSize
     * 2, adding c, gives [b,c] and returns a.
     */
    public static Object addWithLimit(List c, Object item, int maxSize) {
        if (c != null && item != null) {
            Object oldItem = null;
            if (c.size() >= maxSize) {
                oldItem = c.remove(0);
            }
            c.add(item);
            return oldItem;
        }
        return null;
    }


    public static void forEach(List list, ItemConsumer visitor) {
        if (isNullOrEmpty(list)) {
            return;
        }
        if (visitor == null) {
            return;
        }
        // Walks by index and re-reads size on each pass; null elements are never passed to the
        // visitor.
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item != null) {
                visitor.accept(item);
            }
        }
    }

    public static void forEachValue(Map map, ValueConsumer visitor) {
        if (map == null) {
            return;
        }
        if (visitor == null) {
            return;
        }
        final Set<Map.Entry> entrySet = map.entrySet();
        if (entrySet.size() <= 0) {
            return;
        }
        // Null entries and null values are skipped, and the visitor receives only the value.
        for (Map.Entry kv : entrySet) {
            if (kv == null) {
                continue;
            }
            final Object value = kv.getValue();
            if (value == null) {
                continue;
            }
            visitor.accept(value);
        }
    }

    public static void forEachEntry(Map map, EntryConsumer visitor) {
        if (map == null) {
            return;
        }
        if (visitor == null) {
            return;
        }
        final Set<Map.Entry> entrySet = map.entrySet();
        if (entrySet.size() <= 0) {
            return;
        }
        for (Map.Entry kv : entrySet) {
            if (kv == null) {
                continue;
            }
            visitor.accept(kv);
        }
    }

    public static void fillMap(Map map, Set keySet, Object value) {
        if (map == null) {
            return;
        }
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        // Puts the value under every non-null key; a null value writes nothing at all.
        for (Object key : keySet) {
            if (key != null && value != null) {
                map.put(key, value);
            }
        }
    }

    public static void addAllDistinct(Object[] list, Collection distinct) {
        if (distinct == null) {
            return;
        }
        if (isArrayEmpty(list)) {
            return;
        }
        // Adds items missing from distinct, in array order, so repeats are added once. For
        // example, [a,b,a] into [b] gives [b,a].
        for (Object item : list) {
            if (item != null && !distinct.contains(item)) {
                distinct.add(item);
            }
        }
    }

    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] targets) {
        return targets == null || targets.length == 0;
    }

    public static boolean isIndexInvalid(Object[] targets, int index) {
        // True for a null array and for any index outside 0..length-1, such as index 3 on a
        // length-3 array.
        return targets == null || index < 0 || index >= targets.length;
    }


    public interface ValueConsumer {
        void accept(Object value);
    }

    public interface EntryConsumer {
        void accept(Map.Entry entry);
    }

    public interface ItemConsumer {
        void accept(Object item);
    }
}
