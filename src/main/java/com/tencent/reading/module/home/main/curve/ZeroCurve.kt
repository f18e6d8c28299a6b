/*
 * Curve that yields 0 for every position, whatever its offset or range.
 */
package com.tencent.reading.module.home.main.curve

class ZeroCurve(offset: Int, range: IntRange) : RangeCurve(offset, range) {
    override fun calculate(position: Int): Int = 0
}
