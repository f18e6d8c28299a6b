package kotlin.comparisons

/**
 * 比较值 a < b 返回负数; a > b 返回正数; a==b 返回0。
 * null值小于非null值, 两个null值相等。
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The same reference, including two nulls, is equal without calling compareTo.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // Unchecked cast: values of mismatched types fail inside compareTo.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
