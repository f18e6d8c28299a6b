/*
 * Three separate lookup functions each convert an integer code for their own level, and several
 * inputs converge: primary 200, secondary 21 and tertiary 112 all yield 701.
 */
package com.tencent.thinker.framework.core.video.player.mapper

/** 码值转换：列出的码映射为新值，其余原样返回 */
object PlayerErrorMapper {

    @JvmStatic
    fun mapPrimaryCode(primaryCode: Int): Int {
        return when (primaryCode) {
            1000 -> 10002
            106 -> 3
            200 -> 701
            201 -> 702
            else -> primaryCode
        }
    }

    @JvmStatic
    fun mapSecondaryCode(secondaryCode: Int): Int {
        return when (secondaryCode) {
            21 -> 701
            22 -> 702
            // Both 23 and 24 yield 3, so the original code cannot be recovered from the result.
            23, 24 -> 3
            31 -> 10003
            else -> secondaryCode
        }
    }

    @JvmStatic
    fun mapTertiaryCode(tertiaryCode: Int): Int {
        return when (tertiaryCode) {
            105 -> 3
            112 -> 701
            113 -> 702
            124 -> 10004
            else -> tertiaryCode
        }
    }
}
