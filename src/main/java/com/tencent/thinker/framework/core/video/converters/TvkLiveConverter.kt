/*
 * Resolves a live video's playable info through TvkLiveVideoInfoLoader and reports it to the
 * converter's callback. setPlayInfo builds player info from the source's vid and playType and
 * derives a definition code and a format code from it. It then starts a loader whose
 * TvkLiveCallback converts the result using the format code. A usable url is sent to onSuccess and
 * saved in infoStore, keyed by the source. cancel stops the current loader.
 */
package com.tencent.thinker.framework.core.video.converters

import android.net.Uri
import com.tencent.thinker.framework.core.video.converters.tvk.TvkPlayerUtils
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKPlayerVideoInfo
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKUserInfo
import com.tencent.thinker.framework.core.video.converters.tvk.live.LiveVideoInfoFetcher
import com.tencent.thinker.framework.core.video.converters.tvk.live.TVKLiveVideoInfo
import com.tencent.thinker.framework.core.video.converters.tvk.live.TvkLiveVideoInfoLoader
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter

/**
 * Description: TVK SDK 的直播视频解析器
 */

class TvkLiveConverter : BasePlayInfoConverter() {

    /**
     * Replaced by each setPlayInfo call that has a non-null source, so cancel acts only on the
     * latest loader.
     */
    private var livePlayer: TvkLiveVideoInfoLoader? = null

    override fun setPlayInfo(info: SourcePlayInfo?) {
        super.setPlayInfo(info)
        // A null source stops after the superclass call and leaves any earlier loader in place.
        info ?: return
        val playInfo = TVKPlayerVideoInfo().apply {
            this.setVid(info.vid)
            this.setPlayType(info.playType)
        }
        val userInfo = TVKUserInfo()
        val definitionCode = TvkPlayerUtils.getPlayCode(playInfo)
        val formatCode = PlayInfoUtils.toFormatCode(definitionCode)
        livePlayer = TvkLiveVideoInfoLoader().apply {
            this.setListener(TvkLiveCallback(formatCode, userInfo, playInfo, definitionCode, this@TvkLiveConverter, info))
            this.requestVideoInfo(userInfo, playInfo, info.defn, definitionCode, false)
        }
    }

    override fun cancel() {
        super.cancel()
        livePlayer?.cancel()
    }

    class TvkLiveCallback(
        private val formatCode: Int,
        private val userInfo: TVKUserInfo,
        private val playerInfo: TVKPlayerVideoInfo,
        private val code: Int,
        private val converter: TvkLiveConverter,
        private val sourceInfo: SourcePlayInfo
    ) : LiveVideoInfoFetcher.Listener {

        override fun onLiveVideoInfo(requestId: Int, info: TVKLiveVideoInfo?) {
            val playInfo = VideoInfoConverter.fromTvkLiveVideoInfo(info, formatCode)
            // A null or Uri.EMPTY url is reported as error code 0 and is not saved.
            if (playInfo.playUrl == null || playInfo.playUrl == Uri.EMPTY) {
                converter.callback?.onError(0, "play url is null")
            } else {
                converter.callback?.onSuccess(playInfo)
                converter.infoStore.save(sourceInfo, playInfo)
            }
        }

        override fun onLiveError(requestId: Int, info: TVKLiveVideoInfo?) {
            // Missing info falls back to code 0 and an empty message.
            converter.callback?.onError(info?.getRetCode() ?: 0, info?.xml ?: "")
        }
    }
}
