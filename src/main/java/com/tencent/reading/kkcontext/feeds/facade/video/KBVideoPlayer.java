/*
 * Declares the video player used by feed lists and pages. It takes the current video entity, item
 * and list view, follows pager scrolling, and reports preparing, prepared, playing and paused
 * states. It switches between list, fullscreen and landscape modes. It also exposes its holder
 * view, its host, a float ad layout and the helper interfaces from this package.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

import android.view.View;
import android.widget.ListView;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkPlayerMarker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.CoverVisibilityListener;
import com.tencent.reading.video.ad.sdk.FloatAdHost;
import com.tencent.reading.videotab.callback.VideoLayoutHost;

public interface KBVideoPlayer {

	public static final int MAIN_PAGE_TYPE = 1;
	public static final int VIDEO_CHANNEL_OR_TAG = 0;


	void setRefreshListener(UpdateVideoStateListener listener);

	void setTitleViewFromListShouldVisible(boolean visibility);

	void setInBlockPosition(int newPos);

	boolean isPause();

	Object getPlayTimeTracker();

	void onPageScrollStateChanged(int currentPagerIndex);

	void setListVideoHorizontalMargin(int leftPadding, int RightPadding);

	/**
	 * Receives pager scroll progress as the current pager index, the offset fraction and the
	 * offset in pixels.
	 */
	void onPageScrolled(int currentPagerIndex, float percent, int positionOffsetPixels);

	void onPageSelected(int currentPagerIndex);

	boolean isScrollerFinished();

	void forceFinishScroller();

	void stop();

	boolean isFullScreen();

	void setVideoEntity(VideosEntity videoEntity);

	void validateVideoPlayerPosition();

	int getTopHeaderHeight();

	void applyInner();

	void setOnVideoCilckListener(KkPlayerMarker marker);

	void stopPlayVideo();

	boolean isPreparing();

	boolean isPrepared();

	void setVideoMode(int modePortrait);

	boolean isLandscapeVideoMode();

	void endListPlayDuration();

	boolean isListPlayMode();

	void setFullScreenCommunicator(VideoLayoutHost videoLayoutHost);

	boolean isPlayingVideo();

	void addVideoLikeGuideView();

	boolean isInListViewSize();

	void setCurrentShowChannel(int mCurrentChannelIdForLog);

	void setVideoPlayingListView(ListView currentPlayingListView);

	void onVideoPause();

	void onVideoResume();

	View getHolderView();

	int getChannelBarHeight();

	boolean ismIsDarkMode();

	void checkCallOnVideoComplete(boolean b);

	FloatAdHost getVideoFloatAdLayout();

	/**
	 * Links the player back to its host, which in turn returns the global manager. This closes a
	 * loop with KBGlobalVideoPlayMgr.getGlobalVideoPlayer.
	 */
	IGlobalVideoPlayMgrHost getGlobalVideoPlayMgrHost();

	void setActivityStatus(int number);

	void setViewType(int modePortrait);

	CoverVisibilityListener getInnerPlayerController();

	Item getCurItem();

    ListView getVideoPlayingListView();

	/**
	 * Returns the helper objects that compute the holder view's top margin and handle key events
	 * for this player.
	 */
	IScrollVideoHolerViewLayouter getScrollVideoHolerViewLayouter();

	IOnKeyListener getOnKeyListener();
}
