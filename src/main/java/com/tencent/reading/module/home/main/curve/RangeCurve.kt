/*
 * Base for curves that map a position inside an inclusive integer range to a value derived from
 * offset. Because contains is an operator, callers can write "position in curve" to pick the curve
 * that covers a position before calling calculate.
 */
package com.tencent.reading.module.home.main.curve

abstract class RangeCurve(val offset: Int, val range: IntRange) {
    abstract fun calculate(position: Int): Int

    operator fun contains(position: Int): Boolean {
        return position in range
    }

    /**
     * Yields the subclass name plus its range, such as "LinearCurve , range: 0..10".
     */
    override fun toString(): String {
        return this::class.java.simpleName + " , range: " + range.toString()
    }
}
