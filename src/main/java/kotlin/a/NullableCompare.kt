/*
 * Compares nullable values with null first: identical references give 0, a null a gives -1, and a
 * null b gives 1.
 */
@file:JvmName("b_2")

package kotlin.a

fun <T : Comparable<T?>?> ʻ(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}
