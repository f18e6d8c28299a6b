/*
 * Curve that returns its offset unchanged for every position, wherever it falls in the range.
 */
package com.tencent.reading.module.home.main.curve

class ConstantCurve(offset: Int, range: IntRange) : RangeCurve(offset, range) {
    override fun calculate(position: Int): Int = offset
}
