/*
 * Presenter for a detail-list video. It creates DetailVideoManager as its manager. When the player
 * stops, it keeps the current position as watch time. When the next item is set, it moves that
 * saved time into the play params as the start position.
 */
package com.tencent.reading.kkvideo.detail.video

import android.content.Context
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.base.BaseVideoPresenter
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat
import com.tencent.thinker.framework.core.video.player.VideoPlayer

class DetailVideoPresenter(context: Context, videoBusinessLogic: VideoBusinessLogic) :
	BaseVideoPresenter<VideoBusinessLogic, DetailVideoManager>(context, videoBusinessLogic) {

	fun createVideoManager(): DetailVideoManager = DetailVideoManager(context, this)

	override fun stopPlayer() {
		super.stopPlayer()
		if (item != null) {
			val position = (manager.player as VideoPlayerCompat).currentPosition
			// Only a positive position is saved, so a stop at 0 does not overwrite an earlier
			// watch time.
			if (position > 0)
				saveWatchTime(position, true)
		}
	}

	override fun getReportPageName(): String = "NormalDetailVideoPresenter"

	override fun createManager(): DetailVideoManager = createVideoManager()

	override fun setItemAndIndex(originItem: Item?, index: Int) {
		super.setItemAndIndex(originItem, index)

		// The saved time is used once. For example, 42000 becomes startPos "42000" and is then
		// reset to 0, so the next item starts from the beginning unless a new time is saved.
		if (lastWatchTime > 0) {
			playParams.put("startPos", lastWatchTime.toString())
			lastWatchTime = 0L
		}
	}

	override fun attachVideoView2(originItem: Item?, videoView: VideoPlayer.PlayerView, vid: String?) {
		super.attachVideoView2(originItem, videoView, vid)
		// Runs after the base attach, so this render setting applies to the view just attached.
		videoView.setRenderView(false, vid)
	}

}
