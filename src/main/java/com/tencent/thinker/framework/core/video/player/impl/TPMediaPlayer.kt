/*
 * Adapts a ThumbPlayer ITPPlayer to the app's IMediaPlayer interface, forwarding most calls
 * directly and rewrapping callbacks so listeners receive this wrapper rather than the underlying
 * player. Media arrives either through setDataSource, which describes one URL with optional
 * backups, or through setTrackSources, which builds a multi-clip video track with one download
 * description per clip. Both paths set TPVideoInfo and the optional params before handing the
 * source to the player. Info events pass through a single reusable wrapper that maps their codes
 * first. getTrackInfo parses the player's line-based key=value media-info text.
 */
package com.tencent.thinker.framework.core.video.player.impl

import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import com.tencent.reading.utils.StringFormatUtils
import com.tencent.thinker.framework.core.video.player.mapper.PlayerErrorMapper
import com.tencent.thinker.libs.video.player.IMediaPlayer
import com.tencent.thinker.libs.video.player.MediaInfo
import com.tencent.thinker.libs.video.player.source.DataSource2
import com.tencent.thinker.libs.video.player.renderview.RenderView
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup
import com.tencent.thumbplayer.adapter.ITPPlayerAdapter
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.ITPPlayerListener
import com.tencent.thumbplayer.api.TPOptionalParam
import com.tencent.thumbplayer.api.TPPropertyID
import com.tencent.thumbplayer.api.TPVideoInfo
import com.tencent.thumbplayer.api.composition.ITPMediaAsset
import com.tencent.thumbplayer.api.composition.ITPMediaTrackClip
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData
import java.io.IOException

/**
 * TPPlayer 代理
 *
 */
internal class TPMediaPlayer(mPlayer: ITPPlayer) : IMediaPlayer {

    private val player: ITPPlayer = mPlayer

    /**
     * One wrapper lives for the player's lifetime, so each setOnInfoListener call only swaps its
     * delegate and never stacks listeners.
     */
    private var infoListener: InfoListenerWrapper = InfoListenerWrapper()

    /**
     * Set only by setDataSource and read later by the error callback, so after setTrackSources it
     * still holds the previous URL, or null.
     */
    private var sourceUrl: String? = null

    private var backupUrls: Array<String>? = null

