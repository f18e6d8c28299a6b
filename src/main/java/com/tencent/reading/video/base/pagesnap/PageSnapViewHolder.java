/*
 * Represents one full-page video in the snapping list. initViews inserts a full-size video view
 * with a fixed id, which the fragment later looks up to play. bindItem, onAttach,
 * onOrientationChanged and controller mode changes all size the video through layoutVideo, based
 * on a view mode. An orientation change marks the holder so that its next release rebinds the
 * current item. The remaining hooks receive settle and page-change notices from the fragment.
 */
package com.tencent.reading.video.base.pagesnap;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoHolder;
import com.tencent.reading.video.immersive.view.ImmersiveItemWrapLayout;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

public abstract class PageSnapViewHolder<H extends BasePageSnapVideoFragment, C extends BaseVideoControllerView> extends BaseVideoHolder<VideoViewCompat, C> implements ImmersiveItemWrapLayout.WrapLayoutCallBack {
    public H hostFragment;
    protected String channelId;
    /**
     * Set by onOrientationChanged and consumed once in onRelease.
     */
    private boolean needsRebind;

    public PageSnapViewHolder(View view, H hostFragment) {
        super(view);
        this.hostFragment = hostFragment;
        // Without a host fragment, channelId stays null.
        if (hostFragment != null) {
            this.channelId = hostFragment.getChannelId();
        }
        // The channel is passed on only when a controller view already exists at construction
        // time.
        if (controllerView != null) {
            controllerView.setChannelId(channelId);
        }
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent e) {
        super.onSingleTapConfirmedManually(e);
        if (videoView != null) {
            videoView.toggleBar();
        }
    }

    @Override
    public void onDoubleTapManually(MotionEvent e) {
        super.onDoubleTapManually(e);
    }

    @Override
    public void onSetControllerMode(final int newMode) {
        super.onSetControllerMode(newMode);
        if (hostFragment != null) {
            // The controller's mode becomes the business logic's view mode, which initPlayer and
            // onDetach read.
            hostFragment.getVideoBusinessLogic().setViewMode(newMode);
        }
    }

    protected abstract int getDisplayMode();

    @Override
    public void initPlayer() {
        if (controllerView != null) {
            controllerView.getControllerPresenter().setListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // In view mode 1, detaching the page also runs onPageActivated.
        if (hostFragment != null && hostFragment.getVideoBusinessLogic().getViewMode() == 1) {
            onPageActivated();
        }
    }

    /**
     * 数据刷新需要处理的逻辑
     */
    @Override
    public void bindItem(Item item) {
        // A null item is ignored and the previous currentItem is kept.
        if (item == null) {
            return;
        }
        currentItem = item;
        layoutVideo(item, getDisplayMode());
    }

    /**
     * 被Attach时按当前显示模式重新布局视频
     */
    @Override
    public void onAttach() {
        super.onAttach();
        // layoutVideo returns early when nothing has been bound yet.
        layoutVideo(currentItem, getDisplayMode());
    }


    public void onPositionSettled(int position) {

    }

    protected void onPageActivated() {

    }

    public void onPageChanged(int position) {
        // By default, leaving a page is handled the same as activating it.
        onPageActivated();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Rebinds only once after an orientation change, and then clears the flag.
        if (needsRebind) {
            needsRebind = false;
            bindItem(currentItem);
        }
    }

    @Override
    public void initViews() {
        // Only ImmersiveItemWrapLayout pages get a video view. It is added at child index 0,
        // underneath the layout's other children, with the id that the fragment's prepareToPlay
        // searches for.
        if (itemView instanceof ImmersiveItemWrapLayout) {
            ((ImmersiveItemWrapLayout) itemView).setWrapLayoutCallBack(this);
            videoView = VideoPlayerFactory.createVideoView(itemView.getContext(), (Item) null);
            videoView.setId(R.id.immersive_video_view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            videoView.setLayoutParams(params);
            ((ImmersiveItemWrapLayout) itemView).addView(videoView, 0);
        }
    }

    protected void setVideoLayoutSize(int width, int height, int parentMode) {
        if (videoView == null) {
            return;
        }
        // Resizing needs FrameLayout params and positive sizes; otherwise the current layout is
        // left as it is.
        if (!(videoView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // 模式2时铺满父布局
        if (parentMode == 2) {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        videoView.setLayoutParams(layoutParams);
    }

    protected void layoutVideo(Item item, int viewMode) {
        if (item == null) {
            return;
        }
        int width = 0;
        int height = 0;
        // Mode 0 with a horizontal video fits the width to primaryDimension and scales the height.
        // With primaryDimension 1080 and a 1280x720 video, the ratio is 0.84375 and the height is
        // 607. Without a size, the ratio is 1 and the height is 1080*9/16 = 607.
        if (viewMode == 0) {
            int videoWidth = VideoItemUtils.getDimension(item, true);
            int videoHeight = VideoItemUtils.getDimension(item, false);
            boolean isVerticalVideo = VideoItemUtils.isVertical2(item);
            boolean hasSize = videoWidth > 0 && videoHeight > 0;
            if (!isVerticalVideo) {
                // 横向视频按屏幕宽度等比缩放，无尺寸时按16:9
                float ratio = (float) ScreenSizeHolder.primaryDimension / (hasSize ? videoWidth : ScreenSizeHolder.primaryDimension);
                int realHeight = (int) (ratio * (hasSize ? videoHeight : ScreenSizeHolder.primaryDimension * 9 / 16));
                setVideoLayoutSize(ScreenSizeHolder.primaryDimension, realHeight, 0);
                return;
            } else {
                // These sizes only need to pass the positive-size check, since parent mode 2 makes
                // the view fill its parent.
                width = ScreenSizeHolder.primaryDimension;
                height = ScreenSizeHolder.secondaryDimension;
            }
        } else if (viewMode == 1) {
            width = ScreenSizeHolder.secondaryDimension;
            height = ScreenSizeHolder.primaryDimension;
        } else {
            // View modes other than 0 and 1 leave the layout untouched.
            return;
        }
        setVideoLayoutSize(width, height, 2);
    }

    protected boolean handleControllerEvent(final int mode) {
        if (controllerView != null) {
            // The video is relaid only when the controller reports a screen size change, and that
            // result is returned to the caller.
            boolean isScreenSizeChanged = controllerView.setControllerMode2(mode);
            if (isScreenSizeChanged) {
                layoutVideo(currentItem, mode);
            }
            return isScreenSizeChanged;
        }
        return false;
    }

    /**
     * 方向变更后按新模式重新布局，并在下次释放时重新绑定当前item
     *
     * @param newMode newMode
     */
    @Override
    public void onOrientationChanged(int newMode) {
        // Relays the video and controller for the new mode at once. The full rebind of currentItem
        // waits for the next onRelease.
        layoutVideo(currentItem, newMode);
        if (controllerView != null) {
            controllerView.setControllerMode2(newMode);
        }
        needsRebind = true;
    }
}
