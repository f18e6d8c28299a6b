/*
 * Adapts the shared list video view to an immersive feed by asking the owning list presenter's
 * fragment about visibility, landscape mode, channel, comments and the current item. Most queries
 * cast the presenter's view to ImmersiveVideoListFragment and fall back to false, null or the
 * current page when the presenter or its view is missing. Cover refreshes stop or destroy playback
 * before the fragment redraws its cover. Back presses close an open comment view before the
 * default handling runs.
 */
package com.tencent.reading.video.feed.immersive;

import android.content.Context;

import com.tencent.reading.boss.PageState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.video.base.feed.ListVideoBusinessLogic;
import com.tencent.reading.video.feed.ImmersiveVideoListFragment;
import com.tencent.reading.video.feed.ImmersiveVideoListPresenter;

public class ImmersiveVideoPlayerView extends ListVideoBusinessLogic<ImmersiveVideoLogic> {


	private ImmersiveVideoListPresenter listPresenter;

	public ImmersiveVideoPlayerView(Context context, ImmersiveVideoListPresenter listPresenter) {
		super(context);
		getVideoPlayerView().getControllerView().getCover().setDefaultCover(true);
		this.listPresenter = listPresenter;
		// Turns off the controller and turns on gesture detection for the embedded player view.
		if (getVideoPlayerView().getControllerView() != null) {
			getVideoPlayerView().getControllerView().setControllerEnabled(false);
		}
		getVideoPlayerView().setUseGestureDetector(true);
	}

	@Override
	public ImmersiveVideoLogic createPresenter() {
		return new ImmersiveVideoLogic(context, this);
	}


	@Override
	public boolean isLandscapeEnabled() {
		if (listPresenter != null && listPresenter.getView() != null) {
			return ((ImmersiveVideoListFragment) listPresenter.getView()).isImmersiveEnabled();
		}
		return false;
	}


	@Override
	public boolean canPlay() {
		if (listPresenter != null && listPresenter.getView() != null) {
			return ((ImmersiveVideoListFragment) listPresenter.getView()).isShow();
		}
		return false;
	}

	@Override
	public String getChannelId() {
		if (listPresenter != null && listPresenter.getView() != null) {
			return ((ImmersiveVideoListFragment) listPresenter.getView()).getChlid();
		}
		// Without a fragment, the channel id comes from PageState's current page.
		return PageState.getCurrentPage();
	}


	/**
	 * never allowed for image style two ad items; otherwise also allowed while comments are showing
	 */
	@Override public boolean isOrientationAllowed(int mode) {
		if (RadUtils.isImageStyleTwo(currentItem())) return false;
		return super.isOrientationAllowed(mode) || isCommentShowing();
	}

	@Override
	public void prepareVideo() {
		if (listPresenter == null) {
			return;
		}
		// Preparing a video asks the list to scroll to the next item for the current view mode,
		// and does nothing when no list presenter was given.
		listPresenter.scrollToNext(getViewMode());
	}


	public void refreshCover() {
		updateCover();
	}

	public void refreshCoverView() {
		updateCover();
	}

	private void updateCover() {
		// An opened video is only stopped, while an unopened one has its presenter destroyed; the
		// fragment then shows its cover if it is still reachable.
		if (isVideoOpened()) {
			getPresenter().stopVideo();
		}else {
			getPresenter().onDestroy();
		}
		if (listPresenter == null || listPresenter.getView() == null) {
			return;
		}
		((ImmersiveVideoListFragment) listPresenter.getView()).showVideoCover();
	}


	public boolean isCommentShowing() {
		// Comments count as showing only when the fragment is attached to an activity and its
		// comment helper exists.
		if (listPresenter != null && listPresenter.getView() != null&& ((ImmersiveVideoListFragment) listPresenter.getView()).getActivity() != null&& ((ImmersiveVideoListFragment) listPresenter.getView()).mCommentViewHelper != null) {
			return ((ImmersiveVideoListFragment) listPresenter.getView()).mCommentViewHelper.isShowing();
		}
		return false;
	}

	/**
	 * had comment section open need to close first
	 */
	@Override
	public boolean consumeBackPress() {
		// A successful hide consumes the press; otherwise the parent class decides.
		if (!tryHideComment()) {//收起评论
			return super.consumeBackPress();
		}else {
			return true;
		}
	}

	private boolean tryHideComment() {
		// False when the presenter or its view is missing, otherwise whatever the fragment's hide
		// call reports.
		return listPresenter != null && listPresenter.getView() != null && ((ImmersiveVideoListFragment) listPresenter.getView())
		  .onHideCommentView();
	}

	private Item currentItem() {
		if (listPresenter != null && listPresenter.getView() != null) {
			return ((ImmersiveVideoListFragment) listPresenter.getView()).getCurrentItem();
		}
		return null;
	}

	@Override
	public void release() {
		super.release();
	}


}
