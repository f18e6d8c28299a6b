/*
 * Turns one DropFrameResultMeta, plus a scene, a drop duration and a fluency value, into a
 * properties map and sends it as a "tl_drop_frame" event. Each of the six drop buckets goes under
 * its own key by index. Both durations are divided by 1e8 before sending; for example, a duration
 * of 250000000 becomes 2.5.
 */
package com.tencent.reading.rss.framedrop

import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper

/**
 * Description: 丢帧情况上报
 */
object DropFrameReporter {

    fun report(
        frameResultMeta: DropFrameResultMeta, scene: String, dropDuration: Long,
        fluency: Double,
    ) {
        val props = PropertiesSafeWrapper()
        // Reads indices 0 to 5, so a dropIntervals array shorter than six entries throws an
        // ArrayIndexOutOfBoundsException.
        props.put("drop_range_0", frameResultMeta.dropIntervals[0])
        props.put("drop_range_1", frameResultMeta.dropIntervals[1])
        props.put("drop_range_2_4", frameResultMeta.dropIntervals[2])
        props.put("drop_range_4_8", frameResultMeta.dropIntervals[3])
        props.put("drop_range_8_15", frameResultMeta.dropIntervals[4])
        props.put("drop_range_over_15", frameResultMeta.dropIntervals[5])
        // Always sent as a fixed value, 16666667 ns, which is 1/60 s; it is not measured.
        props.put("frame_interval_nanos", 16666667L)
        props.put("scrollDuration", frameResultMeta.duration.toDouble() / 1e8)
        props.put("dropCount", frameResultMeta.dropCount)
        props.put("scene", scene)
        props.put("dropDuration", dropDuration.toDouble() / 1e8)
        props.put("fluency", fluency)
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "tl_drop_frame", props)
    }

}
