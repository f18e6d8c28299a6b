/*
 * Stand-in for the Tangram ad SDK's login types (an ad SDK: outside code, not served by any
 * registry, not rebuilt): the account kinds the splash-ad callers hand in with a request.
 */
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow,
    QQ,
    WeiXin
}
