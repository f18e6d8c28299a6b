/*
 * Maps a guide animation's progress to a list scroll offset using a piecewise curve. The
 * constructor lays out repeatCount cycles of four segments on an integer offset axis.
 * getScrollOffset scales progress onto that axis, picks the segment that covers it and lets that
 * segment compute the offset; -1 means no segment matched.
 */
package com.tencent.reading.module.home.main

import com.tencent.reading.module.home.main.curve.ConstantCurve
import com.tencent.reading.module.home.main.curve.InverseLinearCurve
import com.tencent.reading.module.home.main.curve.LinearCurve
import com.tencent.reading.module.home.main.curve.RangeCurve
import com.tencent.reading.module.home.main.curve.ZeroCurve
import com.tencent.reading.utils.MobileUtil

class GuideSegmentCalculator {

    private val startOffset = 26
    private val firstSegmentLength = 16
    private val secondSegmentLength = 12
    private val thirdSegmentLength = 11
    private val fourthSegmentLength = 20
    private val repeatCount = 3

    /**
     * One four-segment cycle: 16 + 12 + 11 + 20 = 59.
     */
    private val period =
            firstSegmentLength + secondSegmentLength + thirdSegmentLength + fourthSegmentLength

    /**
     * Offset reached at progress 1.0: 26 + 59 * 3 - 20 = 183, which is the start of the last
     * cycle's fourth range.
     */
    private val scale =
            (startOffset + period * repeatCount - fourthSegmentLength).toFloat()

    private val baseHeight = MobileUtil.dp2px(90)

    private val segments = ArrayList<RangeCurve>()

    init {
        // For i = 0 the boundaries are 26, 42, 54, 65 and 85, and each later cycle is shifted by
        // 59. Neighbouring ranges share their endpoints.
        for (i in 0 until repeatCount) {
            val first = startOffset + period * i
            val second = first + firstSegmentLength
            val third = second + secondSegmentLength
            val fourth = third + thirdSegmentLength

            val firstRange = (first..second)
            val secondRange = (second..third)
            val thirdRange = (third..fourth)
            val fourthRange = (fourth..(fourth + fourthSegmentLength))

            val firstSegment = LinearCurve(baseHeight, firstRange)
            val secondSegment = ConstantCurve(baseHeight, secondRange)
            val thirdSegment = InverseLinearCurve(baseHeight, thirdRange)
            val fourthSegment = ZeroCurve(baseHeight, fourthRange)
            segments.add(firstSegment)
            segments.add(secondSegment)
            segments.add(thirdSegment)
            segments.add(fourthSegment)
        }
    }

    /**
     * 根据动画进度计算列表滚动偏移，无匹配区段时返回-1
     */
    fun getScrollOffset(progress: Float): Int {
        // 根据progress 参数来找需要计算的Segment
        val segment = findSegment(progress, segments)
        return segment?.calculate(toOffset(progress)) ?: -1
    }

    /**
     * Keeps the last segment that contains the offset, so on a shared endpoint the later segment
     * in the list wins if both report containing it.
     */
    private fun findSegment(progress: Float, segments: List<RangeCurve>): RangeCurve? {
        val offset = toOffset(progress)
        var result: RangeCurve? = null
        for (segment in segments) {
            if (segment.contains(offset)) {
                result = segment
            }
        }
        return result
    }

    /**
     * Truncates toward zero: progress 0.5 gives 91.5 and then 91, which lies in the second cycle's
     * first range 85..101.
     */
    private fun toOffset(progress: Float): Int {
        return (progress * scale).toInt()
    }

    companion object
}
