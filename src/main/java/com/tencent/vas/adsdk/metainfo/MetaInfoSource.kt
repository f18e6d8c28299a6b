/*
 * Contract for metadata suppliers: every string may be null, while isDebug must always be given.
 */
package com.tencent.vas.adsdk.metainfo

interface MetaInfoSource {

    val id: String?
    val isDebug: Boolean
    val userAgent: String?
    val channel: String?
    val deviceId: String?
    val appVersion: String?
    val country: String?
    val language: String?
    val token: String?
}
