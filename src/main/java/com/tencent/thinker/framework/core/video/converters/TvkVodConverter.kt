/*
 * Resolves on-demand video play info through TvkVideoInfoLoader and reports it to the converter's
 * callback. setPlayInfo builds player info from the source's vid and playType, converts its play
 * code with PlayInfoUtils.toDefinitionCode and starts a loader whose TvkVodCallback handles the
 * reply. Unlike the live converter, the result is converted without a format code. A usable url is
 * passed to onSuccess and then saved in infoStore, keyed by the source.
 */
package com.tencent.thinker.framework.core.video.converters

import android.net.Uri
import com.tencent.thinker.framework.core.video.converters.tvk.TvkPlayerUtils
import com.tencent.thinker.framework.core.video.converters.tvk.TvkVideoInfoLoader
import com.tencent.thinker.framework.core.video.converters.tvk.VideoInfoFetcher
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKPlayerVideoInfo
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKUserInfo
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKVideoInfo
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter

class TvkVodConverter : BasePlayInfoConverter() {

    /**
     * Replaced by each setPlayInfo call that has a non-null source, so cancel stops only the
     * latest loader.
     */
    private var tvkPlayer: TvkVideoInfoLoader? = null

    override fun setPlayInfo(info: SourcePlayInfo?) {
        super.setPlayInfo(info)
        info ?: return
        val playInfo = TVKPlayerVideoInfo().apply {
            this.setVid(info.vid)
            this.setPlayType(info.playType)
        }
        val userInfo = TVKUserInfo()
        val code = PlayInfoUtils.toDefinitionCode(TvkPlayerUtils.getPlayCode(playInfo))
        tvkPlayer = TvkVideoInfoLoader().apply {
            this.setListener(TvkVodCallback(userInfo, playInfo, code, this@TvkVodConverter, info))
            this.requestVideoInfo(userInfo, playInfo, info.defn, code, 0)
        }
    }

    override fun cancel() {
        super.cancel()
        tvkPlayer?.cancel()
    }


    class TvkVodCallback(
        private val userInfo: TVKUserInfo,
        private val playerInfo: TVKPlayerVideoInfo,
        private val code: Int,
        private val converter: TvkVodConverter,
        private val sourceInfo: SourcePlayInfo
    ) : VideoInfoFetcher.Listener {

        override fun onError(requestId: Int, message: String?, model: Int, errorCode: Int, detail: String?) {
            // Forwards only errorCode and message; model and detail are dropped.
            converter.callback?.onError(errorCode, message)
        }

        override fun onVideoInfo(requestId: Int, info: TVKVideoInfo?) {
            val playInfo = VideoInfoConverter.fromTvkVideoInfo(info)
            // A missing or empty url becomes error code 0, and only a usable result is saved.
            if (playInfo.playUrl == null || playInfo.playUrl == Uri.EMPTY) {
                converter.callback?.onError(0, "play url is null")
            } else {
                converter.callback?.onSuccess(playInfo)
                converter.infoStore.save(sourceInfo, playInfo)
            }
        }
    }
}
