/*
 * Builds the player for the detail video screen and handles its lifecycle callbacks for
 * DetailVideoPresenter and the VideoBusinessLogic that presenter holds. The player from
 * createPlayer registers this manager as its listener, so completion, stop and info-update events
 * come back here. On completion the saved watch time is reset to zero and fullscreen is left. On
 * stop fullscreen is left. On each video info update a play click is reported and an interest
 * request is sent once per article id.
 */
package com.tencent.reading.kkvideo.detail.video

import android.content.Context
import android.text.TextUtils
import com.tencent.reading.report.BossReporter
import com.tencent.reading.shareprefrence.PicSlidePrefs
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.api.NewsRequestBuilder
import com.tencent.reading.kkvideo.report.VideoReportHelper
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.reading.video.base.BaseVideoManager
import com.tencent.reading.video.logo.VideoLogoFactory
import com.tencent.reading.video.logo.VideoLogoHost
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat
import com.tencent.thinker.framework.core.video.player.VideoPlayer
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils

class DetailVideoManager(context: Context, presenter: DetailVideoPresenter) : BaseVideoManager<DetailVideoPresenter, VideoPlayerCompat>(context, presenter) {

	fun getPlayerCompat(): VideoPlayerCompat {
		// falls back to the state player when there is no key or the url player can't be created
		val player = (if (playerKey != null) VideoPlayerFactory.createUrlPlayer(context, playerKey!!) else null)
			?: VideoPlayerFactory.createStatePlayer(context)
		// Registers this manager as both the lifecycle listener and the compat callback, so
		// onCompletion, onStop and updateVideoInfo below are reached through the player it
		// returns.
		player.setPlayerLifeCycleListener(this)
		player.setVideoPlayerCompatCallBack(this)
		return player
	}

	override fun createPlayer(): VideoPlayerCompat = getPlayerCompat()

	override fun createLogoHelper(): VideoLogoHost {
		// canPlay falls back to true when the presenter or its business logic is absent. The last
		// flag passed below is true only when the fragment holds a non-empty seamless entry token.
		val canPlay = ((presenter as DetailVideoPresenter?)?.businessLogic as VideoBusinessLogic?)?.canPlay() ?: true
		return VideoLogoFactory.create(
			context,
			canPlay,
			false,
			!TextUtils.isEmpty(((presenter as DetailVideoPresenter).businessLogic as VideoBusinessLogic).fragment2.seamlessEnterToken)
		)
	}

	override fun onCompletion() {
		super.onCompletion()
		(presenter as DetailVideoPresenter?)?.let {
			// A finished video stores position 0 rather than its end position, so a replay is not
			// resumed from the end.
			it.saveWatchTime(0L, true)
			(it.businessLogic as VideoBusinessLogic).onFinishEnd()
		}
	}

	override fun onStop() {
		super.onStop()
		(presenter as DetailVideoPresenter?)?.let {
			(it.businessLogic as VideoBusinessLogic?)?.onFinishEnd()
		}
	}

	override fun updateVideoInfo() {
		super.updateVideoInfo()
		(presenter as DetailVideoPresenter?)?.let {
			(it.businessLogic as VideoBusinessLogic).fragment2.sendBroadCastforRead()
			val item = it.item
			// A missing item, id or seq_no becomes an empty string, so the report and the
			// once-only check below always get a string key.
			val newId = item?.id ?: ""
			val from = (it.businessLogic as VideoBusinessLogic).channelId
			val seqNum = it.item?.seq_no ?: ""
			val vid = VideoItemUtils.getVid3(it.item)
			val properties = PropertiesSafeWrapper().apply {
				put("channelId", from)
				put("newsId", newId)
				put("vid", vid)
				put("seq_num", seqNum)
			}
			BossReporter.reportEvent(context, "boss_list_item_video_click_play", properties)
			// the interest request is sent only once per article
			if (!PicSlidePrefs.isReported(newId)) {
				PicSlidePrefs.markReported(newId)

				val task = NewsRequestBuilder.getInstance().buildReportInterestArticleRequest(
					newId,
					"video_play",
					from,
					it.item?.alg_version,
					seqNum,
					vid,
					"normal",
					(it.businessLogic as VideoBusinessLogic).fragment2.originalArticleId ?: ""
				)
				// The request runs on the HTTP thread pool with no callback, so its response is
				// not handled here.
				ThreadPoolHelper.startHttpTask(task, null)
			}
			// vid is passed both as the card id and as the last argument.
			VideoReportHelper.reportCardAction("videoBigCard", "playBtn", vid, it.item?.videoCommon ?: "", vid)
			(it.businessLogic as VideoBusinessLogic).fragment2.bridge?.setVideoId(vid)
		}
	}

}
