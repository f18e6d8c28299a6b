package com.tencent.reading.utils;

/**
 * The same helpers as {@link ListUtils}, under the name some callers use.
 */
public class CollectionUtil extends ListUtils {
}
