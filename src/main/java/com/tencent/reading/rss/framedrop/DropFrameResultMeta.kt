/*
 * Holds the mutable results of one drop-frame measurement: a total drop count, the scroll duration
 * and six bucketed counts. reset() clears them in place, so the same instance and its array can be
 * reused between measurements.
 */
package com.tencent.reading.rss.framedrop

/**
 * Description: 丢帧统计的结果元信息
 */
data class DropFrameResultMeta(

    /**
     * 总丢帧次数
     */
    @JvmField var dropCount: Int = 0,

    /**
     * 滑动时长，统计丢帧的时间点一直保持滑动的总时长
     */
    @JvmField var duration: Float = 0.toFloat(),

    /**
     * 按照不同丢帧数量区间范围分别统计的丢帧次数
     * [0] 没有丢帧
     * [1] 丢帧1帧
     * [2, 4) 丢帧2-3帧
     * [4, 8) 丢帧4-7帧
     * [8, 15) 丢帧8-14帧
     * [15] 丢帧15帧以上
     */
    @JvmField var dropIntervals: LongArray = longArrayOf(0L, 0L, 0L, 0L, 0L, 0L)
) {

    fun reset() {
        dropCount = 0
        duration = 0f
        // The array is zeroed in place, not replaced, so any code holding a reference to
        // dropIntervals also sees the reset.
        dropIntervals.indices.forEach { dropIntervals[it] = 0L }
    }

}
