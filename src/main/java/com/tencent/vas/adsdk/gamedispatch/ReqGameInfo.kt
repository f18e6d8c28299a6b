/*
 * Holds the request body for a game ad lookup; every field has a default, so callers set only the
 * fields that differ.
 */
package com.tencent.vas.adsdk.gamedispatch

/**
 * Uin is a val and can't change after construction; all other fields can be reassigned.
 */
data class ReqGameInfo(
    var Guid: String = "f04ac659ae7e5aad91c2c31b67419900",
    var ContentTag: String = "王者荣耀",
    var ContentId: String = "6285cde700b715ah",
    var AppId: String = "30001",
    var PosId: String = "310101",
    var Qua: String = "QV=3&DE=PHONE&PR=KuaiBao&PL=ADR&MO=iPhone+X&OS=12.2&PPVN=8.1.5.0",
    val Uin: String = "0",
    var Omgid: String = "0",
    var imei: String = "0",
    var OpenId: String = "asd"
)
