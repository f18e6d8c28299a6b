/*
 * Contract for a video player that can play inside a ListView or full screen. It follows a paged
 * channel view through callbacks whose signatures match ViewPager's page-change listener. Separate
 * queries report whether it is preparing, prepared, playing or paused. It links to its
 * collaborators through small interfaces: IGlobalVideoPlayMgrHost for the manager, IOnKeyListener
 * for keys, IScrollVideoHolerViewLayouter for the top offset, and UpdateVideoStateListener for
 * start notices.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

import android.view.View;
import android.widget.ListView;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkPlayerMarker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.CoverVisibilityListener;
import com.tencent.reading.video.ad.sdk.VideoAdHost;
import com.tencent.reading.videotab.listener.VideoTabListener;

public interface KBVideoPlayer {
     void stopPlayVideo() ;

    void startPlayVideo();

    boolean isPause();

    void setInBlockPosition(int inBlockPosition);

    int getChannelBarHeight();

    void onPageSelected(int curChannel);

    void validateVideoPlayerPosition();

    void onPageScrollStateChanged(int state);

    void setViewType(int viewType);

    void stop();

    void onVideoResume();

    void onVideoPause();

    boolean isScrollerFinished();

    void endListPlayDuration();


    VideoAdHost getVideoFloatAdLayout();
    /**
     * Parameters follow the order of ViewPager's onPageScrolled: the page index, the fractional
     * offset, then the pixel offset.
     */
    void onPageScrolled(int position, float positionOffset, int pixels);

    void forceFinishScroller();

    void setOnVideoCilckListener(KkPlayerMarker onVideoCilckListener);

    void setVideoEntity(VideosEntity videoEntity);

    boolean isPrepared();

    boolean isPreparing();

    boolean isPlayingVideo();

    void setCurrentShowChannel(int curChannel);

    boolean isListPlayMode();

    ListView getVideoPlayingListView();

    View getHolderView();

    void setListVideoHorizontalMargin(int left, int right);
    void applyInner();

    void checkCallOnVideoComplete(boolean checkStart);

    /**
     * Takes a boxed Boolean, so a caller may pass null; what null means is left to the
     * implementation.
     */
    void setIsSeamless(Boolean isSeamless);
    Item getCurItem();

    CoverVisibilityListener getInnerPlayerController();

    /**
     * Links back to the host whose KBGlobalVideoPlayMgr returns a KBVideoPlayer from
     * getGlobalVideoPlayer, so the two form a loop.
     */
    IGlobalVideoPlayMgrHost getGlobalVideoPlayMgrHost();

    void setRefreshListener(UpdateVideoStateListener refreshListener);

    void setFullScreenCommunicator(VideoTabListener videosFragment);

    IOnKeyListener getOnKeyListener();

    boolean isFullScreen();

    void setActivityStatus(int status);

    /**
     * Setter counterpart of getVideoPlayingListView.
     */
    void setVideoPlayingListView(ListView videoPlayingListView);

    void setVideoMode(int videoMode);


    int getTopHeaderHeight();

    void setTitleViewFromListShouldVisible(boolean isTitleViewShouldVisible);

    /**
     * Returns a plain Object, so callers must cast it to whatever type the implementation
     * supplies.
     */
    Object getPlayTimeTracker();

    IScrollVideoHolerViewLayouter getScrollVideoHolerViewLayouter();

    void addVideoLikeGuideView();

    boolean isInListViewSize();
    boolean isLandscapeVideoMode();

    boolean ismIsDarkMode();
}
