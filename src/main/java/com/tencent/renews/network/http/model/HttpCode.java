/*
 * Result codes the HTTP engine reports, each tied to a fixed int from 1 to 12 that getNativeInt
 * exposes.
 */
package com.tencent.renews.network.http.model;

/** HttpEngine错误码 */
public enum HttpCode {

   STATUS_OK(1),                    // 状态正常
   ERROR_NO_CONNECT(2),             // 本地网络未连接
   ERROR_NO_REGISTER(3),            // 没有注册
   ERROR_NET_ACCESS(4),             // 网络异常
   ERROR_NET_TIMEOUT(5),            // 网络请求超时
   USER_CANCELLED(6),               // 用户取消任务
   SYSTEM_CANCELLED(7),             // 系统取消任务(用户取消了，但是当前连接已经连接成功，这时候系统回调用onAbort，用于统计)
   ERROR_SERVICE_ACCESS(8),         // 服务异常
   ERROR_UNKNOWN_HOST(9),           // 无效域名
   ERROR_NOT_FOUND(10),             // 404错误
   ERROR_DATA_PARSE(11),            // 数据解析异常 网络正常没有数据
   ERROR_RET_CODE(12);              // 服务异常

    /**
     * Explicit code, separate from ordinal(); it equals ordinal() + 1 only while the declaration
     * order is kept.
     */
    final int nativeInt;

    HttpCode(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public int getNativeInt() {
        return nativeInt;
    }

}
