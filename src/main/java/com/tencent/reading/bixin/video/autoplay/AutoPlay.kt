/*
 * Decides whether list auto-play is on for a channel by looking up the remote config service and
 * reading that channel's flag from its small-video auto-play settings.
 */
package com.tencent.reading.bixin.video.autoplay

import android.content.Context
import com.tencent.common.manifest.AppManifest
import com.tencent.reading.config.INewsRemoteConfigHelper
import com.tencent.reading.config2.RemoteConfigV2
import com.tencent.reading.utils.StringFormatUtils

/**
 * Desction:加载列表的自动播放
 */
// 自动播放的频道
fun isAutoPlayEnabled(mContext: Context, mChannel: String): Boolean {
    // Starts false, so an empty channel or any unrecognised channel yields false.
    var result = false
    // Skips the config lookup entirely when the channel counts as empty.
    if (!StringFormatUtils.isEmpty(mChannel)) {
        // Only four channel ids are matched; each is on only when its flag equals exactly 1, so a
        // value of 0 or 2 means off.
        when (mChannel) {
            "daily_timeline" -> result = AppManifest.getInstance().queryService(INewsRemoteConfigHelper::class.java).getConfig<RemoteConfigV2>().smallVideoFirstAutoPlayCtl.daily_timeline == 1
            "kb_video_news" -> result = AppManifest.getInstance().queryService(INewsRemoteConfigHelper::class.java).getConfig<RemoteConfigV2>().smallVideoFirstAutoPlayCtl.kb_video_news == 1
            "kb_video_xiaoshipin" -> result = AppManifest.getInstance().queryService(INewsRemoteConfigHelper::class.java).getConfig<RemoteConfigV2>().smallVideoFirstAutoPlayCtl.kb_video_xiaoshipin == 1
            "kb_video_ugcvideos" -> result = AppManifest.getInstance().queryService(INewsRemoteConfigHelper::class.java).getConfig<RemoteConfigV2>().smallVideoFirstAutoPlayCtl.kb_video_ugcvideos == 1
            else -> {
            }
        }
    }
    return result
}
