package com.tencent.reading.wup

import com.tencent.common.wup.WUPResponseBase

/**
 * 对 WupResponse 的简单封装
 */
object ResponseParser{
    /**
     * 通过 WupResponse 来构建响应数据包
     * @param rsp WupResponse
     * @param c 返回类或其父类
     */
    fun <T> extractResponse(rsp: WUPResponseBase?, c: Class<T>?): T? {
        // Returns null when the "rsp" entry is missing or is not an instance of c, rather than
        // throwing a ClassCastException.
        return if(rsp != null && c != null) {
            rsp.get("rsp")?.takeIf { c.isInstance(it) } as T
        }else{
            null
        }
    }
}
