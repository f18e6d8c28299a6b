/*
 * Scales the offset up linearly, from zero at range.first to the full offset at range.last.
 */
package com.tencent.reading.module.home.main.curve

class LinearCurve(offset: Int, range: IntRange) : RangeCurve(offset, range) {
    override fun calculate(position: Int): Int {
        // For example, offset 100, range 0..10 and position 3 give 0.3, so the result is 30; toInt
        // truncates any fraction.
        val inc = (position - range.first).toFloat() / (range.last - range.first)
        return (offset * inc).toInt()
    }
}
