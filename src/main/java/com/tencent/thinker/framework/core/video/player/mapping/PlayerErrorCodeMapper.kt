/*
 * Translates player error and info codes through two fixed tables, and any code not in a table is
 * returned unchanged.
 */
package com.tencent.thinker.framework.core.video.player.mapping

import kotlin.jvm.JvmStatic

object PlayerErrorCodeMapper {

    /**
     * 对播放器的错误码做一次映射，未列出的错误码原样返回
     */
    @JvmStatic
    fun mapErrorCode(errorCode: Int): Int {
        return when (errorCode) {
            200 -> 701
            201 -> 702
            1000 -> 10002
            106 -> 3
            else -> errorCode
        }
    }

    /**
     * 对播放器的Info码做一次映射，未列出的Info码原样返回
     */
    @JvmStatic
    fun mapInfoCode(infoCode: Int): Int {
        // Info codes 112, 113 and 105 map to the same 701, 702 and 3 as error codes 200, 201 and
        // 106.
        return when (infoCode) {
            112 -> 701
            113 -> 702
            124 -> 10004
            105 -> 3
            else -> infoCode
        }
    }

}
