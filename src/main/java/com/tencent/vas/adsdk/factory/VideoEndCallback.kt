/*
 * Single-method callback that delivers a result flag, an optional string and a non-null end cover.
 */
package com.tencent.vas.adsdk.factory

import com.tencent.vas.adsdk.video.AdVideoPlayEndCover

interface VideoEndCallback {
    fun onVideoPlayEnd(result: Boolean, data: String?, cover: AdVideoPlayEndCover)
}