    private var isLooping: Boolean = false

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        player.setSurface(surfaceHolder?.surface)
    }

    override fun setDataSource(context: Context?, uri: Uri?, headers: Map<String, String>?) {
        setDataSource(context, uri, headers, null)
    }

    override fun setDataSource(context: Context?, uri: Uri?, headers: Map<String, String>?, backupUrl: Array<String>?) {
        sourceUrl = uri?.toString()
        // The start offset comes from the "startPos" header and is used both as the download start
        // time and as optional param 100.
        val startPos = StringFormatUtils.parseIntOrZero(headers?.get("startPos"))
        val downloadParamData = TPDownloadParamData()
        downloadParamData.url = sourceUrl
        downloadParamData.bakUrl = backupUrl
        backupUrls = downloadParamData.bakUrl
        // A missing or non-numeric "dlType" header falls back to 1, for example "abc" throws
        // NumberFormatException, which is caught here; multi-clip sources always use 2 instead.
        val dlType = try {
            headers?.get("dlType")?.toInt() ?: 1
        } catch (e: Exception) {
            1
        }
        downloadParamData.dlType = dlType
        downloadParamData.starTimeMS = startPos
        // The file id is the MD5 of the URL string, so the same URL always maps to the same id.
        val info: TPVideoInfo = TPVideoInfo.Builder()
                .fileId(StringFormatUtils.md5(sourceUrl))
                .downloadParam(downloadParamData)
                .build()
        // Video info and optional params are installed before setDataSource so they are in place
        // when the source is handed over.
        player.videoInfo = info
        player.setPlayerOptionalParam(TPOptionalParam().buildLong(100, startPos.toLong()))
        player.setPlayerOptionalParam(TPOptionalParam().buildBoolean(101, true))
        player.setDataSource(sourceUrl, headers)
    }

    override fun setTrackSources(sources: List<DataSource2>) {
        val videoTrack = TPMediaCompositionFactory.createMediaTrack(1)
        val downloadParamDataList = mutableListOf<TPDownloadParamData>()
        // Builds one track clip and one matching download description per source, in list order,
        // so clip N and description N refer to the same source.
        for (index in 0 until sources.size) {
            val clip: ITPMediaTrackClip = TPMediaCompositionFactory.createMediaTrackClip(
                    sources[index].url, 1, 0L, 0L)
            // Source durations are treated as seconds and scaled to milliseconds, for example 12
            // becomes 12000.
            clip.originalDurationMs = sources[index].duration * 1000L
            videoTrack.addTrackClip(clip)

            // 切片信息
            val downloadParamData = TPDownloadParamData()
            downloadParamData.clipNo = sources[index].type
            downloadParamData.clipCount = sources.size
            downloadParamData.fileSize = sources[index].size
            downloadParamData.fileDuration = sources[index].duration * 1000L
            downloadParamData.url = sources[index].url
            downloadParamData.fileMD5 = StringFormatUtils.md5(downloadParamData.url)
            downloadParamData.downloadFileID = sources[index].format
            downloadParamData.dlType = 2
            downloadParamData.starTimeMS = sources[index].offset.toInt()
            downloadParamDataList.add(downloadParamData)
        }
        // The cache key of the first source names the whole composition; an empty list skips the
        // loop and then fails here with IndexOutOfBoundsException.
        val info: TPVideoInfo = TPVideoInfo.Builder()
                .fileId(sources[0].cacheKey)
                .downloadParamList(downloadParamDataList)
                .build()
        player.videoInfo = info
        // Unlike the single-URL path, the start offset param is always 0 here; per-clip offsets
        // travel in each starTimeMS instead.
        player.setPlayerOptionalParam(TPOptionalParam().buildLong(100, 0L))
        player.setPlayerOptionalParam(TPOptionalParam().buildBoolean(101, true))
        player.setDataSource(videoTrack as ITPMediaAsset?)
        player.playerProxy?.isActive = true
    }

    override fun prepare() {
        try {
            // Any IOException is rethrown unchecked, so callers of prepare need no
            // checked-exception handling.
            player.prepareAsync()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    override fun start() {
        player.start()
    }

    override fun stop() {
        player.stop()
    }

    override fun pause() {
        player.pause()
    }

    fun getVideoWidth() = player.videoWidth

    fun getVideoHeight() = player.videoHeight

    override fun isPlaying(): Boolean {
        try {
            // Reads the private mPlayerAdapter field by reflection; a missing field, a value of
            // another type or any thrown exception all give false.
            val playerAdapter = player::class.java.getDeclaredField("mPlayerAdapter")
            playerAdapter.isAccessible = true
            val adapter = playerAdapter.get(player) as? ITPPlayerAdapter ?: return false
            return adapter.ʻ_4()
        } catch (e: Exception) {
        }
        return false
    }

    override fun seekTo(seconds: Long) {
        // The Long is narrowed to Int without scaling, so values outside the Int range wrap.
        player.seekTo(seconds.toInt())
    }

    override fun getCurrentPosition() = player.currentPositionMs.toLong()

    override fun getDuration() = player.durationMs.toLong()

    override fun release() {
        player.release()
    }

    override fun reset() {
        player.reset()
    }

    override fun setVolume(left: Float, right: Float) {
        // Only full silence is honoured: both channels at 0 mute output, and any other pair, such
        // as (0.5, 0), unmutes at the player's own level.
        if (left == 0f && right == 0f) {
            player.isOutputMute = true
        } else {
            player.isOutputMute = false
        }
    }

    override fun getTrackInfo(): MediaInfo? {
        return parseMediaInfo(player.getPropertyString(TPPropertyID.STRING_MEDIA_INFO))
    }

    override fun setLooping(looping: Boolean) {
        isLooping = looping
        player.isLoopback = isLooping
    }

    override fun setOnPreparedListener(listener: IMediaPlayer.PreparedListener?) {
        player.setOnPreparedListener {
            listener?.onPrepared(this@TPMediaPlayer)
        }
    }

    override fun setOnCompletionListener(listener: IMediaPlayer.CompletionListener?) {
        player.setOnCompletionListener {
            listener?.onCompletion(this@TPMediaPlayer)
        }
    }

    override fun setOnSeekCompleteListener(listener: IMediaPlayer.SeekCompleteListener?) {
        player.setOnSeekCompleteListener {
            listener?.onSeekComplete(this@TPMediaPlayer)
        }
    }

    override fun setOnVideoSizeChangedListener(listener: IMediaPlayer.VideoSizeChangedListener?) {
        player.setOnVideoSizeChangedListener { player: ITPPlayer?, width: Long, height: Long ->
            listener?.onVideoSizeChanged(this@TPMediaPlayer, width.toInt(), height.toInt())
        }
    }

    override fun setOnErrorListener(listener: IMediaPlayer.ErrorListener?) {
        // The player's two Long arguments are dropped; the message carries the URL and backup list
        // as they are when the error fires, not when the listener was set.
        player.setOnErrorListener { _: ITPPlayer, what: Int, extra: Int, _: Long, _: Long ->
            listener?.onError(this@TPMediaPlayer, what, extra, "", 0,
                    "url:$sourceUrl, backUrl:${backupUrls?.contentToString()}")
        }
    }

    override fun setOnInfoListener(callback: IMediaPlayer.InfoListener?) {
        infoListener.setDelegate(callback)
        // Registering the shared wrapper again is harmless, because it always forwards to the most
        // recent delegate.
        player.setOnInfoListener(infoListener)
    }

    override fun setOnTimedTextListener(listener: IMediaPlayer.TimedTextListener?) {
        TODO("not implemented")
    }

    private var bufferingListener: IMediaPlayer.BufferingUpdateListener? = null

    override fun setOnBufferingUpdateListener(listener: IMediaPlayer.BufferingUpdateListener?) {
    }

    override fun setExtraData(extraData: Any?) {
        // do nothing
    }

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun setRenderView(renderView: RenderView<*>?) {
        // A RenderViewGroup is unwrapped to its inner view; null, or an inner view that is not a
        // RenderView, ends in UnsupportedOperationException.
        val view = when (renderView) {
            is RenderViewGroup -> renderView.renderView as? RenderView<*>
            else -> renderView
        } ?: throw UnsupportedOperationException("not support")
        // The surface is bound first, then the view receives the current video size.
        applyRenderView(view)
        applyVideoSize(view)
    }

    private fun applyRenderView(renderView: RenderView<*>?) {
        renderView ?: return
        applySurfaceTarget(renderView.surface)
    }

    private fun applySurfaceTarget(target: Any?) {
        target ?: return
        // Targets that are neither Surface nor SurfaceHolder are ignored without error.
        when (target) {
            is Surface -> setSurface(target)
            is SurfaceHolder -> setDisplay(target)
        }
    }

    private fun applyVideoSize(renderView: RenderView<*>?) {
        val orientationView = renderView ?: return
        val width = getVideoWidth()
        val height = getVideoHeight()
        // 只有当宽高都大于0的时候才修改
        if (width > 0 && height > 0) {
            orientationView.videoWidth = width
            orientationView.videoHeight = height
        }
        orientationView.requestLayout()
    }

    private inner class InfoListenerWrapper : ITPPlayerListener.IOnInfoListener {

        private var delegate: IMediaPlayer.InfoListener? = null

        fun setDelegate(delegate: IMediaPlayer.InfoListener?) {
            this.delegate = delegate
        }

        override fun onInfo(player: ITPPlayer, infoCode: Int, arg1: Long, arg2: Long, ext: Any?) {
            // 200 / 201: buffer level info codes
            if (bufferingListener != null && (infoCode == 200 || infoCode == 201)) {
                bufferingListener?.onBufferingUpdate(this@TPMediaPlayer, this@TPMediaPlayer.player.getBufferPercent().toLong())
            } else {
                delegate?.onInfo(this@TPMediaPlayer, PlayerErrorMapper.mapPrimaryCode(infoCode), arg1.toInt())
            }
        }
    }

    private fun parseMediaInfo(mediaInfo: String?): MediaInfo? {
        mediaInfo ?: return null
        val result = MediaInfo()
        // Each line is matched by case-insensitive prefix, and the first matching branch wins;
        // unmatched lines are skipped, so missing fields keep MediaInfo's defaults.
        mediaInfo.split("\n").forEach { info ->
            when {
                info.startsWith("videoCodec", true) == true -> {
                    result.videoCodec = info.extractValue()
                }
                info.startsWith("VideoProfile", true) == true -> {
                    result.videoProfile = info.extractValue()
                }
                info.startsWith("Width", true) == true -> {
                    // For example "Width=1920" yields 1920, but a line without "=" returns the
                    // whole line, and toInt on it throws NumberFormatException; only a null value
                    // falls back to 0.
                    result.width = info.extractValue()?.toInt() ?: 0
                }
                info.startsWith("Height", true) == true -> {
                    result.height = info.extractValue()?.toInt() ?: 0
                }
                info.startsWith("VideoBitRate", true) == true -> {
                    result.videoBitRate = info.extractValue()?.toLong() ?: 0L
                }
                info.startsWith("AudioCodec", true) == true -> {
                    result.audioCodec = info.extractValue()
                }
                info.startsWith("AudioProfile", true) == true -> {
                    result.audioProfile = info.extractValue()
                }
                info.startsWith("AudioBitRate", true) == true -> {
                    result.audioBitRate = info.extractValue()?.toLong() ?: 0L
                }
                info.startsWith("Channels", true) == true -> {
                    result.channels = info.extractValue()?.toInt() ?: 0
                }
                info.startsWith("SampleRate", true) == true -> {
                    result.sampleRate = info.extractValue()?.toLong() ?: 0L
                }
            }
        }
        return result
    }

    private fun String?.extractValue(): String? {
        // Takes the text after the last "=", so "a=b=c" yields "c"; a null receiver gives null,
        // and a non-null string always yields at least one piece.
        return this?.splitToSequence("=")?.last()
    }
}
