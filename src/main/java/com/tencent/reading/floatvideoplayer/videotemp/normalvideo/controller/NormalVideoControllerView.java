/*
 * Handles the controls drawn over a playing video: a top bar, a bottom bar, a cover play icon and
 * a loading view, all taken from an inflated layout. Showing a bar or the icon cancels its pending
 * hide task and posts a new one on HandlerUtils after 5000 ms. When that task runs, it hides the
 * control only if the presenter reports that playback is still going, so controls stay visible
 * while the video is paused. Taps go through toggleControls, which does nothing while the loading
 * view is visible. The scroll-seek and vertical-scroll overlays are inflated lazily from
 * ViewStubs, and each receives the presenter and controller mode at that moment.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewStub;

import com.tencent.reading.R;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.gesture.GestureListener;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.gesture.ScaleListener;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalBottomBar;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalCover;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalLoadingView;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalScrollSeekView;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalTopBar;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalVerticalScrollView;
import com.tencent.reading.utils.HandlerUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.ScreenUtils2;
import com.tencent.thinker.framework.core.video.model.VideoInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.presenter.IControllerPresenter;

public class NormalVideoControllerView extends BaseVideoControllerView {
    public NormalBottomBar bottomBar;
    protected NormalCover coverView;
    protected GestureListener gestureListener;
    // Auto-hide tasks: only hide while the video is playing
    protected Runnable hideTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (NormalVideoControllerView.this.presenter != null && NormalVideoControllerView.this.presenter.isPlaying()) {
                NormalVideoControllerView.this.setTopBarVisible(false);
            }
        }
    };
    protected Runnable hideBottomBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (NormalVideoControllerView.this.presenter != null && NormalVideoControllerView.this.presenter.isPlaying()) {
                NormalVideoControllerView.this.setBottomBarVisible(false);
            }
        }
    };
    protected Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (NormalVideoControllerView.this.presenter != null && NormalVideoControllerView.this.presenter.isPlaying()) {
                NormalVideoControllerView.this.setCoverVisible(false);
            }
        }
    };
    protected NormalLoadingView loadingView;
    protected ScaleListener scaleListener;
    public NormalScrollSeekView scrollSeekView;
    protected NormalTopBar topBar;
    public NormalVerticalScrollView verticalScrollView;

    public NormalVideoControllerView(Context context) {
        super(context);
    }

    public NormalVideoControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalVideoControllerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public NormalControllerPresenter createPresenter() {
        return new NormalControllerPresenter(this);
    }

    @Override
    public IControllerPresenter getDefaultPresenter() {
        return createPresenter();
    }

    @Override
    public void initState() {
        super.initState();
        // Landscape is used only when the screen is in landscape and landscape is also allowed. If
        // either check fails, the view stays in portrait.
        this.isLandscape = ScreenUtils.isLandscape() && ScreenUtils2.isLandscapeAllowed();
    }

    @Override
    protected void initViews() {
        // getLayoutId returns a resource id, so a value of 0 or less means there is no layout to
        // inflate. In that case every child reference stays null, and the null checks in the
        // setters below turn them into no-ops.
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
            this.coverView = (NormalCover) findViewById(R.id.normal_video_controller_cover);
            this.topBar = (NormalTopBar) findViewById(R.id.normal_video_controller_top_bar);
            this.bottomBar = (NormalBottomBar) findViewById(R.id.normal_video_controller_bottom_bar);
            this.loadingView = (NormalLoadingView) findViewById(R.id.normal_video_controller_loading_view);
            // Both bars start hidden. The hide path cancels nothing and posts nothing, so no timer
            // is running after setup.
            setBottomBarVisible(false);
            setTopBarVisible(false);
        }
    }

    @Override
    protected void initGestures() {
        // Each listener gets a reference back to this view so that gestures it recognises can act
        // on the controls.
        this.gestureListener = new GestureListener();
        this.gestureListener.setControllerView(this);
        this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
        this.scaleListener = new ScaleListener();
        this.scaleListener.setControllerView(this);
        this.scaleGestureDetector = new ScaleGestureDetector(getContext(), this.scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. The down event reaches the vertical
        // scroll view only after initVerticalScrollView has inflated it.
        if (this.verticalScrollView != null && motionEvent.getAction() == 0) {
            this.verticalScrollView.onTouchEvent(motionEvent);
        }
        if (this.gestureListener != null && motionEvent.getAction() == 1) {
            this.gestureListener.onTouchUp();
        }
        // The event still goes to the base class afterwards, so these two hooks add to the default
        // handling rather than consume the event.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void toggleControls() {
        // Taps are ignored while the loading indicator shows. Each control is flipped from its own
        // current state, so a bar that auto-hid while controlsVisible stayed true is shown again
        // by the next tap.
        if (this.loadingView == null || !this.loadingView.visible) {
            this.controlsVisible = !this.controlsVisible;
            if (this.topBar != null) {
                setTopBarVisible(!this.topBar.visible);
            }
            if (this.bottomBar != null) {
                setBottomBarVisible(!this.bottomBar.visible);
            }
            if (this.coverView != null) {
                // The argument is the negation of coverHidden. The play icon is shown, with its
                // own 5 s hide timer, only when the cover is not flagged hidden; otherwise it is
                // hidden.
                setCoverVisible(this.coverView.coverHidden ? false : true);
            }
        }
    }

    public void setLoadingVisible(boolean z) {
        if (this.loadingView != null) {
            if (z) {
                this.loadingView.showLoading();
            } else {
                this.loadingView.hideLoading();
            }
        }
    }

    /**
     * Sets the cover itself directly with no timer, unlike setCoverVisible, which only handles the
     * play icon.
     */
    public void setCoverState(boolean z) {
        if (this.coverView != null) {
            this.coverView.setCoverVisible(z);
        }
    }

    public void setTopBarVisible(boolean z) {
        if (this.topBar == null) {
            return;
        }
        if (z) {
            // Cancelling first leaves at most one hide task pending, so repeated calls restart the
            // 5 s countdown instead of stacking several.
            HandlerUtils.removeCallbacks(this.hideTopBarRunnable);
            // In mode 1 the top bar is reset, and in mode 0 it is hidden even on a show request.
            // Any other mode leaves it unchanged. In every case the 5 s hide task is still
            // rescheduled.
            if (this.controllerMode == 1) {
                this.topBar.resetTopBar();
            } else if (this.controllerMode == 0) {
                this.topBar.hide();
            }
            HandlerUtils.postDelayed(this.hideTopBarRunnable, 5000);
            return;
        }
        this.topBar.hide();
    }

    public void setBottomBarVisible(boolean z) {
        if (this.bottomBar == null) {
            return;
        }
        if (z) {
            // This uses the same cancel, show and repost sequence as the top bar, so the bottom
            // bar disappears 5 s after its last show unless playback has stopped.
            HandlerUtils.removeCallbacks(this.hideBottomBarRunnable);
            this.bottomBar.show();
            HandlerUtils.postDelayed(this.hideBottomBarRunnable, 5000);
            return;
        }
        this.bottomBar.hide();
    }

    public void setCoverVisible(boolean z) {
        if (this.coverView != null) {
            if (z) {
                HandlerUtils.removeCallbacks(this.hideCoverRunnable);
                this.coverView.setPlayIconVisible(true);
                HandlerUtils.postDelayed(this.hideCoverRunnable, 5000);
                return;
            }
            this.coverView.setPlayIconVisible(false);
        }
    }

    @Override
    public void onVideoItemChanged(VideoInfo videoInfo) {
        super.onVideoItemChanged(videoInfo);
        // Refreshes the definition label in the bottom bar for the new item.
        this.bottomBar.showDefinition(videoInfo);
    }

    @Override
    public void onVoiceStateChanged(boolean z, boolean z2) {
        super.onVoiceStateChanged(z, z2);
        // Only the second flag is passed on, with animation off, so the voice icon moves straight
        // to its final frame.
        this.bottomBar.setVoiceState(z2, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_view;
    }

    public void initScrollSeekView() {
        if (this.scrollSeekView == null) {
            // A ViewStub can be inflated only once, and afterwards its id no longer finds it. The
            // null check ensures this runs just on the first call.
            this.scrollSeekView = (NormalScrollSeekView) ((ViewStub) findViewById(R.id.normal_video_controller_scroll_seek_view)).inflate();
            this.scrollSeekView.setPresenter(this.presenter);
            // The presenter and mode are copied in once at inflation time.
            this.scrollSeekView.setControllerMode(this.controllerMode);
        }
    }

    public void initVerticalScrollView() {
        if (this.verticalScrollView == null) {
            this.verticalScrollView = (NormalVerticalScrollView) ((ViewStub) findViewById(R.id.normal_video_controller_vertical_scroll_view)).inflate();
            // The vertical scroll view receives both the controller presenter and the video
            // presenter, and then the current mode.
            this.verticalScrollView.setControllerPresenter(getControllerPresenter());
            this.verticalScrollView.setPresenter(this.presenter);
            this.verticalScrollView.setControllerMode(this.controllerMode);
        }
    }
}
