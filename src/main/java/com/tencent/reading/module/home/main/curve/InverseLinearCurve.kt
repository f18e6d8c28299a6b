/*
 * Scales the offset down linearly, from the full offset at range.first to zero at range.last.
 */
package com.tencent.reading.module.home.main.curve

class InverseLinearCurve(offset: Int, range: IntRange) : RangeCurve(offset, range) {
    override fun calculate(position: Int): Int {
        // For example, offset 100, range 0..10 and position 5 give 1 - 0.5 = 0.5, so the result is
        // 50; toInt truncates toward zero.
        val inc = 1 - (position - range.first).toFloat() / (range.last - range.first)
        return (offset * inc).toInt()
    }
}
