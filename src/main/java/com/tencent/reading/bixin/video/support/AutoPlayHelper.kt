/*
 * Decides whether autoplay is allowed for small videos in a channel by reading that channel's flag
 * from the remote config held by NewsRemoteConfigHelper.
 */
package com.tencent.reading.bixin.video.support

import android.content.Context
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.utils.StringUtils2

object AutoPlayHelper {
    /**
     * @return 是否允许自动播放
     */
    @JvmStatic
    fun isAutoPlayEnabled(mContext: Context, mChannel: String): Boolean {
        // A flag enables autoplay only when it equals 1. An empty channel, or any channel other
        // than the four listed, returns false, so autoplay is off by default.
        return if (!StringUtils2.isEmpty(mChannel)) {
            when (mChannel) {
                "kb_video_news" -> NewsRemoteConfigHelper.getInstance().remoteConfig.getSmallVideoFirstAutoPlayCtl().kb_video_news == 1
                "daily_timeline" -> NewsRemoteConfigHelper.getInstance().remoteConfig.getSmallVideoFirstAutoPlayCtl().daily_timeline == 1
                "kb_video_ugcvideos" -> NewsRemoteConfigHelper.getInstance().remoteConfig.getSmallVideoFirstAutoPlayCtl().kb_video_ugcvideos == 1
                "kb_video_xiaoshipin" -> NewsRemoteConfigHelper.getInstance().remoteConfig.getSmallVideoFirstAutoPlayCtl().kb_video_xiaoshipin == 1
                else -> false
            }
        } else false
    }
}
