/*
 * Wraps an ITPPlayer so it can be used through the IMediaPlayer interface. Playback calls are
 * forwarded to the player. A single URL or a list of stream sections is turned into TPVideoInfo
 * and download parameters before the data source is set. Player callbacks are rewrapped so app
 * listeners receive this wrapper, and completion, error, prepared and info events are also
 * reported to ReportThumbPlayer. The inner InfoListener reads the shared bufferingListener field
 * to split buffering events from other info events, and setRenderView sizes the view from the
 * player's current video size.
 */
package com.tencent.thinker.framework.core.video.player.thumb

import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import com.tencent.qqlive.module.videoreport.dtreport.video.playback.ReportThumbPlayer
import com.tencent.reading.utils.StringUtils2
import com.tencent.thinker.framework.core.video.player.mapping.PlayerErrorCodeMapper
import com.tencent.thinker.libs.video.player.IMediaPlayer
import com.tencent.thinker.libs.video.player.IMediaPlayer.*
import com.tencent.thinker.libs.video.player.MediaInfo
import com.tencent.thinker.libs.video.player.info.StreamInfo
import com.tencent.thinker.libs.video.player.renderview.RenderView
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup
import com.tencent.thumbplayer.adapter.ITPPlayerAdapter
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.ITPPlayerListener
import com.tencent.thumbplayer.api.TPOptionalParam
import com.tencent.thumbplayer.api.TPVideoInfo
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData
import java.io.IOException

/**
 * Holds one ITPPlayer for its whole life; nothing here replaces it, and release() frees it.
 */
