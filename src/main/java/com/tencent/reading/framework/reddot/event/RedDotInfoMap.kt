package com.tencent.reading.framework.reddot.event

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo

/**
 * 对应接口返回的红点查询信息Map
 */
class RedDotInfoMap(
        val redDotMap : Map<String, Map<Int, KuaiBaoRedDotInfo>>
)
