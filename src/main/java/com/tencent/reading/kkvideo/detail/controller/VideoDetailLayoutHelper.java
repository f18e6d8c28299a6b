/*
 * Places the player view, the follow-up list drawer and the comment view into the video detail
 * layout. The constructor stores the fragment and host, takes the host's content view as the
 * comment view and runs setupViews at once. release only pauses the host's video.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.kkvideo.detail.VideoDetailBaseFragment;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

/**
 * 视频⻚布局辅助类
 */
public class VideoDetailLayoutHelper {

    VideoDetailBaseFragment fragment;
    protected CommentVideoHost commentHost;

    /**
     * 视频WrapperView
     */
    protected FrameLayout videoWrapper;

    /**
     * 视频评论WrapperView
     */
    protected FrameLayout commentWrapper;

    /**
     * 视频choice列表WrapperView
     */
    protected CustomDrawerLayout drawerLayout;

    protected FrameLayout rootView;

    /**
     * 顶部偏移
     */
    protected int topOffset = 0;

    protected View commentView;

    public VideoDetailLayoutHelper() {
    }

    /**
     * The host must be non-null because its content view is read here. That view is added to the
     * comment wrapper in setupViews when it is not null.
     */
    public VideoDetailLayoutHelper(VideoDetailBaseFragment fragment, View contentView, View videoView, CommentVideoHost videoCommentHost) {
        // fragment 为了判断是否为tv
        this.fragment = fragment;
        this.commentHost = videoCommentHost;
        commentView = videoCommentHost.getContentView();
        setupViews(contentView, videoView);
    }

    protected void setupViews(View rootView, View videoView) {
        // Without a fragment or an attached activity nothing is looked up, so every wrapper field
        // stays null.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        drawerLayout = (CustomDrawerLayout) rootView.findViewById(MainBaseResources.Id2.drawer_layout);

        commentWrapper = (FrameLayout) rootView.findViewById(MainBaseResources.Id2.video_comment_wrapper);

        videoWrapper = (FrameLayout) rootView.findViewById(MainBaseResources.Id2.video_wrapper);

        this.rootView = (FrameLayout) rootView.findViewById(MainBaseResources.Id2.kkvideo_root_view);

        //播放器View
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1);
        // The player fills its wrapper but leaves a navigation-bar-height margin at the bottom. It
        // is added at index 0, so it sits below the wrapper's other children, such as the bottom
        // comment bar.
        videoParams.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.navigation_bar_height);
        videoWrapper.addView(videoView, 0, videoParams);

        //后续播放列表
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        if (fragment != null && fragment.isTVMode()) {
            // In TV mode the drawer's top margin is the full screen height, which pushes the
            // follow-up list below the visible area.
            params.topMargin = MobileUtil.getScreenHeight();
        } else {
            if (StatusBarHelper.isTransparentStatusBar(fragment.getActivity())) {
                params.topMargin += StatusBarHelper.statusBarHeight;
            }
            // Otherwise the drawer starts under the video. For example, with a transparent status
            // bar 60 px high and a VIDEO_HEIGHT of 600, the top margin is 660.
            params.topMargin += FloatVideoContainer.VIDEO_HEIGHT;
        }
        drawerLayout.setLayoutParams(params);

        ViewGroup.LayoutParams paramsC = commentWrapper.getLayoutParams();
        // The comment wrapper's existing params are changed in place: full height, with a width of
        // the screen width in pixels.
        paramsC.height = -1;
        paramsC.width = MobileUtil.getScreenWidth();
        //评论页View
        if (commentView != null) {
            FrameLayout.LayoutParams commentParams = new FrameLayout.LayoutParams(-1, -1);
            commentWrapper.addView(commentView, commentParams);
            commentView.setVisibility(View.VISIBLE);
        }

    }

    public void release() {
        if (commentHost != null) {
            commentHost.pauseVideo();
        }
    }
}
