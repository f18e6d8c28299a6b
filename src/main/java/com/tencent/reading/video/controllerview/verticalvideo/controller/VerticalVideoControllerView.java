/*
 * Hosts the controls for a vertically laid out video: it inflates a layout, finds the cover, top
 * bar, bottom bar and loading view, and builds a VerticalVideoPresenter to drive them from player
 * events. Taps reach a VerticalGestureListener through the inherited gestureDetector. Showing the
 * top bar, the bottom bar or the cover's play icon restarts a 5000 ms timer. When the timer fires,
 * that element is hidden only if the player presenter reports playing. Every visibility setter
 * null-checks its child view, so calls made before initViews, or after a layout without that id,
 * do nothing.
 */
package com.tencent.reading.video.controllerview.verticalvideo.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.tencent.reading.R;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalLoadingView;
import com.tencent.reading.video.controllerview.verticalvideo.gesture.VerticalGestureListener;
import com.tencent.reading.video.controllerview.verticalvideo.view.VerticalBottomBar;
import com.tencent.reading.video.controllerview.verticalvideo.view.VerticallTopBar;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

import java.util.List;

public class VerticalVideoControllerView extends BaseVideoControllerView {
    protected VerticalBottomBar bottomBar;
    protected NormalLoadingView loadingView;
    protected NormalCover coverView;
    protected VerticallTopBar topBar;
    protected VerticalGestureListener gestureListener;

    public VerticalVideoControllerView(Context context) {
        super(context);
    }

    public VerticalVideoControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalVideoControllerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public ControllerContracts.ControllerPresenter createPresenter() {
        // Returns whatever createGestureListener builds, which is a VerticalVideoPresenter bound
        // to this view; the gesture listener casts the controller presenter to that type.
        return createGestureListener();
    }

    public VerticalVideoPresenter createGestureListener() {
        return new VerticalVideoPresenter(this);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initState() {
        // The listener reads controllerView to decide whether it takes over taps, so the back
        // reference is set before the detector that feeds it is created.
        gestureListener = new VerticalGestureListener();
        gestureListener.controllerView = this;
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void bindPlayItem(VideoDefinition definition, List videoDefinitionList, boolean lazyStart) {
        super.bindPlayItem(definition, videoDefinitionList, lazyStart);
        // Dereferences bottomBar without a check, so it relies on initViews having already
        // inflated the layout and found R.id.bottom_bar.
        bottomBar.setDefinitions(definition, videoDefinitionList, lazyStart);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_controller_vertical_video;
    }

    @Override
    protected void initViews() {
        int layoutId = getLayoutId();
        // A layout id of zero or below skips inflation and leaves every child field null, which
        // turns all the visibility setters into no-ops.
        if (layoutId > 0) {
            inflate(getContext(), layoutId, this);
            coverView = findViewById(R.id.cover_view);
            topBar = findViewById(R.id.top_bar);
            bottomBar = findViewById(R.id.bottom_bar);
            loadingView = findViewById(R.id.loading_view);
            // Both bars start hidden, and no hide timers are queued for them.
            setBottomBarVisible(false);
            setTopBarVisible(false);
        }
    }

    @Override
    public void updateControllerUi(boolean mode, boolean lazyStart) {
        // The same flag drives all three elements; lazyStart is not used here.
        if (topBar != null) {
            setTopBarVisible(mode);
        }
        if (bottomBar != null) {
            setBottomBarVisible(mode);
        }
        if (coverView != null) {
            setCoverVisible(mode);
        }
    }

    @Override
    public void setShareIfVisible(boolean visible) {

    }

    @Override
    protected void setControllerModeInner(int mode) {

    }

    @Override
    public void setVoiceState(boolean voiceState, boolean switchingVideo) {

    }

    /**
     * 显示或隐藏loading
     */
    public void setLoadingVisible(boolean visible) {
        if (null != loadingView) {
            if (visible) {
                loadingView.show();
            } else {
                loadingView.hide();
            }
        }
    }

    /**
     * 显示或隐藏封面图
     */
    public void setCoverVisible(boolean visible) {
        if (coverView  != null) {
            // Showing the play icon first removes any pending hide and then posts a new one, so
            // repeated calls restart the 5-second countdown instead of queuing several hides.
            if (visible) {
                MainThreadUtils.removeCallbacks(hideCoverRunnable);
                coverView.setPlayIconVisible(true);
                MainThreadUtils.postDelayed(hideCoverRunnable, 5000);
            } else {
                coverView.setPlayIconVisible(false);
            }
        }
    }

    /**
     * Unlike setCoverVisible, which only toggles the cover's play icon, this shows or hides the
     * cover itself through the cover's own two-argument setter.
     */
    public void setCoverShown(boolean shown) {
        if (null != coverView) {
            coverView.setCoverVisible(shown, false);
        }
    }

    @Override
    protected void setSystemStatusBarVisibility(int mode) {

    }

    public void setTopBarVisible(boolean visible) {
        if (topBar != null) {
            if (visible) {
                MainThreadUtils.removeCallbacks(hideTopBarRunnable);
                // A show request calls topBar.show() only in controller mode 2; in mode 0 it hides
                // the bar, and in any other mode it leaves the bar as it is. The hide timer
                // restarts in every case.
                if (getControllerMode() == 2) {
                    topBar.show();
                } else if (getControllerMode() == 0) {
                    topBar.hide();
                }
                MainThreadUtils.postDelayed(hideTopBarRunnable, 5000);
            } else {
                topBar.hide();
            }
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (bottomBar != null) {
            // While locked, the bottom bar's mode button is hidden, so the user cannot switch
            // controller mode.
            bottomBar.setModeButtonHidden(locked);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            if (visible) {
                MainThreadUtils.removeCallbacks(hideBottomBarRunnable);
                bottomBar.show();
                MainThreadUtils.postDelayed(hideBottomBarRunnable, 5000);
            } else {
                bottomBar.hide();
            }
        }
    }

    @Override
    public void toggleVisibility() {
        super.toggleVisibility();
    }

    /**
     * Each hide runnable acts only while the player is playing; when paused or stopped, it does
     * nothing and reposts nothing, so the element stays until another setter call changes it.
     */
    protected Runnable hideTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setTopBarVisible(false);
            }
        }
    };

    protected Runnable hideBottomBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setBottomBarVisible(false);
            }
        }
    };

    protected Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setCoverVisible(false);
            }
        }
    };
}
