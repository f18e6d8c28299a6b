package com.tencent.reading.wup

import com.tencent.common.wup.WUPResponseBase

object WupResponseExtractor {

    /**
     * 安全解包 WUP 响应
     * @param response WUP 响应对象
     * @param responseClass 期望的响应结构类
     * @param <T> 响应结构泛型
     * @return 解析后的响应对象，若失败则返回 null
     */
    fun <T> extractResponse(response: WUPResponseBase?, responseClass: Class<T>?): T? {
        // Returns null when either argument is null, or when "rsp" is missing or of another type.
        if (response != null && responseClass != null) {
            val rsp: Any? = response.get("rsp")
            // The isInstance check makes the unchecked cast below succeed.
            if (responseClass.isInstance(rsp)) {
                return rsp as T
            }
        }
        return null
    }
}
