/*
 * Provides a null-safe emptiness check, treating a null collection as empty.
 */
package com.tencent.vas.adsdk.util;

import java.util.Collection;

/**
 * Collection 辅助类
 */
public final class CollectionUtil {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
