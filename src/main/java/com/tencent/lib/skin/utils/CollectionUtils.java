/*
 * Treats null and empty collections alike, so callers skip a separate null check.
 */
package com.tencent.lib.skin.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
