/*
 * Abstract FrameLayout base for a video player's controller overlay. Each constructor runs
 * initViews, bindListeners and initState, then hands the lazily created controller presenter to
 * the BaseWidgetView children. The item, play info, controller mode and reset calls later reach
 * the same direct children. The view keeps the controller mode, switching the activity's full
 * screen on for modes 1 and 2. It routes touches through an optional pinch detector and a
 * single-pointer gesture detector. It also tracks whether the controls are shown, hiding them five
 * seconds after they are shown on a timer, but only while the player is playing.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

import java.util.List;

public abstract class BaseVideoControllerView<P extends ControllerContracts.ControllerPresenter> extends FrameLayout implements ControllerContracts.ControllerView<P> {
    /**
     * Starts at 0, which ControllerUtils treats as a compact, non-fullscreen mode.
     */
    private int controllerMode;
    protected GestureDetector gestureDetector;

    protected Item item;
    protected String mChannelId;
    protected P mPresenter;
    protected ScaleGestureDetector scaleDetector;
    /**
     * Stays true from the first move seen during a scale gesture until the next ACTION_UP; while
     * it is true, single-finger gestures are withheld.
     */
    protected boolean scaling;
    protected VideoPlayInfo videoData;
    /**
     * When true, onTouchEvent consumes every event, whatever the mode.
     */
    protected boolean handleEventInner;
    // Set by a page that plays the video only in place; the controller then never enters a
    // fullscreen mode.
    protected boolean fullScreenDisabled;
    public PlaybackPlayer playerPresenter;
    /**
     * Written by setControllerShowing and hideControllerTask; read by isControllerVisible and
     * toggleVisibility.
     */
    public volatile boolean controlsShowing;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    protected abstract void initState();

    protected abstract void initViews();

    protected abstract void setControllerModeInner(int controllerMode);

    public abstract void setLocked(boolean locked);

    public abstract void setShareIfVisible(boolean visible);

    public abstract void updateControllerUi(boolean isShow, boolean reset);

    protected abstract void bindListeners();

    /**
     * Because initialize runs inside the superclass constructor, subclass overrides of initViews,
     * bindListeners and initState run before the subclass's own field initializers and constructor
     * body.
     */
    public BaseVideoControllerView(Context context) {
        super(context);
        initialize();
    }

    public BaseVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseVideoControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Views must exist before listeners are bound and before setControllerPresenter walks the
     * children, which also forces createPresenter to run here.
     */
    public void initialize() {
        initViews();
        bindListeners();
        initState();
        setControllerPresenter();
    }

    public void setDisableFullScreen(boolean disable) {
        this.fullScreenDisabled = disable;
    }

    public void setHandleEventInnerMode(boolean flag) {
        this.handleEventInner = flag;
    }

    public void onGestureEvent(MotionEvent e) {
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
        // Only direct children are visited, so a widget nested inside another layout does not
        // receive the item.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWidgetView) {
                ((BaseWidgetView) child).setItem(item);
            }
        }
    }

    @Override
    public void bindItem(VideoPlayInfo data) {
        this.videoData = data;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWidgetView) {
                ((BaseWidgetView) child).bindItem(data);
            }
        }
    }

    @Override
    public void bindPlayItem(VideoDefinition currentDefinition, List<VideoDefinition> definitions, boolean readCache) {
    }

    @Override
    public boolean isControllerVisible() {
        return this.controlsShowing;
    }

    @Override
    public void toggleVisibility() {
        setControllerShowing(!this.controlsShowing, true);
    }

    @Override
    public boolean setControllerMode2(int mode) {
        // Returns false without any change for the current mode or -1. For example, with
        // fullScreenDisabled set, a request for mode 1 fails at the next check and the old mode
        // stays.
        if (getControllerMode() == mode || mode == -1) {
            return false;
        }
        if (fullScreenDisabled && ControllerUtils.isFullscreenMode(mode)) {
            return false;
        }
        // The field must be set before the next two calls, because the status-bar update reads
        // getControllerMode rather than its argument.
        this.controllerMode = mode;
        setControllerModeInner(mode);
        setSystemStatusBarVisibility(mode);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWidgetView) {
                ((BaseWidgetView) child).setControllerMode2(mode);
            }
        }
        return true;
    }

    protected void setSystemStatusBarVisibility(int mode) {
        // The view's context must be an Activity, or the cast throws; full screen is on exactly
        // when the stored mode is 1 or 2.
        ScreenUtils.setFullScreen(ControllerUtils.isFullscreenMode(getControllerMode()) ? (Activity) getContext() : (Activity) getContext(), ControllerUtils.isFullscreenMode(getControllerMode()));
    }

    public int getControllerMode() {
        return this.controllerMode;
    }

    /**
     * Feeds the pinch detector every event, then uses the default FrameLayout handling, which
     * bypasses this class's onTouchEvent override and its gesture detector.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if (this.scaleDetector != null) {
            this.scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once a scale is seen in progress the flag sticks until ACTION_UP, even if the pinch
            // ends first.
            this.scaling = this.scaling || this.scaleDetector != null && this.scaleDetector.isInProgress();
        }
        // The pinch detector sees only events with more than one pointer here.
        if (!(this.scaleDetector == null || event.getPointerCount() <= 1 || this.scaleDetector == null)) {
            this.scaleDetector.onTouchEvent(event);
        }
        // After a pinch, lifting to one finger still sends nothing to the gesture detector until
        // ACTION_UP clears the flag, so no stray tap or scroll is detected.
        if (!(this.gestureDetector == null || event.getPointerCount() != 1 || this.scaling || this.gestureDetector == null)) {
            this.gestureDetector.onTouchEvent(event);
        }
        // Cleared only after both detectors have seen the UP event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.scaling = false;
        }
        // In modes 1 and 2, or in inner mode, the whole gesture is consumed; otherwise the default
        // View handling decides.
        if (this.handleEventInner || ControllerUtils.isFullscreenMode(getControllerMode())) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    @Override
    public String getChannelId() {
        // A null or empty channel id falls back to the page currently recorded by ReportState.
        return TextUtils.isEmpty(this.mChannelId) ? ReportState.getCurrentPage() : this.mChannelId;
    }

    public Item getItem() {
        return this.item;
    }

    @Override
    public PlaybackPlayer getPlayerPresenter() {
        return this.playerPresenter;
    }

    @Override
    public void setPresenter(PlaybackPlayer presenter) {
        this.playerPresenter = presenter;
    }

    public void setCover(Bitmap bitmap) {
    }

    public void setControllerPresenter() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWidgetView) {
                ((BaseWidgetView) child).setControllerPresenter(getControllerPresenter());
            }
        }
    }

    @Override
    public P getControllerPresenter() {
        // Created on first access, which happens during construction through
        // setControllerPresenter, and then reused.
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }
        return this.mPresenter;
    }

    public void setControllerShowing(boolean newVisibility, boolean hideOnTimer) {
        this.controlsShowing = newVisibility;
        // Showing with the timer removes any pending hide and posts a fresh one, so each show
        // restarts the 5000 ms delay. Hiding, or showing without the timer, leaves an already
        // pending hide in place.
        if (this.controlsShowing && hideOnTimer) {
            MainThreadUtils.removeCallbacks(this.hideControllerTask);
            MainThreadUtils.postDelayed(this.hideControllerTask, 5000);
        }
        updateControllerUi(this.controlsShowing, true);
    }

    public void notifyWidgetsReset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWidgetView) {
                ((BaseWidgetView) child).release9();
            }
        }
    }

    // Hides the controls once the delay has passed, but only while playback is running.
    protected Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            // If there is no player or it is paused, the task does nothing and the controls stay
            // shown; unlike setControllerShowing it asks for no reset.
            if (BaseVideoControllerView.this.playerPresenter != null && BaseVideoControllerView.this.playerPresenter.isPlaying()) {
                BaseVideoControllerView.this.controlsShowing = false;
                BaseVideoControllerView baseVideoControllerView = BaseVideoControllerView.this;
                baseVideoControllerView.updateControllerUi(baseVideoControllerView.controlsShowing, false);
            }
        }
    };
}
