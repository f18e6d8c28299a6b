/*
 * Connects VideoDetailListFragment to the detail player. It creates the presenter, answers
 * controller UI events such as play taps, locks, taps and view-mode requests, and runs seamless
 * playback handoff through SPSeamlessHelper. View-mode changes resize the fragment's video view
 * and tell it whether fullscreen is on. Mode 0 is the target when leaving fullscreen from
 * onFinishEnd and onBackPressed. setSAlive plays from a seamless token and marks the player
 * seamless on completion, while onAttachView attaches into a given parent and marks it at once.
 */
package com.tencent.reading.kkvideo.detail.video

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity
import com.tencent.reading.kkvideo.detail.VideoDetailEvent
import com.tencent.reading.kkvideo.detail.VideoDetailListFragment
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.base.BaseVideoFragment
import com.tencent.reading.video.base.FragmentVideoLogic
import com.tencent.superplayer.seamless.SPSeamlessHelper
import com.tencent.superplayer.seamless.SeamlessInfo
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat
import com.tencent.thinker.framework.core.video.player.thumb.SuperPlayerAdapter
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils
import com.tencent.thinker.framework.core.video.widget.VideoView

class VideoBusinessLogic(context: Context, hostFragment: VideoDetailListFragment) : FragmentVideoLogic<DetailVideoPresenter, VideoDetailListFragment>(context, hostFragment),
	ControllerUiListener {

	/**
	 * Casts the base fragment on each read; getFragment is overridden to return this typed view.
	 */
	val fragment2: VideoDetailListFragment
		get() = super.getFragment() as VideoDetailListFragment

	fun createVideoPresenter(): DetailVideoPresenter = DetailVideoPresenter(context, this)

	override fun getFragment(): VideoDetailListFragment = fragment2

	override fun createPresenter(): DetailVideoPresenter = createVideoPresenter()

	override fun initPlayer() {
	}

	fun playVideoItem(view: VideoView?, item: Item) {
		playVideoItem(view, item, null)
	}

	/**
	 * A null view plays nothing. The item is set on the controller before playback starts at index
	 * 0.
	 */
	fun playVideoItem(view: VideoView?, item: Item, vid: String?) {
		if (view != null) {
			view.controllerView?.setItem(item)
			presenter.playVideo(0, item, view, vid)
		}
	}

	override fun consumeEvent(): Boolean = false
	override fun onLockScreenClick(isLocked: Boolean) {
		setVisible(isLocked, true)
	}

	/**
	 * Four cases. A play-next tap turns auto play off. Otherwise a playing video is paused, a
	 * paused one is made visible, and any other state resets the manager flags and asks the
	 * fragment to prepare playback.
	 */
	override fun onClickPlay(playNext: Boolean) {
		if (playNext) {
			fragment2.videoBusinessLogic.presenter.setAutoPlay(false)
		} else {
			if (fragment2.videoBusinessLogic.isPlaying2) {
				fragment2.videoBusinessLogic.presenter.pausePlayer(true)
			} else if (fragment2.videoBusinessLogic.isPaused2) {
				fragment2.videoBusinessLogic.presenter.setVisible(true)
			} else {
				fragment2.videoBusinessLogic.presenter.manager.resetFlags()
				fragment2.prepareToPlay()
			}
		}
	}

	override fun onSingleTapConfirmedManually(event: MotionEvent?) {
		val videoView = fragment2.videoView
		videoView?.toggleBar()
	}

	override fun onPlayProgressChanged(progress: Long, totalDuration: Long, isUserAction: Boolean) {}
	fun allowsSwipeGesture(): Boolean = true
	override fun onControllerShow(show: Boolean) {

	}
	override fun onPlayStateChanged(state: Int) {}
	override fun onDoubleTapManually(event: MotionEvent?) {
		// Tap coordinates are truncated to whole pixels for the fragment.
		event?.let {
			fragment2.onDoubleClick(it.x.toInt(), it.y.toInt())
		}
	}
	override fun getFragmentManager2(context: FragmentActivity): FragmentManager {
		// A nested fragment uses its parent's child manager; otherwise the base lookup is used.
		val fragment = fragment2.parentFragment
		return if (fragment != null) {
			fragment.childFragmentManager
		} else super.getFragmentManager2(context)
	}

	protected override fun onViewModeChanged(mode: Int) {
		super.onViewModeChanged(mode)
		updateControllerMode(mode)
		fragment2.resetScreen(ControllerUtils.isFullscreenMode(mode))
	}
	/**
	 * Controller requests go through setViewMode rather than updating the views directly.
	 */
	override fun onSetControllerMode(mode: Int) {
		setViewMode(mode)
	}

	private fun updateControllerMode(mode: Int) {
		// setVideoViewSize gets true only for mode 0, the mode used when leaving fullscreen.
		fragment2.setVideoViewSize(mode == 0)
		val videoView = fragment2.videoView
		videoView?.setControllerMode(mode)
	}

	override fun onStateChanged(seamlessToken: String?, keepAlive: Boolean?) {
		// Both arguments are required non-null here; a null in either one throws before any state
		// changes.
		setSAlive(seamlessToken!!, keepAlive!!)
	}

	fun setSAlive(seamlessToken: String, keepAlive: Boolean) {
		super.onStateChanged(seamlessToken, keepAlive)

		// The vid is read from the current player, which must be a SuperPlayerAdapter.
		val vid = ((presenter.manager.player as VideoPlayerCompat).currentPlayer as SuperPlayerAdapter).vid
		this.keepAlive = true
		presenter.manager.logoHelper?.hide()

		// The target fills its parent, centered, and SEAMLESS_FINISH carries the caller's
		// keepAlive.
		val seamlessInfo = SeamlessInfo().apply {
			layoutParamsForTarget = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER
			)
			ContentScale = 0
			SEAMLESS_FINISH = keepAlive
		}

		if (context is KkShortVideoDetailActivity) {
			(context as KkShortVideoDetailActivity).setSeamlessFinish(keepAlive)
		}
		SPSeamlessHelper.getInstance().playFrom(seamlessToken, vid, seamlessInfo, object : SPSeamlessHelper.SeamlessCallback {
			override fun onError(errorMsg: String?) {
			}

			// The player is marked seamless only after the handoff completes. The detail event is
			// posted only when both the host is KkShortVideoDetailActivity and keepAlive is true.
			override fun onComplete(arg1: String?, arg2: String?, arg3: Map<String, *>?) {
				(presenter.manager.player as VideoPlayerCompat).isSeamless = true
				if (context is KkShortVideoDetailActivity && keepAlive) {
					EventBus.getInstance().post(VideoDetailEvent())
				}
			}
		})
	}

	fun onFinishEnd() {
		// Completion and stop leave fullscreen by switching back to mode 0; other modes are left
		// as they are.
		if (ControllerUtils.isFullscreenMode(viewMode)) {
			setViewMode(0)
		}
	}

	override fun onBackPressed(): Boolean {
		// In fullscreen, back is consumed by returning to mode 0. Otherwise the fragment decides
		// whether it consumes the key.
		return if (ControllerUtils.isFullscreenMode(viewMode)) {
			setViewMode(0)
			true
		} else {
			fragment2.consumeBackKeyEvent()
		}
	}

	override fun onAttachView(seamlessToken: String, videoParent: ViewGroup) {
		val seamlessInfo = SeamlessInfo().apply {
			layoutParamsForTarget = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			ContentScale = 0
		}
		// context must be an Activity here. Unlike setSAlive, there is no gravity, finish flag or
		// callback, and the player is marked seamless right away.
		SPSeamlessHelper.getInstance().attach(context as Activity, seamlessToken, videoParent, seamlessInfo, null)
		(presenter.manager.player as VideoPlayerCompat).isSeamless = true

	}

	override fun onOrientationChanged2(isLandscape: Boolean) {
		super.onOrientationChanged2(isLandscape)

		// Reapplies the current mode so the view size and controller match the new orientation.
		updateControllerMode(viewMode)
	}

	/**
	 * Playback is allowed only while the fragment has immersive mode enabled; the manager reads
	 * this for its logo.
	 */
	override fun canPlay(): Boolean = fragment2.isImmersiveEnabled

}
