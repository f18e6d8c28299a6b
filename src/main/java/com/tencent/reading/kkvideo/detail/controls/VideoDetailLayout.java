/*
 * Assembles the video detail screen from views already inflated under videoRootView. contentView
 * goes into the bottom container, kept clear of the comment bar. The drawer is pushed below the
 * floating video, or off screen in TV mode, and the host's video view fills the video container.
 * release only stops playback through the host.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.VideoDetailBaseFragment;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

/**
 * 视频详情页布局
 **/
public class VideoDetailLayout {
    VideoDetailBaseFragment fragment;
    protected View extraView;
    protected VideoCommentHost commentPresenter;
    protected FrameLayout topContainer;
    protected FrameLayout bottomContainer;
    protected FrameLayout videoContainer;
    protected CustomDrawerLayout drawerLayout;

    public VideoDetailLayout() {
    }

    public VideoDetailLayout(VideoDetailBaseFragment fragment, View videoRootView, View contentView,
                             VideoCommentHost commentPresenter) {
        this.fragment = fragment;
        this.commentPresenter = commentPresenter;
        // The host must be non-null; its video view is fetched before initViews attaches it.
        extraView = commentPresenter.getVideoView2();
        initViews(videoRootView, contentView);
    }

    public void release() {
        if (commentPresenter != null) {
            commentPresenter.stopVideo();
        }
    }

    // 初始化 视图
    protected void initViews(View videoRootView, View contentView) {
        // Without a fragment or activity nothing is attached and every container field stays null.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        drawerLayout = (CustomDrawerLayout) videoRootView.findViewById(R.id.vradio_drawer_layout);
        videoContainer = (FrameLayout) videoRootView.findViewById(R.id.vradio_fl_video_content);
        bottomContainer = (FrameLayout) videoRootView.findViewById(R.id.ll_bottom);
        topContainer = (FrameLayout) videoRootView.findViewById(R.id.top_container);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen
                .writing_comment_view_height);
        // Index 0 puts the content behind later children, and a bottom margin of
        // writing_comment_view_height keeps it clear of the comment bar.
        bottomContainer.addView(contentView, 0, param);
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (fragment != null && fragment.isTVMode()) { // 电视模式
            // In TV mode the top margin equals the screen height, which moves the drawer below the
            // visible area. In phone mode, with a transparent immersive activity, a 60 px status
            // bar and a 600 px videoHeight give a topMargin of 660 px.
            lp0.topMargin = DeviceUtils2.getScreenHeight();
        } else { // 电话模式
            if (ImmersiveHelper.isTransparentImmersiveContext(fragment.getActivity())) {
                lp0.topMargin += ImmersiveHelper.statusBarHeight;
            }
            lp0.topMargin += FloatVideoContainer.videoHeight;
        }
        drawerLayout.setLayoutParams(lp0);
        ViewGroup.LayoutParams lp1 = videoContainer.getLayoutParams();
        // -1 is MATCH_PARENT; the width is fixed to the screen width.
        lp1.height = -1;
        lp1.width = DeviceUtils2.getScreenWidth();
        // 添加视频播放页面
        if (extraView != null) {
            videoContainer.addView(extraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            extraView.setVisibility(View.VISIBLE);
        }
    }
}
