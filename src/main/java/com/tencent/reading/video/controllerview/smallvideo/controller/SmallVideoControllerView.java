/*
 * Runs the small-video player controls, inflating a layout that holds a cover, a top bar, a bottom
 * bar and a loading view, then showing or hiding them. Each "visible" setter cancels its pending
 * hide task and posts it again five seconds later. When that task runs, it hides its element only
 * if the presenter reports that the video is playing, so the overlays stay up while paused.
 * setOverlayVisible drives all three elements at once. createPlayerPresenter builds the presenter
 * through createPresenter, and setupGestureDetector binds the gesture listener to this view.
 */
package com.tencent.reading.video.controllerview.smallvideo.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.tencent.reading.R;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalLoadingView;
import com.tencent.reading.video.controllerview.smallvideo.gesture.SmallVideoGestureListener;
import com.tencent.reading.video.controllerview.smallvideo.view.SmallBottomBar;
import com.tencent.reading.video.controllerview.smallvideo.view.SmallTopBar;
import com.tencent.thinker.framework.core.video.data.DefinitionInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContract;

import java.util.List;

public class SmallVideoControllerView extends BaseVideoControllerView {
    protected NormalCover cover;
    protected SmallBottomBar bottomBar;
    protected SmallTopBar topBar;
    protected NormalLoadingView loadingView;
    protected SmallVideoGestureListener gestureListener;
    @Override
    public ControllerContract.Presenter createPlayerPresenter() {
        // Goes through createPresenter, so a subclass can override that method to return a
        // SmallVideoPresenter subtype.
        return createPresenter();
    }

    public SmallVideoControllerView(Context context) {
        super(context);
    }

    public SmallVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoControllerView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does no extra work on a mode change in this view.
     */
    @Override
    protected void setControllerModeInner(int mode) {

    }

    /**
     * setTopBarVisible(true) posts this task with a 5 s delay. It checks isPlaying only when it
     * runs, so a paused player or a null presenter leaves the bar showing.
     */
    protected Runnable hideTopBarTask = new Runnable() {
        @Override
        public void run() {
            if(playerPresenter!=null&&playerPresenter.isPlaying()) setTopBarVisible(false);
        }
    };
    protected Runnable hideBottomBarTask = new Runnable() {
        @Override
        public void run() {
            if(playerPresenter!=null&&playerPresenter.isPlaying()) setBottomBarVisible(false);
        }
    };
    protected Runnable hideCoverTask = new Runnable() {
        @Override
        public void run() {
            if(playerPresenter!=null&&playerPresenter.isPlaying()) setCoverAutoHide(false);
        }
    };
    @Override
    public void initialize() {
        super.initialize();

    }

    @Override
    protected void inflateViews() {
        // Inflation needs a positive layout id. If it is zero or less, every child field stays
        // null, and the null checks in the visibility setters then skip all work.
        if( getLayoutId() > 0 ){
            inflate(getContext(), getLayoutId(), this);
            cover = (NormalCover) findViewById(R.id.small_video_controller_cover);
            topBar = (SmallTopBar) findViewById(R.id.small_video_controller_top_bar);
            bottomBar = (SmallBottomBar) findViewById(R.id.small_video_controller_bottom_bar);
            loadingView = (NormalLoadingView)findViewById(R.id.small_video_controller_loading_view);
            // Both bars start hidden; passing false posts no hide task.
            setBottomBarVisible(false);
            setTopBarVisible(false);
        }
    }

    @Override
    protected void setupGestureDetector() {
        gestureListener = new SmallVideoGestureListener();
        gestureListener.bindControllerView(this);
        // The listener is bound before the detector is built, so it already has this view when the
        // first gesture arrives.
        gestureDetector = new GestureDetector(getContext(),
                gestureListener);
    }

    @Override
    protected void setupListeners() {

    }

    public SmallVideoPresenter createPresenter() {
        return new SmallVideoPresenter(this);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setOverlayVisible(boolean overlayVisible,boolean animation) {
        // Each element restarts its own 5 s timer, so the three hide separately, each once its own
        // delay has passed while playing.
        if (topBar != null) {
            setTopBarVisible(overlayVisible);
        }

        if (bottomBar != null) {
            setBottomBarVisible(overlayVisible);
        }

        if (cover != null) {
            setCoverAutoHide(overlayVisible);
        }
    }

    @Override
    public void onDefinitionsUpdated(DefinitionInfo state, List bitRates, boolean isDefinition) {
        super.onDefinitionsUpdated(state, bitRates, isDefinition);
        // Relies on inflateViews having assigned bottomBar.
        bottomBar.updateDefinitions(state, bitRates, isDefinition);
    }

    @Override
    public void onVoiceStateChanged(boolean notify, boolean isMute) {
        super.onVoiceStateChanged(notify, isMute);
        bottomBar.setVoiceState(isMute, false);
    }

    public void setLoadingVisible(boolean isVisible) {
        if (loadingView != null) {
            if (isVisible) {
                loadingView.showLoading();
            } else {
                loadingView.hideLoading();
            }
        }
    }

    /**
     * Shows or hides the whole cover; setCoverAutoHide toggles only the cover's controls.
     */
    public void setCoverVisible(boolean visible) {
        if (cover != null) {
            cover.setCoverShown(visible);
        }
    }

    public void setTopBarVisible(boolean isVisible) {
        if (topBar != null) {
            // Mode 2 shows the bar and mode 0 hides it even when asked to show; other modes leave
            // it as it is. The hide task is reposted in every case, so in mode 0 a call with true
            // still schedules a hide.
            if (isVisible) {
                MainThreadUtils.removeCallbacks(hideTopBarTask);
                if (controllerMode == 2) {
                    topBar.showTopBar();
                } else if ( controllerMode == 0) {
                    topBar.hideTopBar();
                }
                MainThreadUtils.postDelayed(hideTopBarTask, 5 * 1000);
            } else {
                // Hiding does not cancel a pending hide task; if one is pending, it hides the bar
                // again when it runs.
                topBar.hideTopBar();
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.widget_small_video_controller_view;
    }

    public void setBottomBarVisible(boolean isVisible) {
        if (bottomBar != null) {
            if (isVisible) {
                // Removing before posting keeps one task pending. For example, calls at t=0 and
                // t=3 s hide the bar at t=8 s if the video is playing.
                MainThreadUtils.removeCallbacks(hideBottomBarTask);
                bottomBar.showBottomBar();
                MainThreadUtils.postDelayed(hideBottomBarTask, 5 * 1000);
            } else {
                bottomBar.hideBottomBar();
            }
        }
    }

    public void setCoverAutoHide(boolean isVisible) {
        if (cover != null) {
            if (isVisible) {
                MainThreadUtils.removeCallbacks(hideCoverTask);
                // Only the cover's controls are toggled; the cover image stays as it was.
                cover.setControlsShown(true);
                MainThreadUtils.postDelayed(hideCoverTask, 5 * 1000);
            } else {
                cover.setControlsShown(false);
            }
        }
    }

    /**
     * Empty, so this controller leaves the system status bar unchanged.
     */
    @Override
    protected void setSystemStatusBarVisibility(int visibility) {

    }
}
