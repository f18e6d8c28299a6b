package com.tencent.reading.framework.reddot.event

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo

/**
 * 统一红点展示事件
 */
data class KbRedDotShowEvent(
        /**
         * 红点的资源类型
         */
        val redDotResType : Int,
        /**
         * 红点类型，跟业务相关的一个值
         */
        val redDotType : Int,
        /**
         * 红点的资源id
         */
        val resourceId : String,
        /**
         * 红点信息
         */
        val redDotInfo : KuaiBaoRedDotInfo
)
