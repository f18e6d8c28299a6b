/*
 * Rounds Float and Double to Int and throws on NaN; Double values outside the Int range clamp, so
 * 3e9 gives Int.MAX_VALUE.
 */
@file:JvmName("c_2")

package kotlin.b

fun Float.ʻ(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}

fun Double.ʻ(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Clamp to the Int range before rounding
    return if (this > Int.MAX_VALUE) Int.MAX_VALUE
    else if (this < Int.MIN_VALUE) Int.MIN_VALUE
    else Math.round(this).toInt()
}