class ThumbPlayer(mPlayer: ITPPlayer) :
    IMediaPlayer {
    /**
     * Set only by setDataSourceWithOptions from uri.toString(); setStreamInfos leaves it
     * unchanged.
     */
    var url: String? = null
    private var looping: Boolean = false
    var backupUrls: Array<String>? = null
    val player: ITPPlayer = mPlayer
    /**
     * One InfoListener instance serves the whole wrapper; setOnInfoListener only swaps its
     * callback and re-registers the same object.
     */
    private var infoListener: InfoListener = InfoListener()

    override fun getCurrentPosition() = player.currentPositionMs
    override fun getDuration() = player.durationMs
    /**
     * Re-reads and re-parses property string 0 on each call; a null string from the player gives a
     * null MediaInfo.
     */
    override fun getMediaInfo(): MediaInfo? = parseMediaInfo(player.getPropertyString(0))
    override fun setDataSource(context: Context?, uri: Uri?, headers: Map<String, String>?) {
        this.setDataSourceWithOptions(context, uri, headers, null)
    }
    /**
     * Nothing is registered with the player for this; it is read only by InfoListener when info
     * codes 200 or 201 arrive.
     */
    var bufferingListener: OnBufferingUpdateListener? = null

    private fun parseMediaInfo(propertyString: String?): MediaInfo? {
        return if (propertyString != null) {
            val mediaInfo = MediaInfo()
            // Lines are matched by case-insensitive prefix, unmatched lines are ignored and a
            // repeated key overwrites the earlier value. For example, "Width=1920" gives width
            // 1920. A numeric value that does not parse throws NumberFormatException, which is not
            // caught here.
            propertyString.split("\n").forEach {
                when {
                    it.startsWith("videoCodec", true) -> {
                        mediaInfo.videoCodec = extractValue(it)
                    }
                    it.startsWith("VideoProfile", true) -> {
                        mediaInfo.videoProfile = extractValue(it)
                    }
                    it.startsWith("Width", true) -> {
                        mediaInfo.width = extractValue(it)?.toInt() ?: 0
                    }
                    it.startsWith("Height", true) -> {
                        mediaInfo.height = extractValue(it)?.toInt() ?: 0
                    }
                    it.startsWith("VideoBitRate", true) -> {
                        mediaInfo.videoBitRate = extractValue(it)?.toLong() ?: 0L
                    }
                    it.startsWith("AudioCodec", true) -> {
                        mediaInfo.audioCodec = extractValue(it)
                    }
                    it.startsWith("AudioProfile", true) -> {
                        mediaInfo.audioProfile = extractValue(it)
                    }
                    it.startsWith("AudioBitRate", true) -> {
                        mediaInfo.audioBitRate = extractValue(it)?.toLong() ?: 0L
                    }
                    it.startsWith("Channels", true) -> {
                        mediaInfo.audioChannel = extractValue(it)?.toInt() ?: 0
                    }
                    it.startsWith("SampleRate", true) -> {
                        mediaInfo.sampleRate = extractValue(it)?.toLong() ?: 0L
                    }
                }
            }
            mediaInfo
        } else {
            null
        }
    }

    private fun extractValue(str: String?): String? {
        // Returns the text after the last "=", so "a=b=c" gives "c"; a line with no "=" comes back
        // whole.
        return str?.splitToSequence("=")?.last()
    }

    override fun setDataSourceWithOptions(
        context: Context?,
        uri: Uri?,
        headers: Map<String, String>?,
        extUrls: Array<String>?,
    ) {
        url = uri?.toString()
        // The startPos header feeds both the download start time and optional param 100.
        val startMs = StringUtils2.toIntSafe(headers?.get("startPos"))
        val param = TPDownloadParamData().also {
            it.url = url
            it.bakUrl = extUrls
            backupUrls = it.bakUrl
            // A missing or non-integer dlType header falls back to 1, so "abc" gives 1.
            it.setDlType(try {
                headers?.get("dlType")?.toInt() ?: 1
            } catch (e: Exception) {
                1
            })
        }
        param.setStarTimeMS(startMs)
        // The file id is the MD5 of the URL string, so the same URL yields the same id.
        val videoInfo = TPVideoInfo.Builder().fileId(StringUtils2.md5(url)).downloadParam(param).build()
        player.setVideoInfo(videoInfo)

        // These are the same optional params setStreamInfos sets, except that 100 carries startMs
        // here instead of 0.
        val optionalParam = TPOptionalParam().buildLong(100, startMs.toLong())
        player.setPlayerOptionalParam(optionalParam)

        val optionalParam2 = TPOptionalParam().buildBoolean(101, true)
        player.setPlayerOptionalParam(optionalParam2)

        // Video info and optional params are applied before this call. Headers pass through whole,
        // including the startPos and dlType keys.
        player.setDataSource(url, headers)
    }

    override fun setOnBufferingUpdateListener(listener: OnBufferingUpdateListener?) {
        bufferingListener = listener
    }

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        // Each call replaces the previously registered callback. A null listener still reports
        // completion to ReportThumbPlayer.
        player.setOnCompletionListener(ITPPlayerListener.IOnCompletionListener { player ->
            ReportThumbPlayer.getInstance().onCompletion(player)
            listener?.onCompletion(this)
        })
    }

    override fun setOnErrorListener(listener: OnErrorListener?) {
        // Listeners receive this wrapper, not the ITPPlayer.
        player.setOnErrorListener(ITPPlayerListener.IOnErrorListener { player, what, extra, startPositionMs, duration ->
            ReportThumbPlayer.getInstance().onError(player, what, extra)
            listener?.onError(this, what, extra)
        })
    }

    override fun setOnInfoListener(listener: OnInfoListener?) {
        infoListener.infoCallback = listener
        player.setOnInfoListener(infoListener)
    }

    override fun setOnMetadataListener(listener: OnMetadataListener?) {
        TODO("not implemented")
    }

    override fun setOnPreparedListener(listener: OnPreparedListener?) {
        player.setOnPreparedListener(ITPPlayerListener.IOnPreparedListener { player ->
            ReportThumbPlayer.getInstance().onPrepared(player)
            listener?.onPrepared(this)
        })
    }

    override fun setOnSeekCompleteListener(listener: OnSeekCompleteListener?) {
        // Unlike completion, error and prepared, seek-complete and size-change events are not
        // reported to ReportThumbPlayer.
        player.setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener { player ->
            listener?.onSeekComplete(this)
        })
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        player.setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener { player, width, height ->
            listener?.onVideoSizeChanged(this, width.toInt(), height.toInt())
        })
    }

    override fun setRenderView(view: RenderView<*>?) {
        var renderView: RenderView<*>? = view
        if (view is RenderViewGroup) {
            // A RenderViewGroup is unwrapped to its inner view. If that inner view is not a
            // RenderView, or the view is null, the next line throws.
            renderView = view.renderView as? RenderView<*>
        }
        if (renderView == null) throw UnsupportedOperationException("not support")
        // The surface is applied first, then the size from the player's current video dimensions.
        applyRenderView(renderView)
        adjustRenderViewSize(renderView)
    }

    override fun setTag(tag: Any?) {
    }

    override fun setStreamInfos(sections: List<StreamInfo>) {
        // One track holds a clip per section, with a parallel download param list. The sections
        // list must be non-empty, because sections[0] is read after the loop.
        val iTPMediaTrack = TPMediaCompositionFactory.createMediaTrack(1);
        val downloadPraList = arrayListOf<TPDownloadParamData>();
        for (index in sections.indices) {
            val mediaBasic = TPMediaCompositionFactory.createMediaTrackClip(sections[index].title,
                    1, 0L, 0L);
            // startMs * 1000 is used both as the clip's original duration and as the file
            // duration, so startMs 5 gives 5000.
            mediaBasic.originalDurationMs = sections[index].startMs * 1000;
            iTPMediaTrack.addTrackClip(mediaBasic);
            val downloadParam = TPDownloadParamData();
            // The clip number comes from the section's type, and every param gets the total
            // section count.
            downloadParam.setClipNo(sections[index].type);
            downloadParam.setClipCount(sections.size);
            downloadParam.setFileSize(sections[index].size);
            downloadParam.setFileDuration(sections[index].startMs * 1000);
            downloadParam.url = sections[index].title;
            downloadParam.setFileMD5(StringUtils2.md5(downloadParam.url));
            // The download file id comes from mimeType, and the dlType is fixed at 2 rather than
            // the default 1 used for single URLs.
            downloadParam.setDownloadFileID(sections[index].mimeType)
            downloadParam.setDlType(2)
            // The start time takes endMs truncated to Int.
            downloadParam.setStarTimeMS(sections[index].endMs.toInt())
            downloadPraList.add(downloadParam)
        }
        // The track's file id comes from the first section's url, while each clip and download URL
        // comes from its title.
        val videoInfo = TPVideoInfo.Builder().fileId(sections[0].url).downloadParamList(downloadPraList).build()
        player.setVideoInfo(videoInfo)
        val optionalParam = TPOptionalParam().buildLong(100, 0L)
        player.setPlayerOptionalParam(optionalParam)

        val optionalParam2 = TPOptionalParam().buildBoolean(101, true)
        player.setPlayerOptionalParam(optionalParam2)
        player.setDataSource(iTPMediaTrack);
        // The proxy is activated only if the player exposes one.
        player.playerProxy?.setIsActive(true)
    }

    override fun setLooping(loop: Boolean) {
        looping = loop
        player.setLoopback(loop)
    }

    // The playing state is read from the player's internal adapter via reflection
    override fun isPlaying(): Boolean {
        // Any failure here, such as a missing field or a failed cast, makes this return false
        // rather than throw.
        return try {
            val field = player.javaClass.getDeclaredField("mPlayerAdapter")
            field.isAccessible = true
            val playeradapter = field.get(player) as ITPPlayerAdapter
            playeradapter.`ʻ_4`()
        } catch (ex: Exception) {
            false
        }
    }

    fun getVideoWidth() = player.videoWidth

    fun getVideoHeight() = player.videoHeight

    override fun start() {
        player.start()
    }

    override fun stop() {
        player.stop()
    }

    override fun pause() {
        player.pause()
    }

    override fun release() {
        player.release()
    }

    fun reset() {
        player.reset()
    }

    /**
     * prepare() does not block; readiness arrives through the prepared listener.
     */
    override fun prepare() = prepareAsync()

    override fun prepareAsync() {
        try {
            player.prepareAsync()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    override fun seekTo(positionMs: Long) {
        // The Long is truncated to Int, so positions above Int.MAX_VALUE ms wrap around.
        player.seekTo(positionMs.toInt())
    }

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        // A null holder clears the surface by passing null.
        player.setSurface(holder?.surface)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // Mute turns on only when both channels are 0. For example, (0f, 0.5f) unmutes, and
        // nonzero levels are not applied.
        player.setOutputMute(leftVolume == 0f && rightVolume == 0f)
    }

    private inner class InfoListener : ITPPlayerListener.IOnInfoListener {
        var infoCallback: OnInfoListener? = null
        override fun onInfo(
            player: ITPPlayer,
            what: Int,
            arg1: Long,
            arg2: Long,
            extraObject: Any?
        ) {
            ReportThumbPlayer.getInstance().onInfo(player, what, arg1, arg2)
            // Codes 200 and 201 go to the buffering listener, everything else to the info listener
            if (bufferingListener != null && (what == 200 || what == 201)) {
                bufferingListener?.onBufferingUpdate(this@ThumbPlayer,
                        this@ThumbPlayer.player.bufferPercent)
            } else {
                // The code is translated through PlayerErrorCodeMapper and arg1 is truncated to
                // Int; arg2 and extraObject are dropped.
                infoCallback?.onInfo(
                        this@ThumbPlayer,
                        PlayerErrorCodeMapper.mapErrorCode(what),
                        arg1.toInt(), null, 0, null
                )
            }
        }

    }

    private fun applyRenderView(renderView: RenderView<*>?) {
        renderView?.let { applySurface(it.surface) }
    }

    private fun applySurface(surface: Any?) {
        // Surface goes to setSurface, while SurfaceHolder goes through setDisplay to its surface.
        // Any other type is ignored without error.
        when (surface) {
            null -> return
            is Surface -> setSurface(surface)
            is SurfaceHolder -> setDisplay(surface)
            else -> return
        }
    }

    private fun adjustRenderViewSize(renderView: RenderView<*>?) {
        if (renderView == null) {
            return
        }
        val width = getVideoWidth()
        val height = getVideoHeight()
        // The size is set only when both dimensions are positive. Before the video size is known
        // they are 0, so only a layout is requested.
        if (width > 0 && height > 0) {
            renderView.setVideoWidth(width)
            renderView.setVideoHeight(height)
        }
        renderView.requestLayout()
    }
}
