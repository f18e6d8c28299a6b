package com.tencent.reading.utils;

/**
 * The same helpers as {@link ListUtils}, under the name some callers use.
 */
public class CollectionUtils extends ListUtils {
}
